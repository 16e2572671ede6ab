/*
 * Detects from a request header whether a servlet request targets version CC5.
 */
package su.obvaza.meldevex.security.rest.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public final class RequestUtils {
    public static final String CC_VERSION_HEADER = "Cc-Version";

    public static boolean isCc5Request(HttpServletRequest request) {
        // A null request or missing header yields false; matching is case-sensitive, so "cc5" is
        // not CC5.
        return request != null && StringUtils.equals(CcVersion.CC5.name(), request.getHeader(CC_VERSION_HEADER));
    }

    private RequestUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
