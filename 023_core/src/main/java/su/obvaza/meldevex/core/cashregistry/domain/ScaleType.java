/*
 * Scale kinds held in Scale.type, including a MOCK value.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum ScaleType {
    MOCK, SHTRIH, SHTRIH_16, CAS, DIGI, MERTECH, MERTECH_M_ER
}
