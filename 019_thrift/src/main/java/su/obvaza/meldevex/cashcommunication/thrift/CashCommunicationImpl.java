/*
 * Sends load, unload, execute and reconfigure commands to cash endpoints over Thrift. Each command
 * builds a new Client whose only location is "ip:port:timeout" from makeLocation, wraps the remote
 * call in a small Work class, and runs it through doWork. getSyncConfigInfo builds the
 * SyncConfigInfo that tells the cash which HTTP, dictionary and gRPC hosts and ports to use. The
 * HTTP host comes from the cluster, from the fixed dictUrlHost, or from a cache of the local
 * address this host used to reach the cash. After load, unload or reconfigure, the endpoint is
 * marked initialized and persisted through IInitializablePersiste. init must run before any
 * getSyncConfigInfo call that reaches the cache.
 */
package su.obvaza.meldevex.cashcommunication.thrift;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.cashcommunication.ExecuteResult;
import su.obvaza.meldevex.cashcommunication.thriftapi.CashCommunicationService;
import su.obvaza.meldevex.cashcommunication.thriftapi.SyncConfigInfo;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.core.cashregistry.domain.IInitializable;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;

public class CashCommunicationImpl implements CashCommunication {
    private static final Logger log = LoggerFactory.getLogger(CashCommunicationImpl.class);

    /**
     * Thrift port for every endpoint except a VirtualCash that has its own sync port.
     */
    private int port = 7795;
    /**
     * Milliseconds; used both as the third part of every location string and as the connect
     * timeout in the host cache.
     */
    private int timeout = 5000;
    private int httpPort = 8080;
    private String dictUrlHost;
    private int dictUrlPort = 8080;
    private boolean ignoreAutoDictHostResolve;

    @Value("${su.obvaza.meldevex.cashcommunication.thrift.cash.communication.grpc.host.cs:localhost}")
    private String grpcHostCs;
    @Value("${su.obvaza.meldevex.cashcommunication.thrift.cash.communication.grpc.port.cs:10001}")
    private int grpcPortCs;
    @Value("${su.obvaza.meldevex.cashcommunication.thrift.cash.communication.ignore.auto.grpc.host.resolve:false}")
    private boolean ignoreAutoGrpcHostResolve;

    @Value("${su.obvaza.meldevex.cashcommunication.thrift.cash.communication.unload.sales.request.through.cs:true}")
    private boolean unloadSalesRequestThroughCs;

    @Autowired
    private SettingsHolder settingsHolder;

    @Value("${su.obvaza.meldevex.cashcommunication.thrift.cash.communication.http.host.cache.life.time.hours:24}")
    private int cashLifeTimeHours;

    /**
     * Maps an endpoint to this host's local address on the route to it; it is built in init.
     */
    private LoadingCache<IEndpoint, String> httpHostsCache;

    @PostConstruct
    public void init() {
        // cashLifeTimeHours is read once here, so changing it later does not affect the cache
        // already built. Entries expire that many hours after being written (24 by default).
        httpHostsCache = CacheBuilder.newBuilder()
                .expireAfterWrite(cashLifeTimeHours, TimeUnit.HOURS)
                .build(new CacheLoader<IEndpoint, String>() {
                    @Override
                    public String load(IEndpoint endPoint) throws LocationNotFound {
                        // Connects a plain socket to the cash's sync port. The local address the
                        // OS picks for that connection is returned, giving an address of this host
                        // that the cash can reach.
                        try (Socket socket = new Socket()) {
                            socket.connect(new InetSocketAddress(
                                    endPoint.getIp()
                                    , getCashSyncPort(endPoint)
                            ), timeout);
                            log.info("socket.getLocalAddress().getHostAddress() = {}", socket.getLocalAddress().getHostAddress());
                            return socket.getLocalAddress().getHostAddress();
                        } catch (IOException e) {
                            log.warn(e.getMessage());
                            // Guava wraps this checked exception in ExecutionException, which
                            // getSyncConfigInfo turns back into LocationNotFound.
                            throw new LocationNotFound();
                        }
                    }
                });
    }

    private static final class LoadWork implements AbstractClient.Work<CashCommunicationService.Client, Void> {
        private final String loadScript;
        private final SyncConfigInfo configInfo;

        public LoadWork(String loadScript, SyncConfigInfo configInfo) {
            this.loadScript = loadScript;
            this.configInfo = configInfo;
        }

        @Override
        public Void doIt(CashCommunicationService.Client client) throws TException {
            client.load(loadScript, configInfo);
            return null;
        }
    }

