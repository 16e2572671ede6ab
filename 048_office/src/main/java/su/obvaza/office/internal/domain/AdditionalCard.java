/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for these nullable card
 * fields.
 */
package su.obvaza.office.internal.domain;

import lombok.Data;

@Data
public class AdditionalCard {

    private String additionalNumber;
    private Long idCardGroup;
    private String cardnumber;
    private String idclient;
    private Boolean isactive;

}
