/*
 * Composite key embedded in InventCatalog, made of tmccode and catalogid, and Serializable as JPA
 * requires for embedded ids.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Embeddable
public class InventCatalogPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tmccode;
    private String catalogid;

    /**
     * Quotes catalogid but not tmccode, e.g. InventCatalogPK{tmccode=A1, catalogid='7'}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("InventCatalogPK{");
        sb.append("tmccode=").append(tmccode);
        sb.append(", catalogid='").append(catalogid).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
