package su.obvaza.meldevex.rest.domain;

/**
 * Three result values: success, or a failure on the internal or external-plugin side.
 */
public enum CardIdentVerificationResultType {
    SUCCESS, INTERNAL_SERVER_ERROR, EXTERNAL_PLUGIN_ERROR
}
