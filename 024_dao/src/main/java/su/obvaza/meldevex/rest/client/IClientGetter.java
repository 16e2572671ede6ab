/*
 * One-method interface through which implementors supply a RestClient instance.
 */
package su.obvaza.meldevex.rest.client;

public interface IClientGetter {
    RestClient getClient();
}
