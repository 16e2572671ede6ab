/*
 * JPA entity for the consultant table: each row gets a database-generated Long key and can link to
 * a goods item, a storno goods item, both or neither, since neither join column is marked
 * required.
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

/**
 * Консультанты.
 */
@Entity(name = "consultant")
@Table(name = "consultant", schema = "`documentsAll`")
public class Consultant {

	/**
	 * Typed Long, so setConsultantId needs a Long rather than an Integer.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "consultantid")
	private Long consultantId;

	/**
	 * Writes goodsitemid; a null association stores no goods item.
	 */
	@ManyToOne
	@JoinColumn(name = "goodsitemid")
	private GoodsItem goodsItem;

	/**
	 * Writes stornogoodsitemid independently of goodsItem, and nothing here stops both from being
	 * set.
	 */
	@ManyToOne
	@JoinColumn(name = "stornogoodsitemid")
	private StornoGoodsItem stornoGoodsItem;


	public Long getConsultantId() {
		return this.consultantId;
	}

	public GoodsItem getGoodsItem() {
		return this.goodsItem;
	}

	public StornoGoodsItem getStornoGoodsItem() {
		return this.stornoGoodsItem;
	}

	public void setConsultantId(Long consultantId) {
		this.consultantId = consultantId;
	}

	public void setGoodsItem(GoodsItem goodsItem) {
		this.goodsItem = goodsItem;
	}

	public void setStornoGoodsItem(StornoGoodsItem stornoGoodsItem) {
		this.stornoGoodsItem = stornoGoodsItem;
	}
}
