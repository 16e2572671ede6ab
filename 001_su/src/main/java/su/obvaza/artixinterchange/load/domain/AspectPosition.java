/*
 * Holds one aspect value of a goods item for a cash code: aspect code and name, value code and
 * name, aspect order and product section code.
 */
package su.obvaza.artixinterchange.load.domain;

import lombok.Data;

@Data
public class AspectPosition {

    private String cashcode;
    private Long goodsitemid;
    private String aspectcode;
    private Integer aspectvaluecode;
    private Integer aspectorder;
    private String aspectname;
    private String aspectvaluename;
    private String productsectioncode;

}
