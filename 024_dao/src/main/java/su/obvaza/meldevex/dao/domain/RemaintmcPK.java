/*
 * Embeddable two-part key of barcode and identifier, Serializable as JPA requires of composite key
 * classes.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class RemaintmcPK implements Serializable {
    private String barcode;

    private String identifier;
}
