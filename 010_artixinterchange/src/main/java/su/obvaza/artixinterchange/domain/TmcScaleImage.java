/*
 * Holds an image for a PLU within a scale group, with both of those fields marked @CommandId; the
 * image is kept as a String beside its extension.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcscaleimage")
public class TmcScaleImage {

    @CommandId
    private Integer plu;
    @CommandId
    private String tmcscalegroupcode;

    private String image;
    private String extension;
}
