package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.List;

@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class SecurityRole {
    @Id
    private String name;
    @DBRef
    private List<SecurityPermission> permissions;

    public SecurityRole(String name) {
        this.name = name;
    }

    /** The name is the role's key; the controllers and the REST client read it as the role name. */
    public String getRoleName() {
        return name;
    }
}
