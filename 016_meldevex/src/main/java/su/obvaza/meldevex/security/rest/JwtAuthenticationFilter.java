/*
 * Authenticates REST requests that carry a Bearer token in the Authorization header and lets every
 * other request pass on unchanged. For a Bearer request, doFilterInternal requires a forwarded
 * HTTPS protocol header and reads the token's claims through JWTService. It then looks up the
 * stored name and password for the session and re-authenticates them with the injected provider
 * before installing a new security context. Any failure stops the chain, and handleError writes a
 * 401 JSON body instead.
 */
package su.obvaza.meldevex.security.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetailsSource;
import org.springframework.web.filter.OncePerRequestFilter;

import su.obvaza.meldevex.rest.domain.ExceptionJSONInfo;
import su.obvaza.meldevex.token.JWTAuthorizationException;
import su.obvaza.meldevex.token.JWTService;
import su.obvaza.meldevex.token.SessionInfo;

public class JwtAuthenticationFilter extends OncePerRequestFilter {

    /**
     * The token is taken by cutting off this many characters, so a header of exactly "Bearer "
     * yields an empty token.
     */
    private static final String BEARER_PREFIX = "Bearer ";
    private static final String HEADER_NAME = "Authorization";
    private static final String NO_TOKEN_FOUND_MESSAGE = "No token found! Be sure to provide a valid Bearer token!";
    private static final String TOKEN_IS_EXPIRED_MESSAGE = "Token is expired!";
    private static final String INVALID_TOKEN_MESSAGE = "Invalid token";

    private final JWTService jwtService;
    private final MeldeVexAuthenticationProvider authenticationManager;

    public JwtAuthenticationFilter(JWTService jwtService, MeldeVexAuthenticationProvider authenticationManager) {
        this.jwtService = jwtService;
        this.authenticationManager = authenticationManager;
    }

    @Override
    protected void doFilterInternal(
            HttpServletRequest request,
            HttpServletResponse response,
            FilterChain filterChain
    ) throws ServletException, IOException {
        final String authHeader = request.getHeader(HEADER_NAME);
        // A request without a Bearer header is not rejected here; it continues down the chain
        // unauthenticated, for later filters to handle.
        if (StringUtils.isEmpty(authHeader) || !StringUtils.startsWith(authHeader, BEARER_PREFIX)) {
            filterChain.doFilter(request, response);
            return;
        }
        try {
            // The protocol comes from the x-forwarded-proto header, not from the connection
            // itself. A value such as "https" or "http,https" passes, while a missing header is
            // refused.
            if (StringUtils.isEmpty(request.getHeader("x-forwarded-proto")) || !request.getHeader("x-forwarded-proto").contains("https")) {
                throw new AccessDeniedException("Token authentication is allowed only over HTTPS");
            }
            final String token = authHeader.substring(BEARER_PREFIX.length());

            final Claims claims = jwtService.extractAllClaims(token);
            // The session id claim is the only link from the token to stored credentials; the name
            // and password are read from the session, not from the token.
            final String sessionId = claims.get("sessionId", String.class);

            final SessionInfo sessionInfo = jwtService.extractSessionInfo(sessionId);
            final String username = sessionInfo.getName();
            final String password = sessionInfo.getPassword();

            final String refreshFlag = claims.get("refresh", String.class);

            // Rejected with the no-token message when the session lacks a name or a password, when
            // the token carries any non-empty refresh claim, or when this thread already holds an
            // authentication.
            if (!(StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(password))
                    || !StringUtils.isEmpty(refreshFlag)
                    || SecurityContextHolder.getContext().getAuthentication() != null) {

                throw new AccessDeniedException(NO_TOKEN_FOUND_MESSAGE);
            }

            if (!jwtService.isTokenValid(token)) {
                throw new AccessDeniedException(INVALID_TOKEN_MESSAGE);
            }

            // A new context is built rather than changing the current one, and it is installed
            // only after authenticate returns, so a failed authentication leaves the holder
            // unchanged.
            final SecurityContext context = SecurityContextHolder.createEmptyContext();
            final UsernamePasswordAuthenticationToken authToken = new UsernamePasswordAuthenticationToken(username, password);
            authToken.setDetails(new WebAuthenticationDetailsSource().buildDetails(request));
            final Authentication innerAuthentication = authenticationManager.authenticate(authToken);
            context.setAuthentication(innerAuthentication);
            SecurityContextHolder.setContext(context);

        } catch (ExpiredJwtException e) {
            handleError(request, response, e, TOKEN_IS_EXPIRED_MESSAGE);
            return;
        } catch (JWTAuthorizationException | RuntimeException e) {
            handleError(request, response, e);
            return;
        }
        // Reached only after successful authentication, because every error path above returns
        // without calling the chain.
        filterChain.doFilter(request, response);
    }

    private void handleError(HttpServletRequest request, HttpServletResponse response, Exception e) throws IOException {
        handleError(request, response, e, null);
    }

    /**
     * The body holds the custom message if one is given, otherwise the exception's own message,
     * plus the request URI and the exception's simple class name. It is pretty-printed by a new
     * ObjectMapper on each call.
     */
    private void handleError(HttpServletRequest request, HttpServletResponse response, Exception e, String customMessage) throws IOException {
        response.setStatus(HttpStatus.UNAUTHORIZED.value());
        final ExceptionJSONInfo error = new ExceptionJSONInfo();
        error.setErrorCode(HttpStatus.UNAUTHORIZED.value());
        error.setMessage(customMessage == null ? e.getMessage() : customMessage);
        error.setUrl(request.getRequestURI());
        error.setErrorClassName(e.getClass().getSimpleName());
        final String jsonBody = new ObjectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(error);
        response.getWriter().write(jsonBody);
    }

}
