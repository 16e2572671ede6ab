/*
 * Contract for issuing access and refresh token pairs tied to server-side sessions, rotating them,
 * reading token claims, and reading or replacing the login and password stored per session.
 */
package su.obvaza.meldevex.token;

import io.jsonwebtoken.Claims;

public interface JWTService {
    JWTTokens generateNewTokens(String name, String password);
    JWTTokens generateRefreshedTokens(String sessionId) throws JWTAuthorizationException;
    boolean isTokenValid(String token);
    Claims extractAllClaims(String token);
    SessionInfo extractSessionInfo(String sessionId) throws JWTAuthorizationException;
    int getRefreshTokenMaxAge();
    void updateSessionInfo(String token, String login, String password);
}
