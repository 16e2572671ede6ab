/*
 * JPA entity for the dept table, carrying codes, five VAT code slots, two modes, a price type, a
 * sum limit, a name, client and merchant identifiers and a document prefix. Lombok generates the
 * remaining accessors and the builder. The hand-written sum_limit accessors and toString replace
 * Lombok's versions of those methods.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Entity(name = "dept")
@Table(name = "dept")
public class Dept {

	/**
	 * Integer primary key with no generation strategy declared, so callers must set it before
	 * persisting.
	 */
	@Id
	private Integer code;
	
	private String bcode;
	
	private Integer vatcode1;
	
	private Integer vatcode2;
	
	private Integer vatcode3;
	
	private Integer vatcode4;
	
	private Integer vatcode5;
	
	private Integer mode1;
	
	private Integer mode2;
	
	private Integer priceType;
	
	private BigDecimal sum_limit;

	private String name;
	
	/**
	 * Only idClient and merchantId name their columns explicitly; every other field uses the
	 * provider's default column naming.
	 */
	@Column(name = "idclient")
	private String idClient;
	
	@Column(name = "merchantid")
	private String merchantId;
	
	private String documentPrefix;
	
	
	public BigDecimal getSum_limit() {
		return sum_limit;
	}

	public void setSum_limit(BigDecimal sum_limit) {
		this.sum_limit = sum_limit;
	}

	/**
	 * Lists every field except merchantId and prints idClient under the label client, e.g. "...,
	 * name=Main, client=42, documentPrefix=A]".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Dept [code=");
		builder.append(code);
		builder.append(", bcode=");
		builder.append(bcode);
		builder.append(", vatcode1=");
		builder.append(vatcode1);
		builder.append(", vatcode2=");
		builder.append(vatcode2);
		builder.append(", vatcode3=");
		builder.append(vatcode3);
		builder.append(", vatcode4=");
		builder.append(vatcode4);
		builder.append(", vatcode5=");
		builder.append(vatcode5);
		builder.append(", mode1=");
		builder.append(mode1);
		builder.append(", mode2=");
		builder.append(mode2);
		builder.append(", priceType=");
		builder.append(priceType);
		builder.append(", sum_limit=");
		builder.append(sum_limit);
		builder.append(", name=");
		builder.append(name);
		builder.append(", client=");
		builder.append(idClient);
		builder.append(", documentPrefix=");
		builder.append(documentPrefix);
		builder.append("]");
		return builder.toString();
	}
}
