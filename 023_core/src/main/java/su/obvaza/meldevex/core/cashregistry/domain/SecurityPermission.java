/*
 * Mongo document pairing a security object with an access control. The Integer id is a hash of
 * that pair, so building the same pair twice yields the same id and saving it overwrites one
 * document.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.Objects;

@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class SecurityPermission {
    @Id
    private Integer id;
    @DBRef
    private SecurityObject securityObject;
    private AccessControl accessControl;

    /** The id is formed from the object's id and the access: the same pair is the same permission. */
    public SecurityPermission(SecurityObject securityObject, AccessControl accessControl) {
        // A null object hashes as null and a null access as the text "null", so neither throws;
        // two different pairs can still share a hash. The no-arg constructor leaves id null.
        this.id = Objects.hash(securityObject == null ? null : securityObject.getId(), String.valueOf(accessControl));
        this.securityObject = securityObject;
        this.accessControl = accessControl;
    }
}
