// Stand-in for the outside scales library su.obvaza.netscales: how a scale goods item is sold.
package su.obvaza.netscales;

public enum PLUType {
    PIECE, WEIGHT
}