    /**
     * An empty IP returns false without any connection. Because getSyncConfigInfo is evaluated
     * before doWork, a failed host lookup also ends in the LocationNotFound branch and returns
     * false.
     */
    @Override
    public boolean startLoad(IEndpoint cash, Cluster cluster, String loadScript) {
        if (StringUtils.isEmpty(cash.getIp())) {
            log.warn("host for cash or middle = {} is empty", cash.getCode());
            return false;
        }
        Client<Void> client = new Client<>();
        client.setLocations(
                Collections.singletonList(
                        makeLocation(cash.getIp(), String.valueOf(getCashSyncPort(cash)))
                )
        );
        try {
            client.doWork(
                    new LoadWork(loadScript, getSyncConfigInfo(cash, cluster))
            );
            // doWork returns normally even if the load call itself fails with a TException (it is
            // logged inside AbstractClient). Reaching here only means the probe connection
            // succeeded.
            markAsInitialized(cash);
            return true;
        } catch (LocationNotFound locationNotFound) {
            log.trace(locationNotFound.getMessage());
            return false;
        }
    }

    /**
     * For example, a VirtualCash with sync port 7800 gives 7800, while a VirtualCash without one,
     * or any other endpoint, gives the configured port (7795 by default).
     */
    private Integer getCashSyncPort(IEndpoint endpoint) {
        if (endpoint instanceof VirtualCash) {
            if (((VirtualCash) endpoint).getSyncPort() != null) {
                return ((VirtualCash) endpoint).getSyncPort();
            }
        }
        return port;
    }

    /**
     * When the persister bean is not yet set up, the flag is left untouched in memory too. The
     * in-memory flag is set before saving, because save writes that field from the object.
     */
    private static void markAsInitialized(IEndpoint cash) {
        if (cash instanceof IInitializable && IInitializablePersiste.instance() != null) {
            ((IInitializable) cash).setIsInitialized(true);
            IInitializablePersiste.instance().save((IInitializable) cash);
        }
    }

