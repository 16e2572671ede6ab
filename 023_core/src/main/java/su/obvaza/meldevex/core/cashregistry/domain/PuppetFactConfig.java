/*
 * Stores a puppet fact config as a PuppetObject with the fact name, a second name, a value type
 * and a body. Both flags are read null-safe.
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

@Data
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(customCashregistryServiceInvocationHandler = McsHandlers.PUPPET_OBJECT, sendEntityAtMiddle = true,
        includeInFullTreeUnload = true)
public class PuppetFactConfig extends PuppetObject {
    private String nameFact;
    private String nameRu;
    private PuppetFactType type;
    private String body;
    private Boolean saveHistory;
    private Boolean system;

    /**
     * Treats a stored null as false.
     */
    public boolean isSaveHistory() {
        return Boolean.TRUE.equals(saveHistory);
    }

    /**
     * Treats null as false, so a config without the flag is not system.
     */
    public boolean isSystem() {
        return Boolean.TRUE.equals(system);
    }
}
