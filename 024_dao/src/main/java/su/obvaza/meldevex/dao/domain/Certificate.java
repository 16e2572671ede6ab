/*
 * JPA entity for table certificate, with no @Column annotations, so each column is mapped from its
 * field name. Lombok @Data supplies accessors, and equals and hashCode are narrowed to the key.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity(name = "certificate")
@Table(name = "certificate")
@Data
@EqualsAndHashCode(of = "code")
public class Certificate {

	/**
	 * code is the key and the only field compared by equals and hashCode, so two certificates with
	 * the same code are equal whatever their other values.
	 */
	@Id
	private String code;
	private BigDecimal rangefrom;
	private BigDecimal rangeto;
	private String prefix;
	private String name;
	private BigDecimal sum;
	private Integer inputmask;
	private Integer fullyspend;
	private Integer skiplastsymbol;
	private String tmccode;
	private BigDecimal minsum;
	private BigDecimal maxsum;
	private BigDecimal multiplesum;
	private Integer deptcode;
	private Integer vatcode;
	private Integer paymentobject;
	private String regexpattern;
	private String discountcampaign;

	/**
	 * Covers every field through vatcode; paymentobject, regexpattern and discountcampaign do not
	 * appear in the text.
	 */
	@Override
	public String toString() {
		return "Certificate [code=" + code + ", rangefrom=" + rangefrom + ", rangeto=" + rangeto + ", prefix=" + prefix
				+ ", name=" + name + ", sum=" + sum + ", inputmask=" + inputmask + ", fullyspend=" + fullyspend
				+ ", skiplastsymbol=" + skiplastsymbol + ", tmccode=" + tmccode + ", minsum=" + minsum + ", maxsum="
				+ maxsum + ", multiplesum=" + multiplesum + ", deptcode=" + deptcode + ", vatcode=" + vatcode + "]";
	}

}
