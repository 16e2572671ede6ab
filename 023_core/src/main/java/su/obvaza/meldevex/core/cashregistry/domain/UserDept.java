/*
 * Mongo document for a user department keyed by code; sent to middle servers and included in full
 * tree unloads.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class UserDept {
    @Id
    private String code;
    private String name;
}
