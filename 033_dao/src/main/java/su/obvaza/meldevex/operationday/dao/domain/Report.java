/*
 * Maps one row of the report table, with each row linked to one Workshift rather than to a
 * Document.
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
@Entity(name = "report")
@Table(name = "report", schema = "`documentsAll`")
public class Report {

	public Report() {
	}

	/**
	 * Unlike the document items, this key is an Integer, and the database assigns it on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "reportid")
	private Integer reportId;

	/**
	 * Every report needs a workshift, enforced by validation and the non-null join column.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "workshiftid", nullable = false)
	private Workshift workshift;

}
