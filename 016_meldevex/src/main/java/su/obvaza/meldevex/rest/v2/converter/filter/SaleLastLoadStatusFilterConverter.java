/*
 * Hands the bean qualified "cashInfoSaleRepository" to the inherited ExchangeStatusFilterConverter
 * logic.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;

@Component
public class SaleLastLoadStatusFilterConverter extends ExchangeStatusFilterConverter {

    @Autowired
    @Qualifier("cashInfoSaleRepository")
    private CashInfoRepository cashInfoSaleRepository;

    /**
     * The parent class calls this to obtain the repository it works against.
     */
    @Override
    CashInfoRepository getStatusRepository() {
        return cashInfoSaleRepository;
    }
}
