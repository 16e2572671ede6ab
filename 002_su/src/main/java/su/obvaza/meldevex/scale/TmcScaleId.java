package su.obvaza.meldevex.scale;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Identifies a scale goods item in a scale command: by goods code, barcode and/or PLU number; image
 * commands also carry the scale group code and the image extension.
 */
@Data
@AllArgsConstructor
public class TmcScaleId {
    private String code;
    private String barcode;
    private Integer plu;
    private String tmcGroupCode;
    private String extension;

    public TmcScaleId(String code, String barcode, Integer plu) {
        this(code, barcode, plu, null, null);
    }
}
