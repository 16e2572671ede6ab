/*
 * Maps a tmckititem row keyed by an embedded TmcKitItemPK; with no name in @Entity, JPQL uses
 * TmcKitItem.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "tmckititem")
public class TmcKitItem {
    @EmbeddedId
    private TmcKitItemPK pk;

    private BigDecimal quantity;
}
