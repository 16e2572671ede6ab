/*
 * Lombok data holder linking a code and name to a goods item or stornoed item.
 */
package su.obvaza.artixinterchange.load.domain;


import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Consultant {
    private Long consultantid;
    private Long goodsitemid;
    private Long stornogoodsitemid;
    private String code;
    private String name;
}
