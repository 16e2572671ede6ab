/*
 * Lombok data holder linking a supplier's code, name, phone and inn to a goods item.
 */
package su.obvaza.artixinterchange.load.domain;


import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Supplier {
    private Long supplierid;
    private Long goodsitemid;
    private Long stornogoodsitemid;
    private String code;
    private String name;
    private String phone;
    private String inn;
    private Integer agentpaymentobject;
}
