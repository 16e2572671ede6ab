/*
 * CC5's name is compared against a request header value to detect version.
 */
package su.obvaza.meldevex.security.rest.util;

public enum CcVersion {
    CC4, CC5
}
