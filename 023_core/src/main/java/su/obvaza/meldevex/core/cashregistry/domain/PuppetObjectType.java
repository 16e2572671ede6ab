/*
 * Kinds of puppet object whose visibility a PuppetObjectVisibility record sets.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum PuppetObjectType {
    CLASS, PARAM, GLOBAL_PARAM, CONFIG_TAG, CONFIG_TAGS_GROUP, FACT_CONFIG
}
