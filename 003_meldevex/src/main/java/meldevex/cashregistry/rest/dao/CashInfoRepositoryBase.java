/*
 * Common parent of the REST-backed cash info repositories, which is extended here by the
 * dictionary and sale variants. It implements the setter and reset operations of
 * CashInfoRepository once, so each subclass only has to supply the read methods it answers from
 * the remote cash state. It holds no state of its own.
 */
package meldevex.cashregistry.rest.dao;

import java.util.Date;

import org.apache.commons.lang3.NotImplementedException;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashStatus;

public abstract class CashInfoRepositoryBase implements CashInfoRepository {

    /**
     * Protected, so only subclasses create instances; the class is abstract in any case.
     */
    protected CashInfoRepositoryBase() {
    }

    @Override
    public void setLastLoadStart(IServerObject cash, Date date) {
        throw new NotImplementedException("");
    }

    @Override
    public void setStatus(IServerObject cash, ExchangeStatus status) {
        throw new NotImplementedException("");
    }

    @Override
    public void setFinalStatus(String cash, FinalExchangeStatus finalStatus) {
        throw new NotImplementedException("");
    }

    @Override
    public void reset() {
        throw new NotImplementedException("");
    }

    @Override
    public void setLastLoadStart(CashLastLoadStart cashLastLoadStart) {
        throw new NotImplementedException("");
    }

    @Override
    public void setStatus(CashStatus cashStatus) {
        throw new NotImplementedException("");
    }
}
