/*
 * Static helpers for REST authentication. One decides whether a failed user lookup should be
 * tolerated because this node is a middle server that is not activated yet. The other resolves the
 * client address from proxy headers before falling back to the connection's own address.
 */
package su.obvaza.meldevex.security.rest;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.service.exception.RepositoryAccessException;

public class AuthenticationUtils {

    private static final Logger log = LoggerFactory.getLogger(AuthenticationUtils.class);

    private AuthenticationUtils() {}

    /**
     * True only when the exception's direct cause is a RepositoryAccessException and the mode is
     * MIDDLE in the NON_ACTIVATE state; only that case is logged as a warning.
     */
    public static boolean isRepositoryAccessExceptionAtNotActivatedMiddle(final Exception exception, final MeldeVexMode meldeVexMode) {
        if (exception.getCause() instanceof RepositoryAccessException
                && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE
                && meldeVexMode.getMiddleServerState() == MeldeVexMode.MiddleServerState.NON_ACTIVATE
        ) {
            log.warn("Rest auth enabled, but middle not activated. It's not error, but: {}", exception.getMessage());
            return true;
        } else {
            return false;
        }
    }

    public static String getRemoteClientAddressConsiderForwarded(final HttpServletRequest request) {
        String remoteAddr = request.getHeader("X-Forwarded-For");
        if (StringUtils.isNotEmpty(remoteAddr)) {
            String[] forwardedAdresses = StringUtils.split(remoteAddr, ",");
            return StringUtils.trim(forwardedAdresses[forwardedAdresses.length - 1]);
        }
        remoteAddr = request.getHeader("remoteAddress");
        if (StringUtils.isNotEmpty(remoteAddr)) {
            return remoteAddr;
        }
        return request.getRemoteAddr();
    }
}
