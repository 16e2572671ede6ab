/*
 * Stores a global puppet param as a PuppetObject with its type, a default value of any mappable
 * type, a required flag, an order, a regexp, min and max bounds and an embedded list of allowed
 * values.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.List;

@Data
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(customCashregistryServiceInvocationHandler = McsHandlers.PUPPET_OBJECT, sendEntityAtMiddle = true,
        includeInFullTreeUnload = true)
public class PuppetGlobalParam extends PuppetObject {
    private PuppetParamType type;
    /**
     * Typed Object, so whatever mappable value is stored comes back with its stored type.
     */
    private Object defaultValue;
    private Boolean required;
    private Integer order;
    private String regexp;
    private Double min;
    private Double max;
    /**
     * Each entry holds a value and its display text.
     */
    private List<PuppetEnumerationParam> collectionEnumerations;
}
