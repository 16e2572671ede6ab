/*
 * Gives the sale information of one cash register, taken from the state that the remote REST
 * client reports for that register. The last document date read follows the same path as the cash
 * info repositories: client getter, then cash entity, then the state by register code.
 */
package meldevex.cashregistry.rest.dao;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.info.LastDocumentDate;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class SaleInfoRepositoryRest implements SaleInfoRepository {

    /**
     * Injected by Spring and used on every read to obtain the current client.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void setLastDocumentDate(IServerObject cash, Date date) {
        throw new NotImplementedException("");
    }

    @Override
    public Date getLastDocumentDate(IServerObject cash) {
        // The last document date is the state's last sale time, looked up by the register's code
        // with the flag false; a null cash fails on getCode.
        return clientGetter.getClient().getCashEntity().getCashState(cash.getCode(), false).getLastSaleTime();
    }

    @Override
    public void reset() {
        throw new NotImplementedException("");
    }

    @Override
    public void setLastShiftEndDate(IServerObject cash, Date date) {
        throw new NotImplementedException("");
    }

    @Override
    public Date getLastShiftEndDate(IServerObject cash) {
        throw new NotImplementedException("");
    }

    @Override
    public Map<String, LastDocumentDate> getLastSaleDates(Set<String> ids) {
        throw new NotImplementedException("");
    }
}
