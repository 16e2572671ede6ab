/*
 * One picklist row: code, name, image, a parent code, a tmccode and an Integer itemorder.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("picklist")
public class Picklist {
    private String code;
    private String name;
    private String image;
    private String parent;
    private String tmccode;
    private Integer itemorder;
}
