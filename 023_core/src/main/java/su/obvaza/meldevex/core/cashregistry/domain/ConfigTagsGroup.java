/*
 * Mongo document for a group of config tags that inherits its common fields from PuppetObject. Its
 * member tags are listed by id rather than by reference.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;
import java.util.Map;

import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.SuperBuilder;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Set of config tags with global parameters, assigned to cashes, shops and middle servers.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@SuperBuilder
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = McsHandlers.PUPPET_OBJECT)
public class ConfigTagsGroup extends PuppetObject {

    /**
     * Member tags are held as plain id strings rather than as document references.
     */
    private List<String> configTagIds;
    /**
     * Parameters set at group level, keyed by name, with values of any type.
     */
    private Map<String, Object> globalParams;
    private Long versionDistr;
    private Boolean isNewPuppetClassAvailable;
}
