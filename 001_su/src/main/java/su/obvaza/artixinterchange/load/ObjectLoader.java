/*
 * Generic contract for loading one object under a store id and file id.
 */
package su.obvaza.artixinterchange.load;

public interface ObjectLoader<T> {

    void loadData(String storeId, String fileId, T object);
}
