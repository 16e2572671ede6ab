/*
 * Servlet filter that records REST calls in an audit store and passes the caller's credentials to
 * the shared connection holder. For each request it gathers method, path, login, Basic-auth
 * password, client address and session id, and stores them in RestConnectionHolder when login and
 * password are both known. If the current settings select the request for audit, an Audit is saved
 * before the chain runs, with the request wrapped so its body can be read here and the response
 * wrapped in a copier. After the chain, the same Audit is filled with status and body and saved
 * again.
 */
package su.obvaza.meldevex.security.rest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Audit;
import su.obvaza.meldevex.core.cashregistry.repository.AuditRepository;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;

@Service("meldevexAudit")
public class MeldevexAudit implements Filter {
    private static final String CC_VERSION_HEADER = "Cc-Version";

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private AuditRepository auditRepository;

    @Autowired
    private RestConnectionHolder restConnectionHolder;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // Precondition: the incoming request must be an HttpServletRequestWrapper, or these casts
        // throw ClassCastException.
        String method = ((HttpServletRequestWrapper) request).getMethod();
        String path = ((HttpServletRequestWrapper) request).getRequestURI();

        String login = null;
        if (((HttpServletRequest) request).getUserPrincipal() != null)
            login = ((HttpServletRequest) request).getUserPrincipal().getName();

        String password = getBasicAuthPasswordFromRequest((HttpServletRequest) request);
        String clientAddr = AuthenticationUtils.getRemoteClientAddressConsiderForwarded((HttpServletRequest) request);
        String sessionId = ((HttpServletRequest) request).getHeader("sessionId");
        // The sessionId header wins; otherwise the id of an existing session is used, and
        // getSession(false) never creates one.
        if (sessionId == null && ((HttpServletRequest) request).getSession(false) != null) {
            sessionId = ((HttpServletRequest) request).getSession(false).getId();
        }
        if (login != null && password != null) {
            restConnectionHolder.setUserInfo(login, password, clientAddr, sessionId);
        }
        String ccVersion = ((HttpServletRequestWrapper) request).getHeader(CC_VERSION_HEADER);

        boolean writeToAudit = writeToAudit(method, path, ccVersion);

        Audit audit = null;
        HttpServletRequest multiReadRequest = null;

        HttpServletResponseCopier responseCopier = null;

        if (writeToAudit) {
            audit = new Audit();
            audit.setRequestDate(new Date());
            audit.setClientAddr(clientAddr);
            audit.setSessionId(sessionId);
            audit.setLogin(login);
            audit.setPath(path);
            audit.setMethod(method);
            audit.setRequestBodyLength(request.getContentLength());
            audit.setParameters(request.getParameterMap());

            // The body is read only when the declared length is positive; an unknown length (-1)
            // or zero leaves the request unwrapped.
            if (request.getContentLength() > 0) {
                multiReadRequest = new MultiReadHttpServletRequest((HttpServletRequest) request);
                audit.setRequestBody(getShortBody(IOUtils.toString(multiReadRequest.getInputStream(), StandardCharsets.UTF_8)));
            }

            // Saved before the chain, so the request is recorded before handling starts.
            auditRepository.save(audit);

            responseCopier = new HttpServletResponseCopier((HttpServletResponse) response);
        }

        try {
            chain.doFilter(multiReadRequest == null ? request : multiReadRequest, responseCopier == null ? response : responseCopier);
        } catch (Throwable e) {
            if (writeToAudit) {
                audit.setResponseStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                audit.setResponseBodyLength(StringUtils.length(e.getMessage()));
                audit.setResponseBody(e.getMessage());

                auditRepository.save(audit);
            }

            throw e;
        }

        // responseCopier is always set when writeToAudit is true, so getCopy here cannot hit null.
        if (writeToAudit) {
            audit.setResponseDate(new Date());
            byte[] copy = responseCopier.getCopy();
            audit.setResponseBodyLength(copy.length);
            // A status of 0 from the copier is recorded as 200.
            audit.setResponseStatus((responseCopier.getStatus() == 0) ? HttpServletResponse.SC_OK : responseCopier.getStatus());

            if (copy.length > 0) {
                audit.setResponseBody(getShortBody(new String(copy, response.getCharacterEncoding())));
            } else if (StringUtils.isNotEmpty(responseCopier.getErrorMsg())) {
                audit.setResponseBodyLength(responseCopier.getErrorMsg().length());
                audit.setResponseBody(getShortBody(responseCopier.getErrorMsg()));
            }
            auditRepository.save(audit);
        }
    }

    /**
     * Cuts to the configured maximum. StringUtils.substring returns null for null and the whole
     * string when it is shorter, so with a limit of 1000 a 300-character body stays whole and a
     * 5000-character one keeps its first 1000.
     */
    private String getShortBody(String body) {
        return StringUtils.substring(body, 0, settingsHolder.getCurrent().getAuditMaxBodyLength());
    }

    @Override
    public void destroy() {
    }

    /**
     * The credentials are split at the first colon only, so "user:pa:ss" gives the password
     * "pa:ss". No colon, or no Basic header, gives null.
     */
    private static String getBasicAuthPasswordFromRequest(HttpServletRequest request) {
        final String authorization = request.getHeader("Authorization");
        if (authorization != null && authorization.startsWith("Basic")) {
            // Authorization: Basic base64credentials
            String base64Credentials = authorization.substring("Basic".length()).trim();
            String credentials = new String(Base64.decodeBase64(base64Credentials),
                    StandardCharsets.UTF_8);
            // credentials = username:password
            final String[] values = credentials.split(":", 2);
            return values.length > 1 ? values[1] : null;
        }
        return null;
    }


    /**
     * An excluded method skips the audit, and so does any configured regex that matches the whole
     * path. Otherwise, when only interface actions are saved, the Cc-Version header must equal a
     * CcVersion name exactly, such as "CC5". For example, a pattern "/api/.*" excludes
     * "/api/status", while "/api" does not.
     */
    private boolean writeToAudit(String method, String path, String ccVersion) {
        Settings currentSettings = settingsHolder.getCurrent();

        if (currentSettings.getAuditFilterMethods().contains(method)) {
            return false;
        }

        if (StringUtils.isNotEmpty(path)) {
            for (String ignorePath : currentSettings.getAuditFilterPrefixPathes()) {
                Pattern prefixPath = Pattern.compile(ignorePath);
                if (prefixPath.matcher(path).matches()) {
                    return false;
                }
            }
        }

        return !currentSettings.isAuditSaveOnlyInterfaceActions() ||
                (ccVersion != null && EnumUtils.isValidEnum(CcVersion.class, ccVersion));
    }

    /**
     * Accepted Cc-Version values; the match is case-sensitive.
     */
    private enum CcVersion {
        CC4,
        CC5
    }
}
