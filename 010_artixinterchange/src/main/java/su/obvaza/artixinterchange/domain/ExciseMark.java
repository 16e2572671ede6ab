/*
 * Represents one excise mark: its id, type, integer status and quantity, plus reserve id,
 * identifier, tmccode, barcode, status date, id and store id. The status field holds one of the
 * int constants 0 to 15 declared here. The shorter constructors chain down, so the id-only form
 * yields type ALCOHOL and status 0, which is NOT_FOUND.
 */
package su.obvaza.artixinterchange.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Ignore;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * Equality and hashCode use only exciseMarkId and exciseType, so two marks with the same id and
 * type but different status or barcode count as equal, for example in a HashSet.
 */
@CommandId
@Table("excisemark")
@Data
@EqualsAndHashCode(of = {"exciseMarkId", "exciseType"})
public class ExciseMark {

    // Status codes stored in status; 0 to 6 track sale, return and reserve states, and 7 to 15
    // report lookup or remains-check outcomes.
    public static final int NOT_FOUND = 0;
    public static final int SOLD = 1;
    public static final int RETURNED = 2;
    public static final int RESERVE_FOR_SALE = 3;
    public static final int REMOVE_FROM_RESERVE_FOR_SALE = 4;
    public static final int RESERVE_FOR_RETURN = 5;
    public static final int REMOVE_FROM_RESERVE_FOR_RETURN = 6;
    public static final int NOT_FOUND_IN_WHITE_LIST = 7;
    public static final int NOT_FOUND_RELATIONSHIP_TMCCODE_ALCOCODE = 8;
    public static final int REMAINS_IS_SPENT = 9;
    public static final int BARCODE_IS_EMPTY_FOR_CHECK_IN_WHITE_LIST = 10;
    public static final int NOT_FOUND_EXCISE_AND_BARCODE_IN_WHITE_LIST = 11;
    public static final int NOT_FOUND_SHOP_FOR_CHECK_REMAINS = 12;
    public static final int EMPTY_BARCODE_FOR_CHECK_REMAINS = 13;
    public static final int EMPTY_TMCCODE_FOR_CHECK_REMAINS = 14;
    public static final int NOT_CORRECT_DICT_FOR_CHECK_REMAINS = 15;

    private String exciseMarkId;
    private int status;

    // Unlike exciseMarkId, status, exciseType and cquant, these fields carry @Ignore.
    @Ignore
    @Column("reserveid")
    private String reserveId;
    @Ignore
    private String identifier;
    @Ignore
    private String tmccode;
    @Ignore
    private String barcode;
    @Ignore
    private Date statusDate;
    @Ignore
    private Integer id;
    @Ignore
    @Column("storeid")
    private String storeid;

    @Column("excisetype")
    private ExciseType exciseType;

    private BigDecimal cquant;

    public ExciseMark() {
    }

    // Leaves statusDate, id, storeid and cquant null.
    public ExciseMark(String exciseMarkId, ExciseType exciseType, int status, String identifier, String tmccode, String barcode, String reserveId) {
        this.exciseMarkId = exciseMarkId;
        this.exciseType = exciseType;
        this.status = status;
        this.identifier = identifier;
        this.tmccode = tmccode;
        this.barcode = barcode;
        this.reserveId = reserveId;
    }

    public ExciseMark(String exciseMarkId, ExciseType exciseType, int status) {
        this.exciseMarkId = exciseMarkId;
        this.exciseType = exciseType;
        this.status = status;
    }

    // Status defaults to 0, which equals NOT_FOUND.
    public ExciseMark(String exciseMarkId, ExciseType exciseType) {
        this(exciseMarkId, exciseType, 0);
    }

    // Type defaults to ALCOHOL, so new ExciseMark("x") equals new ExciseMark("x",
    // ExciseType.ALCOHOL, SOLD), since status is not part of equality.
    public ExciseMark(String exciseMarkId) {
        this(exciseMarkId, ExciseType.ALCOHOL);
    }

    // Declaring this getter by hand stops Lombok from generating one, and @JsonIgnore keeps
    // identifier out of Jackson's JSON view of the mark.
    @JsonIgnore(true)
    public String getIdentifier() {
        return identifier;
    }
}
