/*
 * Plain value class for a named puppet subclass and its body text; it has no @Document and no id.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PuppetSubclass {
    private String name;
    private String description;
    private String body;
}
