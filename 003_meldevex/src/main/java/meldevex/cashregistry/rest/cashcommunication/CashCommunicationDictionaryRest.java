/*
 * Answers the cash communication contract by delegating to a remote client that is fetched through
 * the injected IClientGetter on every call. Ping is the only operation that reaches the remote
 * side. It checks the endpoint locally first and then asks the server to ping by cash code.
 */
package meldevex.cashregistry.rest.cashcommunication;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.cashcommunication.ExecuteResult;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class CashCommunicationDictionaryRest implements CashCommunication {

    /**
     * Supplies the remote client; the setter lets it be replaced outside Spring injection.
     */
    @Autowired
    @Getter
    @Setter
    private IClientGetter clientGetter;

    public CashCommunicationDictionaryRest() {
    }

    @Override
    public boolean startLoad(final IEndpoint cash, final Cluster cluster, final String loadScript) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public boolean startUnload(final IEndpoint cash, final Cluster cluster, final String unloadScript, final Date fromDate, final Date toDate, final String shopId, final String cashCode) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public ExecuteResult execute(final IEndpoint endpoint, final String command, final boolean isNewThread) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public void reconfigureSyncProperties(final IEndpoint cash, final Cluster cluster) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public Long ping(final IEndpoint cash) {
        // StringUtils.isEmpty is true for both null and "", and in both cases the method returns
        // -1 without a remote call. An address of only spaces is not empty, so it still goes to
        // the server.
        if (StringUtils.isEmpty(cash.getIp())) {
            return -1L;
        } else {
            // The server is given the cash code, not the IP; the IP only decides whether to call
            // at all.
            return clientGetter.getClient().getCashCommunicationEntity().ping(cash.getCode());
        }
    }
}
