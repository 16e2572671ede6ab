/*
 * JPA entity for the payforbiddance table, keyed by a two-column embedded id. Equality and hash
 * come only from that key.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Entity(name="payforbiddance")
@Table(name="payforbiddance")
@Getter
@Setter
@EqualsAndHashCode(of = "pk")
public class Payforbiddance {

	/**
	 * The key is created eagerly, so callers can set its parts without a null check.
	 */
	@EmbeddedId
	private PayforbiddancePK pk = new PayforbiddancePK();
	
	/**
	 * This is a read-only mirror of the key column of the same name, so inserts and updates write
	 * it only through pk.
	 */
	@Column(insertable = false, updatable = false)
	private String valutcode;

	@Column(insertable = false, updatable = false)
	private String deptcode;

}
