/*
 * Maps one row of the supplier table, which may point at a GoodsItem, a StornoGoodsItem, or both.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity(name = "supplier")
@Table(name = "supplier", schema = "`documentsAll`")
public class Supplier {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "supplierid")
	private Long supplierId;

	/**
	 * Neither join column is declared non-nullable, so either link may be absent.
	 */
	@ManyToOne
	@JoinColumn(name = "goodsitemid")
	private GoodsItem goodsItem;

	/**
	 * This side owns the foreign key that StornoGoodsItem.suppliers reads through mappedBy.
	 */
	@ManyToOne
	@JoinColumn(name = "stornogoodsitemid")
	private StornoGoodsItem stornoGoodsItem;

}
