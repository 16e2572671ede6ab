/*
 * Mongo document for a config tag. It inherits its common fields from PuppetObject and adds a
 * Puppet class id and parameter values.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.Map;

import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Puppet class applied with its own parameter values.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@SuperBuilder
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = McsHandlers.PUPPET_OBJECT)
public class ConfigTag extends PuppetObject {

    /**
     * Points to the Puppet class by an id string, not by a document reference.
     */
    private String puppetClassId;
    /**
     * Parameter values keyed by name, with values of any type.
     */
    private Map<String, Object> params;
    private Boolean isNewPuppetClassAvailable;
}
