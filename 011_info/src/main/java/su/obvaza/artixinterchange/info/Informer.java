/*
 * Generic contract that fetches one entity of type E by shop, access code and id of type I.
 */
package su.obvaza.artixinterchange.info;

public interface  Informer<E, I> {
    public E findById(String shopCode, String accessCode, I id);
}
