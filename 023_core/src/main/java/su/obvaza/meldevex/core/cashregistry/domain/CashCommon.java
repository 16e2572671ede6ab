/*
 * Settings block embedded in a Cash, with no document of its own. Cash reads its two flags and
 * treats a missing block as both false.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import java.util.List;

import org.springframework.data.mongodb.core.mapping.DBRef;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

/**
 * Exchange settings shared by all endpoints.
 */
@Data
@NoArgsConstructor
public class CashCommon {

    private boolean scheduleActive;
    private boolean putDictInQueueMode;
    @DBRef
    private List<ExchangeType> exchangeTypes;
}
