/*
 * Maps one row of the medicine table in the documentsAll schema, and each row belongs to one
 * Document. The backticks make Hibernate quote the mixed-case schema name.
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
@Entity(name = "medicine")
@Table(name = "medicine", schema = "`documentsAll`")
public class Medicine {

	public Medicine() {
	}

	/**
	 * The database assigns the identity value on insert, so the id stays null until the entity is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "medicineid")
	private Long medicineId;

	/**
	 * Bean validation rejects a null document before flush, and the column itself is declared
	 * non-nullable.
	 */
	@NotNull
	@ManyToOne
	@JoinColumn(name = "documentid", nullable = false)
	private Document document;

}
