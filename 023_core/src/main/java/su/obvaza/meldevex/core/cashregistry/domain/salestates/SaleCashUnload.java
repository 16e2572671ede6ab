/*
 * Mongo document for the step where a cash's sales from fromDate to toDate are unloaded, with lazy
 * references to its SaleCSLoad steps. Changes go up to the central server.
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
import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class SaleCashUnload extends SaleState {
    private Date fromDate;
    private Date toDate;
    /**
     * Starts empty so steps can be added before the first save.
     */
    @DBRef(lazy = true)
    private List<SaleCSLoad> saleCSLoads = new ArrayList<>();
}
