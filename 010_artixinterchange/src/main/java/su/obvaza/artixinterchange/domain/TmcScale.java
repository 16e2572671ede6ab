/*
 * Describes a product's scale setup: four fields marked @CommandId (scale code, product code,
 * scale group and PLU), then label text and integer label settings.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcscale")
public class TmcScale {

    @CommandId
    private String tmcscalecode;
    @CommandId
    private String tmccode;
    @CommandId
    private String tmcscalegroupcode;
    @CommandId
    private Integer plu;

    private String ingredients;
    private String manufacturer;
    private Integer prefix;
    private Integer produceddate;
    private Integer sellbydate;
    private Integer sellbytime;
    private Integer labelnumber;
}
