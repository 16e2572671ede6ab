/*
 * Declares the shared column set of a goods record that concrete entities inherit: as a mapped
 * superclass it has no table of its own, so each subclass table carries these columns keyed by
 * bcode, and Lombok generates the accessors, both constructors, equals, hashCode and toString.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@MappedSuperclass
@NoArgsConstructor
@AllArgsConstructor
public class BaseTmc {
	/**
	 * bcode is the primary key in every subclass entity, yet the generated equals and hashCode
	 * compare every field, not just this one.
	 */
	@Id
	protected String bcode;
	protected String code;
	protected String name;
	protected String articul;
	protected BigDecimal cquant;
	protected BigDecimal price;
	protected BigDecimal minprice;
	protected BigDecimal quantdefault;
	protected BigDecimal quantlimit;
	protected Integer ostat;
	protected Integer links;
	
	@Column(name="quant_mode")
	protected Integer quantMode;
	
	@Column(name="bcode_mode")
	protected Integer bcodeMode;
	
	@Column(name="op_mode")
	protected Integer opMode;
	
	@Column(name="dept_mode")
	protected Integer deptMode;
	
	@Column(name="price_mode")
	protected Integer priceMode;
	
	@Column(name="unit_weight")
	protected BigDecimal unitWeight;
	
	@Column(name="loyaltymode")
	protected Integer loyaltymode;
	
	@Column(name="remain")
	protected BigDecimal remain;
	
	@Column(name="remaindate")
	protected Date remainDate;
	
	@Column(name="tara_flag")
	protected Integer taraFlag;
	
	@Column(name="tara_default")
	protected String taraDefault;
	
	@Column(name="tara_mode")
	protected Integer taraMode;
	
	/**
	 * ntin and trucode are private, so subclasses reach them only through the Lombok-generated
	 * accessors.
	 */
	private String ntin;
	
	private String trucode;
	
	protected String extendetoptions;
	
	protected BigDecimal minretailprice;

	/**
	 * Exposes the extendetoptions field under the property name extendedoptions, beside the
	 * generated getExtendetoptions and setExtendetoptions, which read and write the same field.
	 */
	public String getExtendedoptions() {
		return extendetoptions;
	}

	public void setExtendedoptions(String extendedoptions) {
		extendetoptions = extendedoptions;
	}

}
