/*
 * Extends the shared white-list excise mark data with a list of barcodes, so one entry can carry
 * several barcodes.
 */
package su.obvaza.artixinterchange.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * Equality combines the superclass fields with barcodes.
 */
@CommandId
@Table("excisemarkwhite")
@Data
@EqualsAndHashCode(callSuper = true)
public class ExciseMarksWhite extends AbstractExciseMarkWhite {

    private List<String> barcodes;

    public ExciseMarksWhite() {
    }

    public ExciseMarksWhite(String excisemarkid, ExciseType exciseType) {
        super(excisemarkid, exciseType);
    }

    /**
     * Copies the base fields from a single-barcode entry, then wraps its barcode in a new
     * ArrayList so more barcodes can be added later.
     */
    public ExciseMarksWhite(ExciseMarkWhite exiceMarkWhite) {
        super.copy(exiceMarkWhite);
        this.barcodes = new ArrayList<>(Arrays.asList(exiceMarkWhite.getBarcode()));
    }

}
