/*
 * Composite key made of a tmccode and a tmckitbarcode, Serializable, with @Data equality over both
 * fields.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Embeddable
@Data
public class TmcKitItemPK implements Serializable {
	@Column(name = "tmccode")
	private String tmcCode;
	@Column(name = "tmckitbarcode")
	private String tmcKitBarcode;
}
