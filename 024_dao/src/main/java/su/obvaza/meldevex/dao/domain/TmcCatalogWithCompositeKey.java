package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

/**
 * The tmccatalog row keyed by both product code and catalog id.
 */
@Data
@Entity(name = "tmccatalog")
@Table(name = "tmccatalog")
public class TmcCatalogWithCompositeKey {
    @EmbeddedId
    private TmcCatalogPK pk;

    @Column(name = "tmcprice")
    private BigDecimal tmcPrice;

    private String image;
}
