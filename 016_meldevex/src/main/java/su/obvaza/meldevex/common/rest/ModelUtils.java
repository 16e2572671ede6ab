/*
 * Contract for a registry keyed by DTO name that stores implementations and answers
 * collection-field and identifier-field lookups.
 */
package su.obvaza.meldevex.common.rest;

public interface ModelUtils {

    void putDtoImplIntoRegistry(String dtoName, BaseImpl<?, ?, ?, ?> dtoImpl);

    ModelGenericInfo getTypeForCollectionField(String dtoName, String fieldName);

    ModelIdInfo getIsIdField(String dtoName);

    BaseImpl getDtoImplFromRegistry(String dtoName);

}
