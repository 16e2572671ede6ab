/*
 * Mongo document holding an endpoint's exchange status and final status under its id. Changes go
 * up to the central server.
 */
package su.obvaza.meldevex.core.cashregistry.domain.info;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Exchange status of an endpoint (by its code).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class CashStatus {
    @Id
    private String id;
    private ExchangeStatus status;
    private FinalExchangeStatus finalStatus;

    /**
     * Sets only id and status and leaves finalStatus null; the all-args constructor sets all
     * three.
     */
    public CashStatus(String id, ExchangeStatus status) {
        this.id = id;
        this.status = status;
    }
}
