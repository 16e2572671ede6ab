/*
 * Answers whether an IP is already taken by an endpoint of any of six kinds: cash, scale, price
 * checker, price printer, middle server or virtual cash. Each kind has its own EndpointRepository,
 * chosen by bean qualifier, and existsByIp checks them one after another.
 */
package su.obvaza.meldevex.rest.v2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.repository.EndpointRepository;

@Service
public class EndpointHelper {

    private static final Logger log = LoggerFactory.getLogger(EndpointHelper.class);

    /**
     * Each qualifier picks the specific bean named with the Original suffix, not just any
     * EndpointRepository of that type.
     */
    @Autowired
    @Qualifier("cashRepositoryOriginal")
    private EndpointRepository<Cash> cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryOriginal")
    private EndpointRepository<VirtualCash> virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryOriginal")
    private EndpointRepository<MiddleServer> middleRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryOriginal")
    private EndpointRepository<PriceChecker> checkerRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryOriginal")
    private EndpointRepository<PricePrinter> printerRepository;

    @Autowired
    @Qualifier("scaleRepositoryOriginal")
    private EndpointRepository<Scale> scaleRepository;

    public boolean existsByIp(String ip) {
        // The || chain short-circuits, so lookups stop at the first repository that reports the
        // IP. For example, an IP held only by a scale costs two queries (cash, then scale), while
        // an unused IP costs all six.
        boolean result = cashRepository.existsByIp(ip) ||
                scaleRepository.existsByIp(ip) ||
                checkerRepository.existsByIp(ip) ||
                printerRepository.existsByIp(ip) ||
                middleRepository.existsByIp(ip) ||
                virtualCashRepository.existsByIp(ip);
        // The log records only the combined result, not which repository matched.
        log.debug("result of exists:{}", result);
        return result;
    }
}
