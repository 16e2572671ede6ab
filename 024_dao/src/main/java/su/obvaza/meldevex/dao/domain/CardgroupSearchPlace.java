/*
 * Maps a cardgroupsearchplace row keyed by card group id, with a name and extended parameters.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "cardgroupsearchplace")
public class CardgroupSearchPlace {
    @Id
    private Integer idcardgroup;

    /**
     * Stored as the constant's name, so renaming a SearchPlaceType constant breaks existing rows.
     */
    @Enumerated(EnumType.STRING)
    private SearchPlaceType searchplace;

    private String name;
    private String extendedparams;
}
