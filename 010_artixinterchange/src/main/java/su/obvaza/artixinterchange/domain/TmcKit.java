/*
 * One tmckit row: a barcode and a name, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmckit")
public class TmcKit {
    private String barcode;
    private String name;
}
