/*
 * Registration contract for StoreFileListener callbacks; it offers no removal.
 */
package su.obvaza.artixinterchange.load;

public interface StoreFileObservable {

    void addListener(StoreFileListener listener);

}
