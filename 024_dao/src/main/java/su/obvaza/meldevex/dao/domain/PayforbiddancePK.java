/*
 * Composite key of two integer columns. It is Serializable, as JPA requires for embedded ids.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;

import lombok.Data;
import lombok.ToString;

@Embeddable
@Data
@ToString
public class PayforbiddancePK implements Serializable {
	private Integer valutcode;
	private Integer deptcode;
}
