/*
 * A checked exception whose only constructor hands its message to Exception.
 */
package su.obvaza.meldevex.price.tag;

public class ShopCodeNotFoundException extends Exception {
    public ShopCodeNotFoundException(String message) {
        super(message);
    }
}
