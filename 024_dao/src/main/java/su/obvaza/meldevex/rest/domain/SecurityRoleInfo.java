package su.obvaza.meldevex.rest.domain;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A security role as the client sends it: its permissions are given by their ids.
 */
@Data
@NoArgsConstructor
public class SecurityRoleInfo {
    private String name;
    private List<Integer> securityPermissionIds;
}
