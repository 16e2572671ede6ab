/*
 * Embeddable key of a tr row: id, idType bound to the idtype column, and lang.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;

@Data
@Embeddable
public class TranslationPK implements Serializable {
    private String id;

    @Column(name = "idtype")
    private Integer idType;

    private String lang;
}
