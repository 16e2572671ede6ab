/*
 * Issues pairs of HMAC-signed JWTs whose sessionId claim points into an in-memory map of name and
 * password. Login removes every session for that name and stores a fresh one under a random UUID.
 * Refresh moves the stored SessionInfo from the old id to a new one. Callers read the sessionId
 * claim and resolve it through extractSessionInfo. updateSessionInfo rewrites the stored
 * credentials for the session named in a token.
 */
package su.obvaza.meldevex.token;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

import javax.crypto.SecretKey;

import org.springframework.stereotype.Service;

/**
 * ATTENTION: There is no session pool cleaner. This may lead to memory leak
 */
@Service
public class JWTServiceImpl implements JWTService {
    /**
     * 45 × 60 × 1000 = 2,700,000 ms; both validities are milliseconds added to the current time.
     */
    private static final int ACCESS_TOKEN_VALIDITY = 45 * 60 * 1000;
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an int; getRefreshTokenMaxAge
     * returns this same millisecond figure.
     */
    private static final int REFRESH_TOKEN_VALIDITY = 7 * 24 * 60 * 60 * 1000;
    /**
     * Its UTF-8 bytes become the HMAC key; Keys.hmacShaKeyFor throws if there are fewer than 32,
     * and changing the string invalidates every token already issued.
     */
    private static final String JWT_SIGNING_KEY = "REPLACE_WITH_JWT_SIGNING_KEY_OF_AT_LEAST_32_BYTES";
    /**
     * Concurrent map because the singleton service is called from many request threads at once.
     */
    private final ConcurrentMap<String, SessionInfo> sessionCache = new ConcurrentHashMap<>();

    @Override
    public JWTTokens generateNewTokens(String name, String password) {
        // Clearing first keeps at most one session per name, so earlier tokens for that name stop
        // resolving; removeIf scans the whole map.
        invalidateSessionByName(name);
        String sessionId = UUID.randomUUID().toString();
        sessionCache.put(sessionId, new SessionInfo(name, password));
        return createTokensForSession(name, sessionId);
    }

    @Override
    public JWTTokens generateRefreshedTokens(String sessionId) throws JWTAuthorizationException {
        // remove rather than get means each session id can be refreshed once; a second refresh
        // with the same id throws.
        SessionInfo sessionInfo = sessionCache.remove(sessionId);
        if (sessionInfo == null) throw new JWTAuthorizationException("No token found for session id: " + sessionId);
        String newSessionId = UUID.randomUUID().toString();
        sessionCache.put(newSessionId, sessionInfo);
        return createTokensForSession(sessionInfo.getName(), newSessionId);
    }

    /**
     * One claims map serves both tokens: the access token is signed before "refresh" is added, so
     * only the refresh token carries that claim, and both share subject and sessionId.
     */
    private static JWTTokens createTokensForSession(String name, String sessionId) {
        Map<String, Object> claims = getClaims(sessionId);
        String accessToken = generateToken(claims, name, ACCESS_TOKEN_VALIDITY);
        claims.put("refresh", "refresh");
        String refreshToken = generateToken(claims, name, REFRESH_TOKEN_VALIDITY);
        return new JWTTokens(accessToken, refreshToken);
    }

    private static Map<String, Object> getClaims(String sessionId) {
        Map<String, Object> claims = new HashMap<>();
        claims.put("sessionId", sessionId);
        return claims;
    }

    @Override
    public boolean isTokenValid(String token) {
        return !extractExpiration(token).before(new Date());
    }

    @Override
    public Claims extractAllClaims(String token) {
        // The key is rebuilt from the constant on every call; a malformed token or one that fails
        // signature verification makes jjwt throw out of this method.
        return Jwts.parser()
                .verifyWith(getSigningKey())
                .build()
                .parseSignedClaims(token)
                .getPayload();
    }

    @Override
    public SessionInfo extractSessionInfo(String sessionId) throws JWTAuthorizationException {
        SessionInfo sessionInfo = sessionCache.get(sessionId);
        if (sessionInfo == null) throw new JWTAuthorizationException("No token found for session id " + sessionId);
        return sessionInfo;
    }

    @Override
    public int getRefreshTokenMaxAge() {
        // Milliseconds, not seconds.
        return REFRESH_TOKEN_VALIDITY;
    }

    private Date extractExpiration(String token) {
        return extractClaim(token, Claims::getExpiration);
    }

    private <T> T extractClaim(String token, Function<Claims, T> claimsResolvers) {
        final Claims claims = extractAllClaims(token);
        return claimsResolvers.apply(claims);
    }

    private static String generateToken(Map<String, Object> claims, String name, int tokenValidity) {
        return Jwts.builder()
                .claims(claims)
                .subject(name)
                .issuedAt(new Date(System.currentTimeMillis()))
                .expiration(new Date(System.currentTimeMillis() + tokenValidity))
                .signWith(getSigningKey())
                .compact();
    }

    private static SecretKey getSigningKey() {
        byte[] keyBytes = JWT_SIGNING_KEY.getBytes(StandardCharsets.UTF_8);
        return Keys.hmacShaKeyFor(keyBytes);
    }

    private void invalidateSessionByName(String name) {
        sessionCache.entrySet().removeIf(e -> e.getValue().getName().equals(name));
    }

    @Override
    public void updateSessionInfo(String token, String login, String password) {
        // The token must verify; the put is unconditional, replacing an existing entry for that
        // sessionId or creating a new one.
        Claims claims = extractAllClaims(token);
        String sessionId = claims.get("sessionId", String.class);
        sessionCache.put(sessionId, new SessionInfo(login, password));
    }

}
