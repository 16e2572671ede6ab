/*
 * Decides which identity each request gets at Spring's anonymous-authentication step, based mostly
 * on the client address. createAuthentication runs a fixed chain of checks and falls back to a
 * plain anonymous token: disabled REST auth, a matching puppet header, a loopback address, the
 * central server in middle mode, a known cash, a price checker, and a running container on the
 * local Docker engine. Address lookups go through four Guava caches built in the constructor.
 * Their loaders call the lazily injected repositories or the Docker client only when a key is
 * first asked for. For the loopback, central-server, cash and fallback tokens, a placeholder
 * WebUser whose rights mirror the granted roles is stored for the current thread through RestAuth.
 */
package su.obvaza.meldevex.security.rest;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.model.ContainerNetwork;
import com.github.dockerjava.core.DefaultDockerClientConfig;
import com.github.dockerjava.core.DockerClientImpl;
import com.github.dockerjava.httpclient5.ApacheDockerHttpClient;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.web.authentication.AnonymousAuthenticationFilter;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.li4j.LicenseException;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.rest.exception.ExtractValueException;
import su.obvaza.meldevex.rights.PropertiesUserRight;
import su.obvaza.meldevex.rights.UserRights;
import su.obvaza.meldevex.service.RestAuth;
import su.obvaza.meldevex.vpos.DockerEngineService;

@Service("meldevexAnonymousAuthenticationFilter")
public class MeldevexAnonymousAuthenticationFilter extends AnonymousAuthenticationFilter {
    private static final Logger log = LoggerFactory.getLogger(MeldevexAnonymousAuthenticationFilter.class);

    /**
     * Request header whose value is compared with the configured puppet token.
     */
    private static final String PUPPET_TOKEN = "Puppet-Token";

    /**
     * Value expected in the Puppet-Token header, taken from the property shown, with a default
     * when the property is absent.
     */
    @Value("${su.obvaza.authentication.puppet.token:puppet-token}")
    private String puppetToken;

    @Autowired
    @Lazy
    private SettingsHolder settings;

    @Autowired
    @Qualifier("cashRepositoryService")
    @Lazy
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    @Lazy
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    @Lazy
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Lazy
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    private RestConnectionHolder restConnectionHolder;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    @Lazy
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    private DockerEngineService dockerEngineService;

    /**
     * Client for the Docker engine on this host, created once in the constructor and used only by
     * the container lookup behind cacheVposOfLocalDockerEngine.
     */
    private final DockerClient localDockerClient;

    /**
     * Client address to cash, middle server or virtual cash. All four caches drop entries a fixed
     * number of minutes after writing, and Guava stores no entry when a loader returns null, so an
     * address that matches nothing is looked up again on every request.
     */
    private LoadingCache<String, Exchangeable> cacheExchangeables;
    private LoadingCache<String, PriceChecker> cachePricecheckersById;
    private LoadingCache<String, PriceChecker> cachePricecheckersByIp;
    /**
     * Client address to whether a running local container owns it; false results are cached just
     * like true ones.
     */
    private LoadingCache<String, Boolean> cacheVposOfLocalDockerEngine;

    /**
     * Rights granted both to a cash found by address and to a local Docker container: four
     * management and access rights plus the anonymous authority.
     */
    private static final List<? extends GrantedAuthority> CASH_AUTHORITIES = Lists.newArrayList(
            RestRolesHandler.getAutority(UserRights.STATUS_MANAGE.getRightOrder()),
            RestRolesHandler.getAutority(UserRights.MANAGE_CASHES.getRightOrder()),
            RestRolesHandler.getAutority(UserRights.CASH_ACCESS.getRightOrder()),
            RestRolesHandler.getAutority(UserRights.CREATE_AND_EDIT_CASH_USERS_DICT.getRightOrder()),
            RestRolesHandler.getAnonymousAutority()
    );

    /**
     * The expiry in minutes comes from the property shown, with a default. The caches are built
     * first, then the Docker client from docker-java's default configuration, whose host decides
     * which engine is asked about containers.
     */
    public MeldevexAnonymousAuthenticationFilter(@Value("${su.obvaza.authentication.cache.endpoints.expire.time.minutes:10}") long cacheEndpointsExireTimeMinutes) {
        super("anonymous");
        initCaches(cacheEndpointsExireTimeMinutes);
        DefaultDockerClientConfig defaultConfig = DefaultDockerClientConfig.createDefaultConfigBuilder().build();
        localDockerClient = DockerClientImpl.getInstance(defaultConfig,
                new ApacheDockerHttpClient.Builder().dockerHost(defaultConfig.getDockerHost()).build());
    }

