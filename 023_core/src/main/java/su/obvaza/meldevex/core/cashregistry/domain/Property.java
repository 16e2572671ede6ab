/*
 * Maps a setting as a Mongo document whose value is a string, together with its data type, choices
 * and validation limits. It can be built with a builder, sent to middle servers and included in
 * full tree unloads.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.List;

/**
 * Setting shared by the servers of a hierarchy; read into Settings by key.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(customCashregistryServiceInvocationHandler = McsHandlers.PROPERTY, sendEntityAtMiddle = true,
        includeInFullTreeUnload = true)
public class Property implements IProperty {

    /**
     * Also used by LocalProperty.
     */
    public enum DataType {
        TEXT, INTEGER, DOUBLE, BOOLEAN
    }

    @Id
    private String id;
    private String propertyName;
    private String key;
    private String value;
    private String description;
    private String group;
    private DataType dataType;
    private List<String> choices;
    /**
     * These limits and flags are boxed, so they stay null when unset, whether an object is built
     * with the builder or read from Mongo.
     */
    private Boolean required;
    private Integer position;
    private Integer minLength;
    private Integer maxLength;
    private Double minValue;
    private Double maxValue;
    private Boolean unvisible;

    /**
     * A stored null counts as visible, because the method returns false for null.
     */
    public boolean isUnvisible() {
        return Boolean.TRUE.equals(unvisible);
    }
}
