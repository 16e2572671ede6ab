package su.obvaza.meldevex.rest.domain;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A web user as the client sends it: its security roles are given by their ids.
 */
@Data
@NoArgsConstructor
public class WebUserInfo {
    private String name;
    private String password;
    private String userRights;
    private String clusterId;
    private String deptCode;
    private String mysqlLogin;
    private String mysqlPassword;
    private String basePrefix;
    private List<String> securityRoleIds;
    private List<String> shopIds;
}
