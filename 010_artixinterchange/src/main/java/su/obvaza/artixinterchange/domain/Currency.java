/*
 * Lombok generates the accessors, equals/hashCode and toString for a currency record tagged
 * @Table("valut"). Some fields carry @Column names that differ from the field names, while the
 * status, round, mode and operation fields are marked @Ignore. The deptsforbiddance field is tied
 * through @Donor to the nested Payforbiddance rows, whose valutcode field refers back to
 * currencyCode through @Ref.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Donor;
import su.obvaza.artixinterchange.domain.utils.Ignore;
import su.obvaza.artixinterchange.domain.utils.Ref;
import su.obvaza.artixinterchange.domain.utils.Table;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Table("valut")
public class Currency {

    @Column("code")
    private Integer currencyCode;

    @Ignore
    private CurrencyStatus status;

    @Column("chr")
    private String shortName;

    @Column("name")
    private String fullName;

    private Integer type;

    private BigDecimal rate;

    private BigDecimal ratecb;

    private Integer decpoint;

    @Ignore
    private RoundMode round;

    @Ignore
    private ValutMode mode;

    private Boolean drawer;

    @Column("ishidden")
    private Boolean hidden;

    @Ignore
    private OperationType operation;

    private String payprocmodule;

    private Integer merchantid;

    private String payprocdir;

    @Donor(value = Payforbiddance.class, ref = "deptcode")
    private Integer[] deptsforbiddance;

    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public static class ValutMode {
        private Boolean denyPartialSum;
        private Boolean denyExtraSum;
        private Boolean denyMakeChange;
        private Boolean denyPartialOut;
        private Boolean denyInput;
        private Boolean openDrawer;
        private Boolean dropChange;
        private Boolean denyPrice;
        private Boolean denyPaymentForBack;
        private Boolean denyPaymentForSale;
        private Boolean printCopyRequired;
        private Boolean denyPaymentAnyDeptForbidded;
        private Boolean payByQrCodeOnPinpad;
        private Boolean manualAmountRequired;
        private Boolean payByCustomerQrCode;
        private Boolean payByBiometry;
        private Boolean showMoneyItemInfo;
        private Boolean payByElectronicCertificate;
    }

    @Setter
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class CurrencyStatus {
        private Boolean basic;
        private Boolean national;
        private Boolean additional;
    }

    @Setter
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Payforbiddance {
        @Ref("currencyCode")
        private Integer valutcode;
        private Integer deptcode;
    }

    /**
     * The numeric codes are not contiguous: 0 to 3, then 10 for processing. This is why getValue
     * reads the stored field rather than ordinal().
     */
    public enum OperationType {
        none(0),
        bonus(1),
        bank(2),
        certificate(3),
        processing(10);

        private final int value;

        OperationType(int value) {
            this.value = value;
        }

        /**
         * The lookup is a hand-written switch, so a new constant also needs a case here. For
         * example, 10 returns processing, while 4 throws IllegalArgumentException.
         */
        public static OperationType findByValue(int value){
            switch (value){
                case 0: return none;
                case 1: return bonus;
                case 2: return bank;
                case 3: return certificate;
                case 10: return processing;
                default: throw new IllegalArgumentException("Unsupported OperationType:" + value);
            }
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Unlike OperationType, these constants declare no explicit numeric code.
     */
    public enum RoundMode {
        roundToUp,
        roundMathematical,
        roundMathematicalWithLoss,
        roundToDown,
        roundToDownWithLoss,
    }
}
