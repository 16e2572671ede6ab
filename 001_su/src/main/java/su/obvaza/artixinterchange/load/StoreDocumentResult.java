/*
 * Result of storing one document of type T, with a loaded flag and a cluster id. The constructor
 * leaves the cluster id null until setClusterId assigns it, and setters can change every field
 * later.
 */
package su.obvaza.artixinterchange.load;

public class StoreDocumentResult<T> {

    private T document;
    private boolean loaded;
    private String clusterId;

    public StoreDocumentResult(T document, boolean loaded) {
        this.document = document;
        this.loaded = loaded;
    }

    public T getDocument() {
        return document;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setDocument(T document) {
        this.document = document;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }
}
