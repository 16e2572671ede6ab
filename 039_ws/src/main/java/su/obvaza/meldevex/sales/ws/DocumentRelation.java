/*
 * Exposes a boxed Long document id, which may be null.
 */
package su.obvaza.meldevex.sales.ws;

public interface DocumentRelation {
    Long getDocumentid();
}
