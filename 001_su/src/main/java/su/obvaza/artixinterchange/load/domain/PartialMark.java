/*
 * Holds one excise mark record tied to a cash register document position, with its sale or return
 * direction, quantity, confirmation and a numeric status. Some fields carry @Column names for
 * mapping to stored columns, while operation, confirm, tmccode, barcode, cquant, status and
 * reservedQuant have none. Equality and hash code use only the five identity fields, so copies
 * that differ in status or quantity compare equal and collapse into one in a set.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.domain.utils.Column;

@ToString
@EqualsAndHashCode(of = { "markId", "markType", "cashId", "docId", "posNum" })
public class PartialMark {
    // Sign of the operation field: a sale is 1 and a return is -1; an object built with the no-arg
    // constructor holds 0, which is neither.
    public static final int OPERATION_SALE = 1;
    public static final int OPERATION_RETURN = -1;

    public static final int STATUS_OK = 0;
    public static final int STATUS_NOT_FOUND_IN_WHITE_LIST = 7;
    public static final int STATUS_BARCODE_IS_EMPTY_FOR_CHECK_IN_WHITE_LIST = 10;
    public static final int STATUS_NOT_FOUND_EXCISE_AND_BARCODE_IN_WHITE_LIST = 11;
    public static final int STATUS_REQUEST_COMMITED = 100;
    public static final int STATUS_BLOCKED_IN_DICT = 101;
    public static final int STATUS_CQUANT_IS_EXCEEDED = 102;

    public PartialMark() {
    }

    public PartialMark(String markId, ExciseType markType, String cashId, String docId,
                       int posNum, BigDecimal cquant, int operation, ConfirmType confirm, String reserveId) {
        this.markId = markId;
        this.markType = markType;
        this.cashId = cashId;
        this.docId = docId;
        this.posNum = posNum;
        this.cquant = cquant;
        this.operation = operation;
        this.confirm = confirm;
        this.reserveId = reserveId;
    }

    // Sets the status and returns this same object, so it can be chained after the constructor,
    // e.g. new PartialMark(...).status(STATUS_OK).
    public PartialMark status(int status) {
        this.status = status;
        return this;
    }

    @Getter
    @Setter
    @Column("markid")
    private String markId;

    @Getter
    @Setter
    @Column("excisetype")
    private ExciseType markType;

    @Getter
    @Setter
    @Column("cashid")
    private String cashId;

    @Getter
    @Setter
    @Column("docid")
    private String docId;

    // Boxed, so it stays null after the no-arg constructor; the full constructor boxes its int
    // argument.
    @Getter
    @Setter
    @Column("posnum")
    private Integer posNum;

    @Getter
    @Setter
    @Column("reserveid")
    private String reserveId;

    @Getter
    @Setter
    private int operation;

    @Getter
    @Setter
    private ConfirmType confirm;

    @Setter
    @Getter
    private String tmccode;

    @Getter
    @Setter
    private String barcode;

    @Getter
    @Setter
    @Column("statis_date")
    private Date statusDate;

    @Getter
    @Setter
    private BigDecimal cquant;

    // Starts at 0, which equals STATUS_OK, until it is set.
    @Getter
    @Setter
    private int status;

    @Getter
    @Setter
    private BigDecimal reservedQuant;
}
