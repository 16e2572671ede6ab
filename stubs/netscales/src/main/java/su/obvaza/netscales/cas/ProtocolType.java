// Stand-in for the outside scales library su.obvaza.netscales: protocol of CAS scales.
package su.obvaza.netscales.cas;

public enum ProtocolType {
    DEFAULT, DYNAMIC_MEMORY
}
