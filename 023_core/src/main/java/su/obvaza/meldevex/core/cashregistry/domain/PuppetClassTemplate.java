/*
 * Holds a named template body with a description, embedded inside a PuppetClass.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PuppetClassTemplate {
    private String name;
    private String description;
    private String body;
}
