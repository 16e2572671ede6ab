/*
 * Supplies the dictionary cash-info repository as the status source for the logic inherited from
 * ExchangeStatusFilterConverter, so cashes are judged by their dictionary upload status.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;

@Component
public class DictLastUploadStatusFilterConverter extends ExchangeStatusFilterConverter {

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    @Override
    CashInfoRepository getStatusRepository() {
        return cashInfoDictionaryRepository;
    }

}
