package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Setting stored in Mongo (Property, LocalProperty).
 */
public interface IProperty {

    String getId();

    String getKey();

    String getPropertyName();

    String getValue();
}