    /**
     * A cash is identified by its code, with an empty credential.
     */
    private static Authentication getCashAuthentication(Exchangeable cash) {
        return new UsernamePasswordAuthenticationToken(cash.getCode(), "", CASH_AUTHORITIES);
    }

    /**
     * Checks run in a fixed order and the first match wins; later branches test auth == null, so
     * an earlier identity is never overwritten. Returning null gives no identity from this filter.
     */
    @Override
    protected Authentication createAuthentication(HttpServletRequest request) {
        String userIPAddress = AuthenticationUtils.getRemoteClientAddressConsiderForwarded(request);

        log.trace("CSrest request: ip: {}; path:{}, query: {}", userIPAddress, request.getRequestURI(), request.getQueryString());
        // Per-request user info in the holder is cleared before any early return, so values left
        // from a previous request on the same thread are not seen.
        restConnectionHolder.resetUserInfo();

        // A request carrying an Authorization header gets no anonymous identity here, whatever its
        // address.
        if (request.getHeader("Authorization") != null) {
            return null;
        }

        // With REST authentication turned off in the current settings, every caller gets root
        // roles before any header or address check.
        if (!settings.getCurrent().isEnableRestAuth()) {
            log.trace("Rest auth is disabled!!!");

            return new UsernamePasswordAuthenticationToken("localhost_user", "", RestRolesHandler.ROOT_ROLES);
        } else if (request.getHeader(PUPPET_TOKEN) != null && puppetToken.equals(request.getHeader(PUPPET_TOKEN))) {
            log.trace("Rest auth is puppet-server!");

            return new UsernamePasswordAuthenticationToken("obvaza-puppet", "", RestRolesHandler.PUPPET_AUTH_ROLES);
        }

        Authentication auth = null;

        // An address that cannot be resolved leaves remoteAddress null. That skips the loopback
        // and central-server checks, but not the cache lookups, which use the raw string.
        InetAddress remoteAddress = null;
        try {
            remoteAddress = InetAddress.getByName(userIPAddress);
        } catch (UnknownHostException e1) {
            log.error("Can not get InetAddress by name: " + userIPAddress, e1);
        }

        if (remoteAddress != null && remoteAddress.isLoopbackAddress()) {
            log.debug("Anonymous request from localhost, create localhost_user_auth with root access");
            auth = new UsernamePasswordAuthenticationToken("localhost_user", "", RestRolesHandler.ROOT_ROLES);
        }

        if (auth == null && remoteAddress != null) {
            MeldeVexMode mode = meldeVexModeExtendedRepository.getMeldeVexMode();

            // Only a middle server trusts its central server. The configured hostname is resolved
            // on every such request and compared with the caller's address; a match grants
            // anonymous plus MANAGE_MCS under the central server's id.
            if (mode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE) {
                try {
                    if (StringUtils.isNotEmpty(mode.getCentralServerNetHostname()) &&
                            InetAddress.getByName(mode.getCentralServerNetHostname()).equals(remoteAddress)) {

                        log.debug("Anonymous request from CCS:{} on MCS, create CCS_user_auth with MANAGE_MCS access", remoteAddress);

                        auth = new UsernamePasswordAuthenticationToken(mode.getCentralMeldevexId(), "", Lists.newArrayList(RestRolesHandler.getAnonymousAutority(),
                                RestRolesHandler.getAutority(UserRights.MANAGE_MCS.getRightOrder())));
                    }
                } catch (UnknownHostException e) {
                    // A resolution failure is logged, and the chain continues to the cash lookup.
                    log.error(e.getMessage(), e);
                    log.warn("Can't resolve CCS hostname: {}: {}", mode.getCentralServerNetHostname(), e.getMessage());
                }
            }
        }

        if (auth == null) {
            try {
                // The cash lookup uses the raw address string, which may have been taken from a
                // forwarded header.
                Exchangeable cash = extractValueFromCache(cacheExchangeables, userIPAddress);
                if (cash != null) {
                    auth = getCashAuthentication(cash);
                }
            } catch (RuntimeException exception) {
                if (exception.getCause() instanceof LicenseException) {
                    log.warn("License exception at auth: {}", exception.getMessage());
                    return super.createAuthentication(request);
                }

                if (AuthenticationUtils.isRepositoryAccessExceptionAtNotActivatedMiddle(exception, meldeVexModeExtendedRepository.getMeldeVexMode())) {
                    return null;
                }

                throw exception;
            }
        }

        if (auth == null) {
            PriceChecker priceChecker = null;
            String checkerId = request.getParameter("checkerId");

            // Example: with checkerId set and a checker whose ip field holds two lines, A and B, a
            // request from B matches and one from C does not. Without the parameter, the checker
            // is looked up by address alone.
            if (StringUtils.isNotEmpty(checkerId)) {
                priceChecker = extractValueFromCache(cachePricecheckersById, checkerId);
                // The checker named by the id counts only when the request comes from one of its
                // addresses (kept one a line).
                if (priceChecker != null && !Arrays.asList(StringUtils.split(StringUtils.defaultString(priceChecker.getIp()), "\r\n")).contains(userIPAddress)) {
                    priceChecker = null;
                }
            } else {
                priceChecker = extractValueFromCache(cachePricecheckersByIp, userIPAddress);
            }

            // Price checkers return here with their single role and without a thread web user
            // being set.
            if (priceChecker != null) {
                return new UsernamePasswordAuthenticationToken("priceChecker_user", "",
                        Lists.newArrayList(new SimpleGrantedAuthority("ROLE_PRICE_CHECKER_USER")));
            }
        }

        // Last address-based check: a running container on the local Docker engine gets the cash
        // rights, with its address as the principal name. It also returns without setting the
        // thread web user.
        if (auth == null && userIPAddress != null) {
            Boolean isLocalContainer = extractValueFromCache(cacheVposOfLocalDockerEngine, userIPAddress);
            if (Boolean.TRUE.equals(isLocalContainer)) {
                return new UsernamePasswordAuthenticationToken(userIPAddress, "", CASH_AUTHORITIES);
            }
        }

        // Nothing matched, so the caller gets a plain anonymous token; its only role is skipped
        // when the thread user's rights are filled.
        if (auth == null) {
            auth = new UsernamePasswordAuthenticationToken("localhost_anonymous", "",
                    Lists.newArrayList(new SimpleGrantedAuthority("ROLE_ANONYMOUS")));
        }
        // Reached only by the loopback, central-server, cash and fallback tokens.
        setDummyThreadUser(auth);

        return auth;
    }

