/*
 * Composite key embedded in Prices. It is Serializable as JPA requires for ids. @Data's equals and
 * hashCode cover all three columns.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import lombok.Data;
import lombok.ToString;

@Embeddable
@Data
@ToString
public class PricesPK implements Serializable {

    @Column (name = "barcode")
    private String barcode;

    @Column (name = "documentid")
    private String documentid;

    @Column (name = "doctype")
    private Integer doctype;

}
