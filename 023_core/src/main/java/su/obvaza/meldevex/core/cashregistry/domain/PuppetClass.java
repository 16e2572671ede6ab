/*
 * Stores a puppet class as a PuppetObject with its code body, hash, group, parent class, global
 * param ids, subclasses and templates. Equality and toString include the inherited fields, so two
 * classes that differ only in id or environment are not equal.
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

import java.util.Date;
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
public class PuppetClass extends PuppetObject {
    private String displayName;
    private String body;
    private String hash;
    private String groupId;
    private String parentClassId;
    private List<String> globalParamIds;
    /**
     * Subclasses and templates are embedded in the class document.
     */
    private List<PuppetSubclass> subclasses;
    private List<PuppetClassTemplate> templates;
    /**
     * These flags are Boolean objects, so each one may be null.
     */
    private Boolean etalon;
    private Boolean required;
    private Boolean system;
    private Boolean multiTagsAvailable;
    private Date updateTime;
}
