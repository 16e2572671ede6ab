/*
 * Transfers a configurable setting as a Lombok bean keyed by id. It holds a key and a string
 * value, plus metadata on how the value is typed, grouped, ordered and bounded. Static sets list
 * all sixteen properties by name, and the nested DataTypeEnum names the value's type.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.util.List;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Настройка
 */
@Data
@NoArgsConstructor
public class PropertyDto implements ObjectWithId {

    private String id = null;
    private String propertyName = null;
    private String key = null;
    /**
     * Held as a String whatever dataType says, so numeric and boolean settings are carried as
     * text.
     */
    private String value = null;
    private String description = null;
    private DataTypeEnum dataType = null;
    private List<String> choices = null;
    private String group = null;
    private Boolean unvisible = null;
    private Integer minLength = null;
    private Integer maxLength = null;
    private Double minValue = null;
    private Double maxValue = null;
    private Integer position = null;
    private Boolean required = null;
    private Boolean local = null;

    /**
     * Every property appears here, and updatedFields and multiUpdatedFields share this instance,
     * so they also list all sixteen, id included.
     */
    public static final Set<String> fields = ImmutableSet.of("id", "propertyName", "key", "value", "description", "dataType", "choices", "group", "unvisible", "minLength", "maxLength", "minValue", "maxValue", "position", "required", "local");
    public static final Set<String> updatedFields = fields;
    public static final Set<String> multiUpdatedFields = fields;
    /**
     * Empty, so no property is listed as a reference.
     */
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        return id;
    }
















    /**
     * Type of dataType. toString returns the wire value, which equals the name for each of the
     * four constants.
     */
    public enum DataTypeEnum {
        BOOLEAN("BOOLEAN"), DOUBLE("DOUBLE"), INTEGER("INTEGER"), TEXT("TEXT");

        private String value;

        DataTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
