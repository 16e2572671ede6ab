/*
 * Holder for the list of virtual cashes sent as the body of the PUT that updates the online shop's
 * virtual cash configuration.
 */
package su.obvaza.meldevex.online.shop;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;

public class VirtualCashList {
    private List<VirtualCash> virtualCashes;

    public void setVirtualCashes(List<VirtualCash> virtualCashes) {
        this.virtualCashes = virtualCashes;
    }

    public List<VirtualCash> getVirtualCashes() {
        return virtualCashes;
    }
}
