/*
 * One tmcscalegroup row: a group code, a name and a description, all strings.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcscalegroup")
public class TmcScaleGroup {
    private String tmcscalegroupcode;
    private String name;
    private String description;
}
