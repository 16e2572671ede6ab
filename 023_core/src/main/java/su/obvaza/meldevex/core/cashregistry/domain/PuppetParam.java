/*
 * Puppet parameter bound to one puppet class: it keeps every field of PuppetGlobalParam and adds
 * the id of the owning class.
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

/**
 * SuperBuilder lets the builder set the inherited fields as well, which Lombok allows only when
 * the parent class carries SuperBuilder too.
 */
@Data
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(customCashregistryServiceInvocationHandler = McsHandlers.PUPPET_OBJECT, sendEntityAtMiddle = true,
        includeInFullTreeUnload = true)
public class PuppetParam extends PuppetGlobalParam {
    private String puppetClassId;
}
