/*
 * Spring bean that writes only the isInitialized field of a Cash, MiddleServer or VirtualCash
 * through the repository for its concrete type. It publishes itself in a static field from
 * afterPropertiesSet, so static callers such as markAsInitialized can reach it without injection.
 * Until Spring has finished setting up this bean, instance() returns null, and callers are
 * expected to check for that.
 */
package su.obvaza.meldevex.cashcommunication.thrift;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.IInitializable;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

/**
 * Класс для прямой записи признака isInitialized
 */
@Component
public class IInitializablePersiste implements InitializingBean {

    /**
     * Null until afterPropertiesSet runs. It is set once per bean creation, and a later bean of
     * this type would overwrite it.
     */
    private static IInitializablePersiste singletonInstance;

    public static IInitializablePersiste instance() {
        return singletonInstance;
    }

    @Autowired
    @Qualifier("cashRepositoryOriginal")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryOriginal")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryOriginal")
    private VirtualCashRepository virtualCashRepository;

    @Override
    public void afterPropertiesSet() throws Exception {
        // Runs after the three repositories are injected, so the published instance can always
        // save.
        singletonInstance = this;
    }

    /**
     * The endpoint's own code is the single key, and the update list names just "isInitialized",
     * so other changed fields of the object are not written. The instanceof checks run in the
     * order Cash, MiddleServer, VirtualCash.
     */
    public void save(IInitializable endpoint) {
        List<String> updateFields = Arrays.asList("isInitialized");
        if (endpoint instanceof Cash) {
            Cash cash = (Cash) endpoint;
            cashRepository.update(
                    Arrays.asList(cash.getCode())
                    , cash
                    , updateFields
            );
        } else if (endpoint instanceof MiddleServer) {
            MiddleServer middleServer = (MiddleServer) endpoint;
            middleServerRepository.update(
                    Arrays.asList(middleServer.getCode())
                    , middleServer
                    , updateFields
            );
        } else if (endpoint instanceof VirtualCash) {
            VirtualCash virtualCash = (VirtualCash) endpoint;
            virtualCashRepository.update(
                    Arrays.asList(virtualCash.getCode())
                    , virtualCash
                    , updateFields
            );
        } else {
            // Any other IInitializable type is rejected here rather than silently skipped.
            throw new IllegalArgumentException(
                    "Endpoint can not be marked as initialized. JavaClass: "
                            + endpoint.getClass()
            );
        }
    }
}
