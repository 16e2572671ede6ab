/*
 * Registration contract for listeners notified of document store results.
 */
package su.obvaza.artixinterchange.load;

public interface StoreDocumentObservable<T> {

    void addListener(StoreDocumentListener<T> listener);

    void removeListener(StoreDocumentListener<T> listener);

}
