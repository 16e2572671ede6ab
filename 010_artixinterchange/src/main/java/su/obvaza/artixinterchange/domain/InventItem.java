/*
 * Holds one inventory item as a plain mutable bean: Lombok generates getters, setters, toString,
 * equals and hashCode for the outer class and for each nested class. The outer class and
 * AdditionalBCode both carry the Table annotation with value "tmc". Fields marked Ignore include
 * every array and the nested options object, and Column gives an explicit name where one is set.
 * The nested option classes group flags for remains, quantity, price and item behaviour, and are
 * reached through the options field.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Ignore;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * Lombok's equals compares every field and compares arrays with Arrays.deepEquals. So two items
 * that differ only in an extra barcode, or in a null versus an empty array, are not equal.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Table(value = "tmc")
public class InventItem {
	@Column("code")
	private String inventCode;
	private String name;
	@Column("bcode")
	private String barcode;
	
	/**
	 * Extra barcodes, each able to carry its own price, quantities and name, kept beside the
	 * single main barcode field.
	 */
	@Ignore
	private AdditionalBCode[] barcodes;
	
	private BigDecimal price;
	private BigDecimal minPrice;
	
	@Ignore
	private AdditionalPrice[] additionalPrices;
	
	@Ignore
	private InventOptions options; 
	
	private String extendedOptions;
	
	/**
	 * The field name and the annotated column name differ here, so search for "pricetype" as well
	 * when tracing where this value comes from.
	 */
	@Column("pricetype")
	private Integer discAutoScheme;
	@Column("dcode")
	private Integer deptCode;
	@Ignore
	private Integer taxGroupCode;
	@Column("measure")
	private Integer measureCode;
	
	private String articul;
	
	@Ignore
	private TimePeriod[] sellRestrictPeriods;
	@Column("quantdefault")
	private BigDecimal defaultQuantity;
	@Column("cquant")
	private BigDecimal cquant;
	
	@Column("groupcode")
	private String inventGroup;
	
	private BigDecimal remain;
	/**
	 * Lombok's getter and setter hand over the mutable Date itself, so changing the returned
	 * object changes this item too.
	 */
	private Date remainDate;
	
	private Integer aspectschemecode;
	private Integer aspectvaluesetcode;
	private Integer aspectusecase;
	private Integer aspectselectionrule;
	
	@Ignore
	private Integer[] lvatcode;
	
	@Column("tara_flag")
	private Integer taraflag;
	@Column("tara_mode")
	private Integer taramode;
	@Column("unit_weight")
	private BigDecimal taracapacity;
	
	private Integer age;
	private BigDecimal alcoholpercent;
	private String inn;
	private String kpp;
	private Integer alctypecode;
	private Integer manufacturercountrycode;
	private Integer paymentobject;
	private Integer paymentmethod;
	private Integer loyaltymode;
	private BigDecimal minretailprice;
	private String ntin;
	private String packagecode;
	private Integer ownertype;
	private String trucode;
	
	@Table(value = "tmc")
	@Getter
	@Setter
	@ToString
	@EqualsAndHashCode
	public static class AdditionalBCode {
		/**
		 * Needed explicitly, because declaring the two-argument constructor removes Java's
		 * implicit no-argument one.
		 */
		public AdditionalBCode() {}
		
		/**
		 * Fills only price and barcode. additionalPrices, cquant, name and defaultQuantity stay
		 * null until set.
		 */
		public AdditionalBCode(BigDecimal price, String barcode) {
			this.price = price;
			this.barcode = barcode;
		}
		
		private BigDecimal price;
		private String barcode;
		private AdditionalPrice[] additionalPrices; 
		private BigDecimal cquant;
		private String name;
		private BigDecimal defaultQuantity;
	}
	
	@Getter
	@Setter
	@ToString
	@EqualsAndHashCode
	public static class InventOptions {
		private RemainsOptions remainsOptions;
		private QuantityOptions quantityOptions;
		private PriceOptions priceOptions;
		private InventItemOptions inventItemOptions;
	}
	
	@Getter
	@Setter
	@ToString
	@EqualsAndHashCode
	public static class RemainsOptions {
		/**
		 * Boolean wrappers here and in the other option classes may be null, which is distinct
		 * from false. Check for null before unboxing them.
		 */
		private Boolean manualRemainTrace;
		private Boolean modifyRemainDepartment;
		private Boolean traceRemainByCode;
		private Boolean traceRemainDepartment;
		private Boolean traceRemainBack;
	}
	
	@Getter
	@Setter
	@ToString
	@EqualsAndHashCode
	public static class QuantityOptions {
		private Boolean enableDefaultQuantity;
		private Boolean enableQuantityLimit;
		private BigDecimal quantityLimit;
		private Boolean enableQuantityScales;
		private Boolean enableQuantityBarcode;
		private Boolean enableQuantityManual;
		private Boolean requireQuantityManual;
		private Boolean requireQuantityBarcode;
		private Boolean requireQuantityScales;
		private BigDecimal documentquantlimit;
		/**
		 * Unlike the other enable flags, this one is an Integer, so it is read as a number rather
		 * than as true or false.
		 */
		private Integer enableDocumentQuantityLimit;
		private Boolean autoGetQuantityFromScales;
	}
	
	@Getter
	@Setter
	@ToString
	@EqualsAndHashCode
	public static class PriceOptions {
		private Boolean enablePriceManual;
		private Boolean requirePriceManual;
		private Boolean requireSelectPrice;
		private Boolean requireDeferredPrice;
		private Boolean enableExciseMarkPrice;
	}
	
	@Getter
	@Setter
	@ToString
	@EqualsAndHashCode
	public static class InventItemOptions {
		private Boolean disableBackInSale;
		private Boolean disableInventShow;
		private Boolean disableInventSale;
		private Boolean disableInventBack;
		private Boolean requireDepartmentManual;
		private Boolean enableDepartmentManual;
		private Boolean enableBarcodeManual;
		private Boolean enableBarcodeScanner;
		private Boolean visualverify;
		private Boolean ageverify;
		private Boolean requireSaleRestrict;
		private Boolean egaisverify;
		private Boolean prepackaged;
		private Boolean nopdfegaisverify;
		private Boolean alcoset;
		private Boolean freesale;
		private Boolean rfidverify;
		private Boolean weightcontrolbypass;
		private Boolean lowweight;
		private Boolean tobacco;
		private Boolean shoes;
		private Boolean fuzzyweight;
		private Boolean markdownverify;
		private Boolean ignoremarking;
		private Boolean ignorecrptverify;
		private Boolean doublemarked;
		private Boolean ukz;
		private Boolean dispensebyprescription;
	}
}
