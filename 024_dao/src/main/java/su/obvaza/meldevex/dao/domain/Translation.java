/*
 * Maps a tr row keyed by an embedded TranslationPK, holding the translated value as a string.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "tr")
public class Translation {
    @EmbeddedId
    private TranslationPK pk;

    private String value;
}
