/*
 * JPA entity for the client table: each row gets a database-generated clientitemid and hangs off
 * one required Document through documentid.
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
 * Клиенты.
 */
@Entity(name = "client")
@Table(name = "client", schema = "`documentsAll`")
public class Client {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "clientitemid")
	private Integer clientItemId;

	@NotNull
	@ManyToOne
	@JoinColumn(name = "documentid", nullable = false)
	private Document document;


	public Integer getClientItemId() {
		return this.clientItemId;
	}

	public Document getDocument() {
		return this.document;
	}

	public void setClientItemId(Integer clientItemId) {
		this.clientItemId = clientItemId;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
}
