/*
 * Maps one row of the stornogoodsitem table, a child of one Document that owns lists of Consultant
 * and Supplier rows. Each child holds the foreign key back to this item in its own stornoGoodsItem
 * field.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity(name = "stornogoodsitem")
@Table(name = "stornogoodsitem", schema = "`documentsAll`")
public class StornoGoodsItem {

	public StornoGoodsItem() {
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "stornogoodsitemid")
	private Long stornoGoodsItemId;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "documentid", nullable = false)
	private Document document;

	/**
	 * Deleting this item deletes its consultants, and dropping one from the list deletes that
	 * consultant row too; the list starts empty rather than null.
	 */
	@OneToMany(mappedBy = "stornoGoodsItem", cascade = CascadeType.REMOVE, orphanRemoval = true)
	private List<Consultant> consultants = new ArrayList<>();

	/**
	 * Suppliers follow the same rule: they are removed with the parent or when taken out of the
	 * list.
	 */
	@OneToMany(mappedBy = "stornoGoodsItem", cascade = CascadeType.REMOVE, orphanRemoval = true)
	private List<Supplier> suppliers = new ArrayList<>();

}
