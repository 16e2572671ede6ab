/*
 * One key and value pair of an exchange type's parameters.
 */
package su.obvaza.meldevex.core.cashregistry.domain.exchange;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExchangeParam {
    private String key;
    private String value;
}
