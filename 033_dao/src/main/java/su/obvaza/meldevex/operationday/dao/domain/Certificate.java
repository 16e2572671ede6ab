/*
 * JPA entity for the certificate table: each row has a database-generated key and belongs to
 * exactly one Document through documentid, while one document may have many certificates.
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
 * Сертификаты.
 */
@Entity(name = "certificate")
@Table(name = "certificate", schema = "`documentsAll`")
public class Certificate {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "certificateid")
	private Integer certificateId;


	@NotNull
	@ManyToOne
	@JoinColumn(name = "documentid", nullable = false)
	private Document document;

	public Integer getCertificateId() {
		return this.certificateId;
	}

	public Document getDocument() {
		return this.document;
	}

	public void setCertificateId(Integer certificateId) {
		this.certificateId = certificateId;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}
