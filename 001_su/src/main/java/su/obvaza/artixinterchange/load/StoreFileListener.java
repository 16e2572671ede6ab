/*
 * Callback contract invoked with a StoreFileEvent describing one stored file.
 */
package su.obvaza.artixinterchange.load;

public interface StoreFileListener {

    void store(StoreFileEvent storeFileEvent);

}
