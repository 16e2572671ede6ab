/*
 * JPA entity for a row of table catalogrestrict, linking a restriction id to a catalog item and a
 * department code.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity(name = "CatalogRestrict")
@Table(name = "catalogrestrict")
@Data
public class CatalogRestrict {

	/**
	 * The database identity column generates the key, so it is null until the row is inserted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;

	@Column(name = "restrictid")
	private Integer restrictId;

	@Column(name = "catalogid")
	private Integer catalogId;

	@Column(name = "deptcode")
	private Integer deptCode;

}
