// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.objects;

import java.util.List;

import lombok.Data;

/**
 * One licence of a licence file; dates are yyyy-MM-dd.
 */
@Data
public class LicenceItem {
    private List<String> keys;
    private List<String> features;
    private String type;
    private String product;
    private String version;
    private String expirationDate;
    private String lastBuildDate;
    private String lastOnlineLicencingDate;
}
