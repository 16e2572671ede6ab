/*
 * Reads back-office dictionary state for a shop through the REST client, turning an offset-based
 * range into a page request.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.IDicts;

/**
 * Репозиторий, получает состояние справочников бэк-офиса.
 */
@Repository
public class DictsRest implements IDicts{

    @Autowired
    private IClientGetter clientGetter;

    @Override
    public List<DictBackOffice> getDictBackOfficeState(String shopCode, int from, int count) {
        // Integer division maps the offset to a page: from 25 with count 10 gives page 2, which
        // covers items 20 to 29, so an offset off a page boundary is rounded down. A count of 0
        // throws ArithmeticException.
        int pageNumber = from / count;
        return clientGetter.getClient().getDictEntity().getDictBackOfficeState(shopCode, pageNumber, count);
    }

    @Override
    public int getDictBackOfficeStateCount(String shopCode) {
        return clientGetter.getClient().getDictEntity().getDictBackOfficeStateCount(shopCode);
    }
}
