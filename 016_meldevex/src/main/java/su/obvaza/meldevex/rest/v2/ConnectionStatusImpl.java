/*
 * Answers a connection check for one tree object: it loads the object by id from the repository
 * for its type, pings it and reports the measured timeout with an OK or ERROR status and the time
 * of the check. Cashes, cash SSTs, hybrid cashes, middle servers and virtual cashes are pinged
 * through CashCommunication, scales through ScaleDriver.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.cashregistry.netscales.ScaleDriver;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.v2.api.ConnectionStatusApi;
import su.obvaza.meldevex.rest.v2.api.models.ConnectionStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectTypeDto;

@Component
public class ConnectionStatusImpl implements ConnectionStatusApi.Interface {

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    @Qualifier("scaleDriverService")
    private ScaleDriver scaleDriver;
    @Autowired
    @Qualifier("cashCommunicationDictionary")
    private CashCommunication cashCommunication;

    /**
     * The object type selects both the repository and the ping route; an id missing from that
     * repository makes Assert.notNull throw IllegalArgumentException before any ping.
     */
    @Override
    public ConnectionStatusDto get(String id, TreeObjectTypeDto objectType, Authentication principal,
                                   HttpServletRequest request) throws Exception {

        ConnectionStatusDto connectionStatusDto = new ConnectionStatusDto();
        // Starts at 0, so any other object type is not pinged and is reported as OK with timeout
        // 0.
        Long timeout = 0L;
        if (objectType == TreeObjectTypeDto.CASH_SST || objectType == TreeObjectTypeDto.CASH ||
                objectType == TreeObjectTypeDto.MIDDLESERVER ||
                objectType == TreeObjectTypeDto.VIRTUALCASH ||
                objectType == TreeObjectTypeDto.CASH_HYBRID) {
            IEndpoint endpoint = null;
            // The switch has no default because the enclosing condition admits only these five
            // types.
            switch (objectType) {
                case CASH:
                case CASH_SST:
                case CASH_HYBRID:
                    endpoint = cashRepository.findOne(id);
                    break;
                case MIDDLESERVER:
                    endpoint = middleServerRepository.findOne(id);
                    break;
                case VIRTUALCASH:
                    endpoint = virtualCashRepository.findOne(id);
                    break;
            }
            Assert.notNull(endpoint, "Couldn't find appropriate object");
            timeout = cashCommunication.ping(endpoint);
        } else if (objectType == TreeObjectTypeDto.SCALE) {
            Scale scale = scaleRepository.findOne(id);
            Assert.notNull(scale, "Couldn't find appropriate object");
            timeout = scaleDriver.ping(scale);
        }
        connectionStatusDto.setTimeout(timeout);
        connectionStatusDto.setUpdateDate(new Date());
        // A null or negative ping result is reported as ERROR; e.g. 120 gives OK with timeout 120,
        // while -1 gives ERROR with timeout -1.
        if (timeout != null && timeout >= 0) {
            connectionStatusDto.setStatus(ConnectionStatusDto.StatusEnum.OK);
        } else {
            connectionStatusDto.setStatus(ConnectionStatusDto.StatusEnum.ERROR);
        }

        return connectionStatusDto;
    }
}
