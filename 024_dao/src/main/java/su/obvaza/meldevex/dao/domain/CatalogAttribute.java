/*
 * JPA entity for one row of table catalogattribute, holding per-item values such as alcohol
 * percent, age and integer codes. Lombok supplies accessors, equals, hashCode and both
 * constructors.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
 * Идентификатором записи служит catalogid: таблица связывает атрибуты с товаром каталога.
 */
@Entity
@Table(name = "catalogattribute")
@Data
@AllArgsConstructor
@NoArgsConstructor

public class CatalogAttribute {

	/**
	 * catalogId is the primary key, so each catalog item has at most one row here.
	 */
	@Id
	@Column(name = "catalogid")
	private Integer catalogId;

	@Column(name = "alcoholpercent")
	private BigDecimal alcoholPercent;

	@Column(name = "attribute")
	private Integer attribute;

	@Column(name = "age")
	private Integer age;

	@Column(name = "egaistype")
	private Integer egaisType;

	/**
	 * Prints only catalogId and attribute; alcoholPercent, age and egaisType are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CatalogAttribute [catalogid=");
		builder.append(catalogId);
		builder.append(", attribute=");
		builder.append(attribute);
		builder.append("]");
		return builder.toString();
	}

}
