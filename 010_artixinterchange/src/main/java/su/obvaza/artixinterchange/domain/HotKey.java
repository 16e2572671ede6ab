/*
 * Describes a hot key by code, name, a barcode flag and an array of invent codes.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Donor;
import su.obvaza.artixinterchange.domain.utils.Ref;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
public class HotKey {

    private Integer hotkeycode;
    private String hotkeyname;
    @Donor(value = Hotkeyinvent.class, ref = "inventcode")
    private String[] inventCodes;
    private Boolean bybarcode;

    @Data
    @Table("hotkeyinvent")
    public static class Hotkeyinvent {
        private String inventcode;
        @Ref
        private Integer hotkeycode;
    }
}
