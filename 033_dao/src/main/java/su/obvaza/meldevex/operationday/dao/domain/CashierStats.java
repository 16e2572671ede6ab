/*
 * JPA entity for the cashierstats table: each row has a database-generated key and must point at
 * one Workshift through workshiftid, and many rows may share the same shift.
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

/**
 * Статистика по кассиру.
 */
@Entity(name = "cashierstats")
@Table(name = "cashierstats", schema = "`documentsAll`")
public class CashierStats {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "cashierstatid")
	private Integer cashierStatId;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "workshiftid", nullable = false)
	private Workshift workshift;

	public Integer getCashierStatId() {
		return this.cashierStatId;
	}

	public Workshift getWorkshift() {
		return this.workshift;
	}

	public void setCashierStatId(Integer cashierStatId) {
		this.cashierStatId = cashierStatId;
	}

	public void setWorkshift(Workshift workshift) {
		this.workshift = workshift;
	}
}
