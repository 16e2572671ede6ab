/*
 * Exchange and connection status of a cash, held as Lombok-generated bean fields. The Boolean
 * connection can be null, while the primitive flags default to false.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.Date;

import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CashState {
    private Date lastDictLoad;
    private ExchangeStatus dictLoadState;
    private Date lastSaleUnload;
    private ExchangeStatus saleUnloadState;
    private Date lastSaleTime;
    private Boolean connection;
    private Date lastConnection;
    private boolean exchangeOn;
    private boolean seasonCash;
    private boolean licenseActive;
}