    /**
     * Asks the engine for running containers on every cache miss. Any runtime error from the
     * Docker API is logged and treated as no match, and that false then stays cached until it
     * expires.
     */
    private boolean isLocalDockerContainsIpAddress(String ipAddress){
        try {
            return localDockerClient.listContainersCmd().withStatusFilter(Collections.singleton("running")).exec().stream()
                    .filter(container -> container.getNetworkSettings() != null)
                    .anyMatch(container -> isContainsIpAddress(container.getNetworkSettings().getNetworks(), ipAddress));
        } catch (RuntimeException e){
            log.error("Docker API error: {}", e.getMessage());
            return false;
        }
    }

    /**
     * True when any non-null network of the container reports exactly the given address string.
     */
    private static boolean isContainsIpAddress(Map<String, ContainerNetwork> networks, String ipAddress){
        return networks.values().stream()
                .filter(Objects::nonNull)
                .anyMatch(network -> network.getIpAddress() != null && network.getIpAddress().equals(ipAddress));
    }

    /**
     * Builds a placeholder WebUser with all 63 rights off, then switches on each right whose name
     * matches a granted role without its "ROLE_" prefix. For example, a role "ROLE_CASH_ACCESS"
     * would map to the UserRights field CASH_ACCESS and set the right at that field's order. A
     * role with no matching field is logged and skipped.
     */
    private static void setDummyThreadUser(Authentication auth) {
        WebUser webUser = new WebUser();
        webUser.setName("dummy_webUser");
        webUser.setPassword("dummy_webUser");
        webUser.setUserRights(StringUtils.repeat("0", 63));
        Collection<GrantedAuthority> authorities = (Collection<GrantedAuthority>) auth.getAuthorities();

        Map<String, PropertiesUserRight> userRights = prepareRights();

        for (GrantedAuthority authority : authorities) {
            String role = authority.getAuthority();
            if ("ROLE_ANONYMOUS".equals(role)) {
                continue;
            }
            String rightStringPresentation = StringUtils.removeStart(role, "ROLE_");
            PropertiesUserRight right = userRights.get(rightStringPresentation);
            if (right != null) {
                webUser.setRight(right.getRightOrder(), true);
            } else {
                log.warn("Registered role is unknown {}", role);
            }
        }
        RestAuth.setThreadWebUser(webUser);
    }

