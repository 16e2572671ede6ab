/*
 * Holds a value of any mappable type together with its display text.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PuppetEnumerationParam {
    private Object value;
    private String displayValue;
}
