/*
 * Declares generic storage of sales entities of type T with ids of type E. Entities can be listed
 * or cleared by load mode, fetched by id with or without a workshift id, and saved, always within
 * a store and cash code.
 */
package su.obvaza.artixinterchange.load.dbprovider;

import java.util.Collection;

import su.obvaza.artixinterchange.load.LoadMode;

public interface SalesDBProvider<T, E> {

    Collection<T> getListFromDB(LoadMode mode, String storeId, String cashCode);

    void clear(LoadMode mode, String storeId, String cashCode);

    T getById(E id, String storeId, String cashCode);

    T getById(E id, String storeId, String cashCode, String wsId);

    T save(T entity, String storeId, String cashCode);

}
