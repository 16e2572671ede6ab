package su.obvaza.meldevex.token;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * An access token and the refresh token of the same session.
 */
@Data
@AllArgsConstructor
public class JWTTokens {
    private String accessToken;
    private String refreshToken;
}
