/*
 * Shared state for excise mark records: id, shop code, inn, excise type and serial number. Getters
 * and setters come from Lombok, and subclasses build instances through the two protected
 * constructors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import su.obvaza.artixinterchange.domain.utils.Column;

@NoArgsConstructor(access = AccessLevel.PROTECTED)
@Getter
@Setter
abstract class AbstractExciseMarkWhite {
    private String excisemarkid;
    private String shopcode;
    private String inn;

    /**
     * Mapped to column excisetype explicitly, since the field name differs in case.
     */
    @Column("excisetype")
    private ExciseType exciseType;

    private String serialnumber;

    protected AbstractExciseMarkWhite(String excisemarkid, ExciseType exciseType) {
        this.excisemarkid = excisemarkid;
        this.exciseType = exciseType;
    }

    /**
     * Overwrites all five fields of this mark with those of the given one; a null argument throws.
     */
    protected void copy(AbstractExciseMarkWhite exiceMark) {
        this.excisemarkid = exiceMark.excisemarkid;
        this.shopcode = exiceMark.shopcode;
        this.exciseType = exiceMark.exciseType;
        this.serialnumber = exiceMark.serialnumber;
        this.inn = exiceMark.inn;
    }
}
