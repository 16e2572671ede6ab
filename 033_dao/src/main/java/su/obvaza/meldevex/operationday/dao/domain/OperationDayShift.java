/*
 * Maps one shift of an operation day to a row of the operationdayshift table in the documentsAll
 * schema. It holds the shift's identifiers, status, time span, and its sale, gain, refund and
 * drawer totals. Lombok's @Data generates accessors, equals, hashCode and toString for every
 * field.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@Entity(name = "operationdayshift")
@Table(name="operationdayshift",schema="`documentsAll`")
public class OperationDayShift {
	/**
	 * The database identity column assigns this value on insert, so it stays null on a new shift
	 * until it is persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	
	/**
	 * This is a read-only copy of the join column. Because it is neither insertable nor updatable,
	 * setting this field alone never changes the stored link.
	 */
	@Column(name = "operationdayid", insertable=false, updatable=false)
	private Integer operationDayId;
	
	/**
	 * This relation is the side that writes operationdayid, so a shift is re-linked by setting
	 * operationDay.
	 */
	@ManyToOne
    @JoinColumn(name="operationdayid")
	private OperationDay operationDay;
	
	/**
	 * Bean validation rejects a shift whose workshiftId is null, and the same applies to status
	 * below.
	 */
	@NotNull
	@Column(name = "workshiftid")
	private Integer workshiftId;
	
	@Column(name = "shiftnum")
	private Integer shiftNum;
	
	@NotNull
	private Integer status;
	
	@Column(name = "csuser")
	private String csUser;
	
	private String comment;
	
	private String cashcode;
	
	private String scode;
	
	@Column(name = "timebeg")
	private Date timeBeg;
	
	@Column(name = "timeend")
	private Date timeEnd;

	private String shopcode;

	
	/**
	 * Sum and count fields without an initializer stay null on a new shift until they are set.
	 */
	@Column(name = "sumsale")
	private BigDecimal sumSale;

	
	@Column(name = "sumgain")
	private BigDecimal sumGain;

	
	@Column(name = "sumdrawer")
	private BigDecimal sumDrawer;

	
	@Column(name = "sumsalecash")
	private BigDecimal sumSaleCash;

	
	@Column(name = "sumsalenoncash")
	private BigDecimal sumSaleNonCash;

	
	@Column(name = "sumsaleother")
	private BigDecimal sumSaleOther;

	
	@Column(name = "sumgaincash")
	private BigDecimal sumGainCash;

	
	@Column(name = "sumgainnoncash")
	private BigDecimal sumGainNonCash;

	
	@Column(name = "sumrefund")
	private BigDecimal sumRefund;

	
	@Column(name = "sumrefundcash")
	private BigDecimal sumRefundCash;

	
	@Column(name = "sumrefundnoncash")
	private BigDecimal sumRefundNonCash;

	
	@Column(name = "countsale")
	private Integer countSale;

	
	@Column(name = "countrefund")
	private Integer countRefund;

	/**
	 * The kkm fields start at zero, so a new shift stores 0 rather than NULL when they are never
	 * set.
	 */
	@Column(name = "kkmsumsale")
	private BigDecimal kkmSumSale = BigDecimal.ZERO;

	
	@Column(name = "kkmsumgain")
	private BigDecimal kkmSumGain = BigDecimal.ZERO;

	
	@Column(name = "kkmcountback")
	private Integer kkmCountBack = 0;

	
	@Column(name = "kkmsummoneyin")
	private BigDecimal kkmSumMoneyIn = BigDecimal.ZERO;

	
	@Column(name = "kkmsummoneyout")
	private BigDecimal kkmSumMoneyOut = BigDecimal.ZERO;

	
	@Column(name = "kkmcountmoneyin")
	private Integer kkmCountMoneyIn = 0;

	
	@Column(name = "kkmcountmoneyout")
	private Integer kkmCountMoneyOut = 0;

	
	@Column(name = "kkmsumback")
	private BigDecimal kkmSumBack = BigDecimal.ZERO;

	
	@Column(name = "kkmcountsale")
	private Integer kkmCountSale = 0;
	
}
