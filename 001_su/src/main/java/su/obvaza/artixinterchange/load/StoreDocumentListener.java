/*
 * Callback handed the result of storing one document of type T.
 */
package su.obvaza.artixinterchange.load;

public interface StoreDocumentListener<T> {

    void store(StoreDocumentResult<T> storeDocumentResult);

}
