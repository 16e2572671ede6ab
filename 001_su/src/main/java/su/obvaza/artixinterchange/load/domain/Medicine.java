/*
 * Lombok data holder of one goods item's medicine details, such as party, series, shelf life,
 * producer and country, keyed by document and item ids.
 */
package su.obvaza.artixinterchange.load.domain;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Medicine {
    private Long medicineid;
    private Long documentid;
    private Long goodsitemid;
    private Long stornogoodsitemid;
    private Integer code;
    private String party;
    private String series;
    private Date shelflife;
    private String producer;
    private String inn;
    private String country;
    private Integer options;
}
