package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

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

    public SecurityPermission(SecurityObject securityObject, AccessControl accessControl) {
        this.securityObject = securityObject;
        this.accessControl = accessControl;
    }
}
