/*
 * Maps a cardgroupverification row, identified by a three-column embedded key, to one
 * extraverification integer.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "CardGroupVerification")
@Table(name = "cardgroupverification")
public class CardGroupVerification {
    @EmbeddedId
    private CardGroupVerificationPK pk;

    @Column(name = "extraverification")
    private Integer extraVerification;
}
