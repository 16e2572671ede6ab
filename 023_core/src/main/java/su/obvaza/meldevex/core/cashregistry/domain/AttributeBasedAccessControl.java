package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;
import java.util.Map;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Access rule of a user: which objects (shops or locations) may be read, written or deleted.
 */
@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery
public class AttributeBasedAccessControl {

    @Id
    private String id;
    private String name;
    private String info;
    private String clusterId;
    private Map<String, Object> attributes;
    private TypeAccess typeAccess;
    private List<AccessControl> accessControl;
    private List<String> listAccessObject;

    public enum TypeAccess {
        SHOPS, LOCATION
    }
}
