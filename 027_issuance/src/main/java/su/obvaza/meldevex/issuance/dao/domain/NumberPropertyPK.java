/*
 * Embeddable composite key made of a prefix string and an integer length, compared field by field
 * through Lombok-generated equals and hashCode.
 */
package su.obvaza.meldevex.issuance.dao.domain;

import jakarta.persistence.Embeddable;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Embeddable
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NumberPropertyPK implements Serializable {

    private String prefix;

    private Integer length;

}
