/*
 * Transfers a user's id, new and old web passwords, rights flags and allowed shop ids.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class User {
    private String userId;
    private String password;
    private String oldWebPassword;
    private UserRights rights;
    private List<String> shopIds;
}
