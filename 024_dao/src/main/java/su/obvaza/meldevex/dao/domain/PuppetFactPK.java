/*
 * Embeddable composite key naming a fact by node id and fact name. JPA needs it Serializable with
 * value-based equals and hashCode, which Lombok generates over both fields.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Embeddable
@Getter
@Setter
@EqualsAndHashCode
@AllArgsConstructor
@NoArgsConstructor
@Builder(toBuilder = true)
public class PuppetFactPK implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nodeId;
    private String factName;
}
