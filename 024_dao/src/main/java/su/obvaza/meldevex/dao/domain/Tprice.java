package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Цены ТМЦ для документа TPRICE
 */
@Entity(name = "tprices")
@Table(name = "tprices")
@Data
@EqualsAndHashCode(of = "pk")
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Tprice implements Serializable {

    /**
     * составной PK
     */
    @EmbeddedId
    private TpricePK pk;

    /**
     * Код документа
     */
    @Column(name = "documentid")
    private String documentId;

    /**
     * Цена
     */
    @Column(name = "price")
    private BigDecimal price;

    /**
     * Имя цены
     */
    @Column(name = "name")
    private String name;

    /**
     * Цена упаковки
     */
    @Column(name = "packingprice")
    private BigDecimal packingPrice;
}
