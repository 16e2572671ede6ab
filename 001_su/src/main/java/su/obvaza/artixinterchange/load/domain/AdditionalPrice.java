/*
 * Holds an additional price, linked by discitemid and documentid, with an effective date. Lombok
 * @Data generates its accessors.
 */
package su.obvaza.artixinterchange.load.domain;

import java.util.Date;

import lombok.Data;

@Data
public class AdditionalPrice {

    private Long additionalpriceid;
    private Long discitemid;
    private String name;
    private String documentid;
    private Date effectivedate;

}
