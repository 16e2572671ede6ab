/*
 * Maps a tmcscaleimage row keyed by an embedded TmcScaleImagePK, holding an image string and its
 * extension.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "tmcscaleimage")
@Table(name = "tmcscaleimage")
public class TmcScaleImage {
    @EmbeddedId
    private TmcScaleImagePK pk;

    private String image;

    private String extension;
}
