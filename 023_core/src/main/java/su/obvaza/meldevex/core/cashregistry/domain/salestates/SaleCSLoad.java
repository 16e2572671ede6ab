/*
 * Mongo document for the SaleCSLoad step of a cash's sales. It holds the shift number, flags for a
 * closed and an unloaded shift, and lazy references to SaleBackOffice steps. Changes go up to the
 * central server.
 */
package su.obvaza.meldevex.core.cashregistry.domain.salestates;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.ArrayList;
import java.util.Collection;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class SaleCSLoad extends SaleState {
    private Integer shiftNum;
    /**
     * Primitive flags, so both default to false when absent.
     */
    private boolean closedShift;
    private boolean unloaded;
    @DBRef(lazy = true)
    private Collection<SaleBackOffice> saleBackOffices = new ArrayList<>();
}
