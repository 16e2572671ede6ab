// Stand-in for the outside scales library su.obvaza.netscales: drivers of scales that restart to apply loaded PLUs.
package su.obvaza.netscales.shtrih.mertech;

import su.obvaza.netscales.exception.NetScalesException;

public interface MertechScaleReboot {
    void reboot() throws NetScalesException;
}
