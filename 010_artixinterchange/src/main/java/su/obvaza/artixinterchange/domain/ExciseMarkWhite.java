/*
 * One excisemarkwhite row that adds a barcode to the state of AbstractExciseMarkWhite; equals and
 * hashCode include the superclass fields, and a no-argument constructor sits beside the
 * two-argument one.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import su.obvaza.artixinterchange.domain.utils.Table;

@Table("excisemarkwhite")
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class ExciseMarkWhite extends AbstractExciseMarkWhite {

    private String barcode;

    public ExciseMarkWhite(String excisemarkid, ExciseType exciseType) {
        super(excisemarkid, exciseType);
    }
}
