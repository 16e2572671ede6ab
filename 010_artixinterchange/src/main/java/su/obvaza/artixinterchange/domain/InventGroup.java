/*
 * Holds one group entry: its code, its parent group code and its name.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcgroups")
public class InventGroup {
    private String groupcode;
    private String parentgroupcode;
    private String groupname;
}
