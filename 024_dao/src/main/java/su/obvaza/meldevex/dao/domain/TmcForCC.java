/*
 * Maps a row of table tmc to a JPA entity that adds its own columns to those inherited from
 * BaseTmc. Lombok supplies accessors, constructors and toString, while equals and hashCode are
 * hand-written so that both start from the BaseTmc result and then use the same local fields.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity 
@Table (name="tmc")
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TmcForCC extends BaseTmc{
	// All fields are wrappers or Strings, so an unset column stays null rather than zero;
	// Objects.equals and Objects.hashCode below handle that.
	private Integer vatcode1;
	private Integer vatcode2;
	private Integer vatcode3;
	private Integer vatcode4;
	private Integer vatcode5;
	private Integer dcode;
	private Integer measure;
	private Integer pricetype;
	private String groupcode;
	private Integer aspectschemecode;
	private Integer aspectvaluesetcode;
	private Integer aspectusecase;
	private Integer aspectselectionrule;
	private String documentquantlimit;
	private Integer age;
	private String alcoholpercent;
	private String inn;
	private String kpp;
	private Integer alctypecode;
	private Integer manufacturercountrycode;
	private Integer paymentobject;
	private String packagecode;
	private Integer ownertype;

	// packagecode and ownertype take no part in equality
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Inherited fields are compared first, and when BaseTmc reports a difference no local
		// field is examined.
		if (!super.equals(obj))
			return false;
		// An exact class match is required, so a subclass instance never equals a TmcForCC, which
		// keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		TmcForCC other = (TmcForCC) obj;
		return Objects.equals(age, other.age)
				&& Objects.equals(alcoholpercent, other.alcoholpercent)
				&& Objects.equals(alctypecode, other.alctypecode)
				&& Objects.equals(aspectschemecode, other.aspectschemecode)
				&& Objects.equals(aspectselectionrule, other.aspectselectionrule)
				&& Objects.equals(aspectusecase, other.aspectusecase)
				&& Objects.equals(aspectvaluesetcode, other.aspectvaluesetcode)
				&& Objects.equals(dcode, other.dcode)
				&& Objects.equals(documentquantlimit, other.documentquantlimit)
				&& Objects.equals(groupcode, other.groupcode)
				&& Objects.equals(inn, other.inn)
				&& Objects.equals(kpp, other.kpp)
				&& Objects.equals(manufacturercountrycode, other.manufacturercountrycode)
				&& Objects.equals(measure, other.measure)
				&& Objects.equals(paymentobject, other.paymentobject)
				&& Objects.equals(pricetype, other.pricetype)
				&& Objects.equals(vatcode1, other.vatcode1)
				&& Objects.equals(vatcode2, other.vatcode2)
				&& Objects.equals(vatcode3, other.vatcode3)
				&& Objects.equals(vatcode4, other.vatcode4)
				&& Objects.equals(vatcode5, other.vatcode5);
	}

	@Override
	public int hashCode() {
		// Starting from the BaseTmc hash and folding in the same 21 fields that equals compares
		// keeps equal objects' hashes equal. packagecode and ownertype must stay out here as well.
		int result = super.hashCode();
		// Each step computes result = 31 * result + fieldHash, with int overflow wrapping. A null
		// field adds 0: a super hash of 5 and a null age give 155.
		result = 31 * result + Objects.hashCode(age);
		result = 31 * result + Objects.hashCode(alcoholpercent);
		result = 31 * result + Objects.hashCode(alctypecode);
		result = 31 * result + Objects.hashCode(aspectschemecode);
		result = 31 * result + Objects.hashCode(aspectselectionrule);
		result = 31 * result + Objects.hashCode(aspectusecase);
		result = 31 * result + Objects.hashCode(aspectvaluesetcode);
		result = 31 * result + Objects.hashCode(dcode);
		result = 31 * result + Objects.hashCode(documentquantlimit);
		result = 31 * result + Objects.hashCode(groupcode);
		result = 31 * result + Objects.hashCode(inn);
		result = 31 * result + Objects.hashCode(kpp);
		result = 31 * result + Objects.hashCode(manufacturercountrycode);
		result = 31 * result + Objects.hashCode(measure);
		result = 31 * result + Objects.hashCode(paymentobject);
		result = 31 * result + Objects.hashCode(pricetype);
		result = 31 * result + Objects.hashCode(vatcode1);
		result = 31 * result + Objects.hashCode(vatcode2);
		result = 31 * result + Objects.hashCode(vatcode3);
		result = 31 * result + Objects.hashCode(vatcode4);
		result = 31 * result + Objects.hashCode(vatcode5);
		return result;
	}
	
}
