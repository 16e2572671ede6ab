/*
 * Mongo document for a web interface user: password, cluster, department, database login, a rights
 * string, roles of several kinds and route rights. The rights string has one character per right
 * order; hasRight reads it and setRight writes it, padding with '0'. isBlocked turns a null flag
 * into false.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * User of the web interface; the name is the login.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true,
        customCashregistryServiceInvocationHandler = McsHandlers.WEB_USER)
public class WebUser {
    @Id
    private String name;
    private String password;
    private String clusterId;
    private String deptCode;
    private String basePrefix;
    private String mysqlLogin;
    private String mysqlPassword;
    /** One character per right order, '1' when the right is given. */
    private String userRights;
    private Boolean isBlocked;
    private Date lastPasswordChange;
    private String userMainView;
    private List<String> shopIds;
    @DBRef
    @Builder.Default
    private List<UserRole> userRoles = new ArrayList<>();
    @DBRef
    private List<ExtendedUserRole> extendedUserRoles;
    @DBRef
    @Builder.Default
    private List<AttributeBasedAccessControl> rulesAccessControl = new ArrayList<>();
    @DBRef
    private Collection<SecurityRole> securityRoles;
    /**
     * A list of maps, each keyed by route, unlike UserRole, which holds a single map.
     */
    private List<Map<String, RouteAccessRight>> routeAccessRights;

    public boolean hasRight(int rightOrder) {
        return hasRight(userRights, rightOrder);
    }

    /**
     * Gives or takes the right, padding the rights string with '0' up to its order.
     */
    public void setRight(int rightOrder, boolean value) {
        // A null rights string starts out empty.
        StringBuilder rights = new StringBuilder(userRights == null ? "" : userRights);
        // Pads up to and including the order. For example, "01" with order 4 becomes "01000", then
        // index 4 is set, giving "01001". A negative order skips the loop, and setCharAt then
        // throws.
        while (rights.length() <= rightOrder) {
            rights.append('0');
        }
        rights.setCharAt(rightOrder, value ? '1' : '0');
        userRights = rights.toString();
    }

    /**
     * Null counts as not blocked.
     */
    public boolean isBlocked() {
        return Boolean.TRUE.equals(isBlocked);
    }

    /**
     * Package-private so that UserRole can share it. The result is true only when the order is in
     * range and its character is '1'; any other character counts as not granted.
     */
    static boolean hasRight(String rights, int rightOrder) {
        return rights != null && rightOrder >= 0 && rightOrder < rights.length() && rights.charAt(rightOrder) == '1';
    }
}