    /**
     * Maps each UserRights field name to its value, for fields whose declared type is exactly
     * PropertiesUserRight; reading with a null target works for static fields. The map is rebuilt
     * on every call, and an access failure becomes an IllegalAccessError.
     */
    private static Map<String, PropertiesUserRight> prepareRights() {
        Map<String, PropertiesUserRight> userRights = new HashMap<String, PropertiesUserRight>();
        try {
            for (Field field : UserRights.class.getDeclaredFields()) {
                if (PropertiesUserRight.class == field.getType()) {
                    field.setAccessible(true);
                    PropertiesUserRight propertiesUserRight = null;
                    userRights.put(field.getName(), (PropertiesUserRight) field.get(propertiesUserRight));
                }
            }
        } catch (IllegalAccessException e) {
            log.error("Can't get user rights", e);
            throw new IllegalAccessError("Can't get user rights");
        }
        return userRights;
    }

    /**
     * Guava rejects a null loader result with InvalidCacheLoadException, whose message starts with
     * "CacheLoader returned null"; that becomes a null result here. Other such failures, and
     * checked loader exceptions, become ExtractValueException. Loader runtime exceptions arrive
     * wrapped in Guava's UncheckedExecutionException, which is not caught here.
     */
    private static <K, V> V extractValueFromCache(LoadingCache<K, V> cache, K key) {
        try {
            return cache.get(key);
        } catch (CacheLoader.InvalidCacheLoadException | ExecutionException e) {
            if (e.getMessage().startsWith("CacheLoader returned null")){
                return null;
            }

            throw new ExtractValueException(e);
        }
    }

    /**
     * Each loader runs only on a miss for its key.
     */
    private void initCaches(long cacheEndpointsExireTimeMinutes){
        cacheExchangeables = CacheBuilder.newBuilder()
                .expireAfterWrite(cacheEndpointsExireTimeMinutes, TimeUnit.MINUTES)
                .build(new CacheLoader<String, Exchangeable>() {
                    @Override
                    public Exchangeable load(String userIPAddress) {
                        // The first match wins: real cash, then middle server, then virtual cash.
                        // The result is null when none has that address.
                        Exchangeable cash = cashRepository.findByIp(userIPAddress);
                        if (cash == null) {
                            cash = middleServerRepository.findByIp(userIPAddress);
                        }
                        if (cash == null) {
                            cash = virtualCashRepository.findByIp(userIPAddress);
                        }
                        return cash;
                    }
                });
        cachePricecheckersById = CacheBuilder.newBuilder()
                .expireAfterWrite(cacheEndpointsExireTimeMinutes, TimeUnit.MINUTES)
                .build(new CacheLoader<String, PriceChecker>() {
                    @Override
                    public PriceChecker load(String checkerId) {
                        return priceCheckerRepository.findOne(checkerId);
                    }
                });
        cachePricecheckersByIp = CacheBuilder.newBuilder()
                .expireAfterWrite(cacheEndpointsExireTimeMinutes, TimeUnit.MINUTES)
                .build(new CacheLoader<String, PriceChecker>() {
                    @Override
                    public PriceChecker load(String ipAddress) {
                        return priceCheckerRepository.findByIp(ipAddress);
                    }
                });
        cacheVposOfLocalDockerEngine = CacheBuilder.newBuilder()
                .expireAfterWrite(cacheEndpointsExireTimeMinutes, TimeUnit.MINUTES)
                .build(new CacheLoader<String, Boolean>() {
                    @Override
                    public Boolean load(String ipAddress) {
                        return isLocalDockerContainsIpAddress(ipAddress);
                    }
                });
    }
}
