/*
 * Looks up a Client by shop code, access code and string id.
 */
package su.obvaza.artixinterchange.info;

import su.obvaza.artixinterchange.domain.Client;

public interface ClientInformer extends Informer<Client, String> {
}