    public String makeLocation(String ip, String syncPort) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip);
        sb.append(':');
        sb.append(syncPort);
        sb.append(':');
        sb.append(timeout);
        return sb.toString();
    }

    private static final class UnloadWork implements AbstractClient.Work<CashCommunicationService.Client, Void> {
        private final Date fromDate;
        private final String unloadScript;
        private final Date toDate;
        private final DateFormat dateFormat;
        private final String shopId;
        private final String cashCode;
        private final SyncConfigInfo configInfo;

        public UnloadWork(
                Date fromDate
                , String unloadScript
                , Date toDate
                , String shopId
                , String cashCode
                , SyncConfigInfo configInfo
        ) {
            this.fromDate = fromDate;
            this.unloadScript = unloadScript;
            this.toDate = toDate;
            this.shopId = shopId;
            this.cashCode = cashCode;
            this.configInfo = configInfo;
            // Produces local time with millisecond precision and a literal T, without a zone. A
            // new formatter is made for each work object, so none is shared between calls.
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        }

        @Override
        public Void doIt(CashCommunicationService.Client client) throws TException {
            client.unload(
                    unloadScript
                    , dateFormat.format(fromDate)
                    , dateFormat.format(toDate)
                    , shopId
                    , cashCode
                    , configInfo
            );
            return null;
        }
    }

    /**
     * Behaves like startLoad: false for an empty IP or a failed location or host lookup, and true
     * once the probe connects, after which the endpoint is marked initialized.
     */
    @Override
    public boolean startUnload(IEndpoint cash
            , Cluster cluster
            , String unloadScript
            , Date fromDate
            , Date toDate
            , String shopId
            , String cashCode
    ) {
        if (StringUtils.isEmpty(cash.getIp())) {
            log.warn("host for cash or middle = {} is empty", cash.getCode());
            return false;
        }
        Client<Void> client = new Client<>();
        client.setLocations(
                Collections.singletonList(
                        makeLocation(cash.getIp(), String.valueOf(getCashSyncPort(cash)))
                )
        );
        try {
            client.doWork(new UnloadWork(fromDate, unloadScript, toDate, shopId, cashCode, getSyncConfigInfo(cash, cluster)));
            markAsInitialized(cash);
            return true;
        } catch (LocationNotFound locationNotFound) {
            log.trace(locationNotFound.getMessage());
            return false;
        }
    }

    /**
     * Throws LocationNotFound only when the host cache cannot connect to the cash. getParent()
     * must be non-null, since its codes are read directly.
     */
    private SyncConfigInfo getSyncConfigInfo(IEndpoint cash, Cluster cluster) throws LocationNotFound {
        SyncConfigInfo configInfo = new SyncConfigInfo();
        configInfo.setCashCode(cash.getDisplayCode());
        configInfo.setCashId(cash.getCode());
        configInfo.setShopCode(cash.getParent().getDisplayCode());
        configInfo.setShopId(cash.getParent().getCode());
        if (cluster != null) {
            configInfo.setClusterId(cluster.getClusterId());
        }
        configInfo.setMeldeVexId(
                StringUtils.isNotEmpty(cash.getMeldevexId()) ? cash.getMeldevexId() : ""
        );
        // True only for an initializable endpoint that has not been marked initialized yet;
        // endpoints of other types never ask for a rewrite.
        configInfo.setIsRewriteConfig(
                cash instanceof IInitializable && !((IInitializable) cash).getIsInitialized()
        );
        String choosenHttpHost, choosenDictUrlHost, choosenGrpcHost;
        // The cluster's external HTTP host, when present, is used for all three hosts. Otherwise
        // either the fixed dictUrlHost is used for all three, or the cached local address is used,
        // with gRPC taking grpcHostCs instead when ignoreAutoGrpcHostResolve is set.
        if (cluster != null && cluster.getExternalHostHttp() != null) {
            choosenHttpHost = cluster.getExternalHostHttp();
            choosenDictUrlHost = choosenHttpHost;
            choosenGrpcHost = choosenHttpHost;
        } else {
            if (ignoreAutoDictHostResolve) {
                choosenHttpHost = dictUrlHost;
                choosenDictUrlHost = dictUrlHost;
                choosenGrpcHost = dictUrlHost;
            } else {
                try {
                    choosenHttpHost = httpHostsCache.get(cash);
                    choosenDictUrlHost = choosenHttpHost;
                    choosenGrpcHost = ignoreAutoGrpcHostResolve ? grpcHostCs : choosenHttpHost;
                } catch (ExecutionException e) {
                    throw new LocationNotFound();
                }
            }
        }

        configInfo.setProtocolVersion(
                settingsHolder.getCurrent().getCashExchangeProtocolVersion()
        );

        configInfo.setHttpHostCS(choosenHttpHost);
        configInfo.setDictUrlHostCS(choosenDictUrlHost);

        configInfo.setGrpcHostCS(choosenGrpcHost);
        configInfo.setGrpcPortCS(grpcPortCs);

        // The HTTP port follows the cluster only when it defines an external port. The dictionary
        // port is always dictUrlPort, even when the cluster supplies the host.
        configInfo.setHttpPortCS(
                (cluster != null && cluster.getExternalPortHttp() != null)
                        ? cluster.getExternalPortHttp()
                        : httpPort
        );
        configInfo.setDictUrlPortCS(dictUrlPort);
        configInfo.setUnloadSalesRequestThroughCS(unloadSalesRequestThroughCs);
        configInfo.setIsSendDebugDictStatus(
                BooleanUtils.isTrue(
                        settingsHolder.getCurrent().isSendDebugDictStatus()));
        // "verbose" sets debug true and sending enabled; "off" sets both false; any other value,
        // including null, sets debug false and sending enabled.
        configInfo.setIsSendDebugSaleStatus(
                "verbose".equals(settingsHolder.getCurrent().getSendDebugSaleStatus()
                ));
        configInfo.setIsEnabledSendSaleState(
                !"off".equals(settingsHolder.getCurrent().getSendDebugSaleStatus())
        );
        return configInfo;
    }

    /**
     * Returns -1 for an empty IP or an unreachable endpoint; otherwise returns the wall-clock
     * milliseconds the probe took to open and close. For example, starting at 1000 ms and ending
     * at 1012 ms gives 12.
     */
    @Override
    public Long ping(IEndpoint endPoint) {
        long rez = -1;
        if (StringUtils.isNotEmpty(endPoint.getIp())) {
            Date begin = Calendar.getInstance().getTime();
            boolean goodLocation = AbstractClient.isGoodLocation(
                    endPoint.getIp()
                    , getCashSyncPort(endPoint) != null ? getCashSyncPort(endPoint) : port
                    , timeout
            );
            Date end = Calendar.getInstance().getTime();
            if (goodLocation) {
                rez = end.getTime() - begin.getTime();
            }
        }
        return rez;
    }

    private static final class ExecuteWork implements AbstractClient.Work<
            CashCommunicationService.Client
            , su.obvaza.meldevex.cashcommunication.thriftapi.ExecuteResult
            > {
        private final String command;
        private final boolean isNewThread;

        public ExecuteWork(String command, boolean isNewThread) {
            this.command = command;
            this.isNewThread = isNewThread;
        }

        @Override
        public su.obvaza.meldevex.cashcommunication.thriftapi.ExecuteResult doIt(CashCommunicationService.Client client) throws TException {
            return client.execute(command, isNewThread);
        }
    }

    /**
     * There is no empty-IP check here. Null is returned both when no location is found and when
     * the remote call failed, because doWork then yields null; otherwise out and err are copied
     * into the domain result.
     */
    @Override
    public ExecuteResult execute(IEndpoint endpoint, String command, boolean isNewThread) {
        Client<su.obvaza.meldevex.cashcommunication.thriftapi.ExecuteResult> client = new Client<>();
        client.setLocations(Collections.singletonList(
                makeLocation(
                        endpoint.getIp(),
                        String.valueOf(getCashSyncPort(endpoint))
                )
        ));
        try {
            su.obvaza.meldevex.cashcommunication.thriftapi.ExecuteResult result
                    = client.doWork(new ExecuteWork(command, isNewThread));
            if (result == null) {
                return null;
            } else {
                return new ExecuteResult(
                        result.getOut(),
                        result.getErr()
                );
            }
        } catch (LocationNotFound locationNotFound) {
            log.trace(locationNotFound.getMessage());
        }
        return null;
    }

    private static final class ReconfigureSyncPropertiesWork implements AbstractClient.Work<CashCommunicationService.Client, Void> {
        private final SyncConfigInfo configInfo;

        public ReconfigureSyncPropertiesWork(SyncConfigInfo configInfo) {
            this.configInfo = configInfo;
        }

        @Override
        public Void doIt(CashCommunicationService.Client client) throws TException {
            client.reconfigureSyncProperties(configInfo);
            return null;
        }
    }

    /**
     * Failures are only logged at trace level. A successful probe still marks the endpoint
     * initialized, as in startLoad.
     */
    @Override
    public void reconfigureSyncProperties(IEndpoint cash, Cluster cluster) {
        Client<Void> client = new Client<>();
        client.setLocations(
                Collections.singletonList(
                        makeLocation(cash.getIp(), String.valueOf(getCashSyncPort(cash)))
                )
        );
        try {
            client.doWork(new ReconfigureSyncPropertiesWork(getSyncConfigInfo(cash, cluster)));
            markAsInitialized(cash);
        } catch (LocationNotFound locationNotFound) {
            log.trace(locationNotFound.getMessage());
        }
    }

    public int getPort() {
        return port;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public String getDictUrlHost() {
        return dictUrlHost;
    }

    public int getDictUrlPort() {
        return dictUrlPort;
    }

    public boolean isIgnoreAutoDictHostResolve() {
        return ignoreAutoDictHostResolve;
    }

    public String getGrpcHostCs() {
        return grpcHostCs;
    }

    public int getGrpcPortCs() {
        return grpcPortCs;
    }

    public boolean isIgnoreAutoGrpcHostResolve() {
        return ignoreAutoGrpcHostResolve;
    }

    public boolean isUnloadSalesRequestThroughCs() {
        return unloadSalesRequestThroughCs;
    }

    public SettingsHolder getSettingsHolder() {
        return settingsHolder;
    }

    public int getCashLifeTimeHours() {
        return cashLifeTimeHours;
    }

    public LoadingCache<IEndpoint, String> getHttpHostsCache() {
        return httpHostsCache;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Takes effect in the next location string and the next host lookup; connections already open
     * keep the old value.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public void setDictUrlHost(String dictUrlHost) {
        this.dictUrlHost = dictUrlHost;
    }

    public void setDictUrlPort(int dictUrlPort) {
        this.dictUrlPort = dictUrlPort;
    }

    public void setIgnoreAutoDictHostResolve(boolean ignoreAutoDictHostResolve) {
        this.ignoreAutoDictHostResolve = ignoreAutoDictHostResolve;
    }

    public void setGrpcHostCs(String grpcHostCs) {
        this.grpcHostCs = grpcHostCs;
    }

    public void setGrpcPortCs(int grpcPortCs) {
        this.grpcPortCs = grpcPortCs;
    }

    public void setIgnoreAutoGrpcHostResolve(boolean ignoreAutoGrpcHostResolve) {
        this.ignoreAutoGrpcHostResolve = ignoreAutoGrpcHostResolve;
    }

    public void setUnloadSalesRequestThroughCs(boolean unloadSalesRequestThroughCs) {
        this.unloadSalesRequestThroughCs = unloadSalesRequestThroughCs;
    }

    public void setSettingsHolder(SettingsHolder settingsHolder) {
        this.settingsHolder = settingsHolder;
    }

    public void setCashLifeTimeHours(int cashLifeTimeHours) {
        this.cashLifeTimeHours = cashLifeTimeHours;
    }

    /**
     * Replaces the cache built by init; without it, every lookup goes to whatever cache is set
     * here.
     */
    public void setHttpHostsCache(LoadingCache<IEndpoint, String> httpHostsCache) {
        this.httpHostsCache = httpHostsCache;
    }
}
