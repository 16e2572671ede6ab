/*
 * JPA entity for the pendingcheck table. One row holds a document, its status, its shop and cash
 * codes, and its change timestamps. Lombok supplies accessors and a no-argument constructor for
 * JPA. The explicit constructor sets every field except updateTime.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Entity(name="pendingcheck")
@Table(name="pendingcheck")
@Data
@NoArgsConstructor
@EqualsAndHashCode(exclude = "updateTime")
@ToString
public class PendingCheck {
	/**
	 * With IDENTITY, the database assigns the id on insert, so it stays null until the entity is
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	private String documentid;
	private String document;
	/**
	 * The status is stored as the constant's name, so renaming a constant orphans existing rows.
	 */
	@Enumerated(EnumType.STRING)
	private PendingCheckStatus state;
	private String  shopcode;
	private String cashcode;
	@Column(name="change_date")
	private Date changeDate;
	/**
	 * Because this is excluded from equals and hashCode, a reloaded row with a newer timestamp
	 * still equals its earlier copy.
	 */
	@Column(name="update_time", insertable = false, updatable = false)
	private Date updateTime;
	@Column(name="last_state")
	private Boolean lastState;
	/**
	 * This is not persisted, so it is null on any entity loaded from the database.
	 */
	@Transient
	private Date openDate;

	// updateTime is filled by the database and is therefore not taken here
	public PendingCheck(Long id, String documentid, String document, PendingCheckStatus state, String shopcode,
			String cashcode, Date changeDate, Boolean lastState, Date openDate) {
		this.id = id;
		this.documentid = documentid;
		this.document = document;
		this.state = state;
		this.shopcode = shopcode;
		this.cashcode = cashcode;
		this.changeDate = changeDate;
		this.lastState = lastState;
		this.openDate = openDate;
	}
}
