/*
 * Stores a setting as a Mongo document with its key, value and editing limits.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Setting of this server only; it is not sent to other servers.
 */
@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(customCashregistryServiceInvocationHandler = McsHandlers.PROPERTY)
public class LocalProperty implements IProperty {

    /**
     * IProperty's getId, getKey, getPropertyName and getValue are all met by the Lombok getters of
     * these fields.
     */
    @Id
    private String id;
    private String propertyName;
    private String key;
    private String value;
    private String description;
    private String group;
    /**
     * Reuses Property's enum, so both setting types share the same data types.
     */
    private Property.DataType dataType;
    private List<String> choices;
    /**
     * A primitive here, unlike Property's Boolean, so it reads as false when unset.
     */
    private boolean unvisible;
    private Integer minLength;
    private Integer maxLength;
    private Double minValue;
    private Double maxValue;
    private Integer position;
    private Boolean required;
}
