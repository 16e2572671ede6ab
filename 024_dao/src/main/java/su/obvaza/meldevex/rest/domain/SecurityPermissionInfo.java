package su.obvaza.meldevex.rest.domain;

import su.obvaza.meldevex.core.cashregistry.domain.AccessControl;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A security permission as the client sends it: its security object is given by id.
 */
@Data
@NoArgsConstructor
public class SecurityPermissionInfo {
    private String securityObjectId;
    private AccessControl permission;
}
