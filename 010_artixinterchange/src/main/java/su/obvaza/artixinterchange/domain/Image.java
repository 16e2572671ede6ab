/*
 * One images row: id, idType and usageType, the values deleteImage names, plus the image string
 * itself.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("images")
public class Image {
    private String id;
    private Integer idType;
    private Integer usageType;
    private String image;
}
