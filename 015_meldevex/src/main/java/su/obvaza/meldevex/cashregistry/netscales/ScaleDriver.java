package su.obvaza.meldevex.cashregistry.netscales;

import su.obvaza.meldevex.core.cashregistry.domain.Scale;

/**
 * Reaches a scale over the network. ping returns the answer time, or -1 when the scale does not answer.
 */
public interface ScaleDriver {
    Long ping(Scale scale);
}
