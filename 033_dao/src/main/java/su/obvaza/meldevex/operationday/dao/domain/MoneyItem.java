/*
 * Maps one row of the moneyitem table, where each row hangs off a single Document through the
 * documentid foreign key.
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
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity(name = "moneyitem")
@Table(name = "moneyitem", schema = "`documentsAll`")
public class MoneyItem {

	public MoneyItem() {
	}

	/**
	 * The id is filled in by the database identity column on insert, so it is null on a freshly
	 * constructed instance.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "moneyitemid")
	private Long moneyItemId;

	/**
	 * A document is mandatory both for validation and for the column definition.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "documentid", nullable = false)
	private Document document;

}
