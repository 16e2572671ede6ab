package su.obvaza.meldevex.token;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The credentials a session was opened with.
 */
@Data
@AllArgsConstructor
public class SessionInfo {
    private String name;
    private String password;
}
