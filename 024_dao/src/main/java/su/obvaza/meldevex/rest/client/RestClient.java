/*
 * Builds every request that the entity clients make. url joins the host, port, prefix and a
 * relative path; entity wraps the body with a Basic Authorization header when a user is known;
 * call and upload then send the request through the injected RestOperations. The RestClient owns
 * one instance of each entity client, each built with this object, so all of them share the same
 * settings and holder. Host and credentials are read from the holder on each request rather than
 * cached.
 */
package su.obvaza.meldevex.rest.client;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestOperations;

/**
 * Client of the central server's REST API. The host is the one bound to the thread by
 * {@link RestConnectionHolder#executeForHost}, else {@code rest.host}; the user is the one set
 * by {@link RestConnectionHolder#setUserInfo}. HTTP errors surface as Spring's
 * HttpStatusCodeException with the server's ExceptionJSONInfo body.
 */
@Component
public class RestClient {

    /**
     * Does the actual HTTP work through exchange and execute. It is injected after construction,
     * so it is still null while the entity fields below are being initialised.
     */
    @Autowired
    private RestOperations restTemplate;

    /**
     * Supplies the per-call host override and the user credentials. url and entity query it on
     * every request.
     */
    @Autowired
    private RestConnectionHolder restConnectionHolder;

    /**
     * Fallback host, used whenever the holder returns null. It defaults to localhost.
     */
    @Value("${rest.host:localhost}")
    private String host;

    /**
     * A single port for every host, including a host taken from the holder. It defaults to 8080.
     */
    @Value("${rest.port:8080}")
    private int port;

    /**
     * Concatenated as is between the port and the path, so it needs both a leading and a trailing
     * slash. With the default value, path groups gives /CSrest/rest/groups.
     */
    @Value("${rest.preffix:/CSrest/rest/}")
    private String prefix;

    /**
     * Each entity client is created once during field initialisation and receives a reference to
     * this object. At that point the autowired fields are still null, which works because
     * constructors such as GroupEntity's only store the reference and send nothing.
     */
    private final CashEntity cashEntity = new CashEntity(this);
    private final ShopsEntity shopsEntity = new ShopsEntity(this);
    private final CategoryEntity categoryEntity = new CategoryEntity(this);
    private final ClusterEntity clusterEntity = new ClusterEntity(this);
    private final GroupEntity groupEntity = new GroupEntity(this);
    private final OrganizationEntity organizationEntity = new OrganizationEntity(this);
    private final VendorEntity vendorEntity = new VendorEntity(this);
    private final TagEntity tagEntity = new TagEntity(this);
    private final UserDeptEntity userDeptEntity = new UserDeptEntity(this);
    private final WebUserEntity webUserEntity = new WebUserEntity(this);
    private final ShopLabelEntity shopLabelEntity = new ShopLabelEntity(this);
    private final ShopGroupLabelEntity shopGroupLabelEntity = new ShopGroupLabelEntity(this);
    private final SecurityObjectEntity securityObjectEntity = new SecurityObjectEntity(this);
    private final SecurityPermissionEntity securityPermissionEntity = new SecurityPermissionEntity(this);
    private final SecurityRoleEntity securityRoleEntity = new SecurityRoleEntity(this);
    private final PageColumnsSettingEntity pageColumnsSettingEntity = new PageColumnsSettingEntity(this);
    private final UnloadElementEntity unloadElementEntity = new UnloadElementEntity(this);
    private final ExchangeReplaceEntity exchangeReplaceEntity = new ExchangeReplaceEntity(this);
    private final ExchangeTypeEntity exchangeTypeEntity = new ExchangeTypeEntity(this);
    private final ExchangeTypeIdEntity exchangeTypeIdEntity = new ExchangeTypeIdEntity(this);
    private final AccountingConnectionInfoEntity accountingConnectionInfoEntity = new AccountingConnectionInfoEntity(this);
    private final ScaleEntity scaleEntity = new ScaleEntity(this);
    private final PriceCheckerEntity priceCheckerEntity = new PriceCheckerEntity(this);
    private final PricePrinterEntity pricePrinterEntity = new PricePrinterEntity(this);
    private final MiddleServerEntity middleServerEntity = new MiddleServerEntity(this);
    private final PropertyEntity propertyEntity = new PropertyEntity(this);
    private final LocalPropertyEntity localPropertyEntity = new LocalPropertyEntity(this);
    private final ScheduleEntity scheduleEntity = new ScheduleEntity(this);
    private final SystemEntity systemEntity = new SystemEntity(this);
    private final TreeManager treeManager = new TreeManager(this);
    private final DictEntity dictEntity = new DictEntity(this);
    private final SaleEntity saleEntity = new SaleEntity(this);
    private final UniqueValidator uniqueValidator = new UniqueValidator(this);
    private final Migration migration = new Migration(this);
    private final DictionaryLockEntity dictionaryLockEntity = new DictionaryLockEntity(this);
    private final CashCommunicationEntity cashCommunicationEntity = new CashCommunicationEntity(this);
    private final ExchangeFactoryRestClient exchangeFactoryRestClient = new ExchangeFactoryRestClient(this);
    private final GenerateTransferSchedulerEntity generateTransferSchedulerEntity = new GenerateTransferSchedulerEntity(this);
    private final BonusEntity bonusEntity = new BonusEntity(this);
    private final DictionaryHandlerRestClient dictionaryHandlerRestClient = new DictionaryHandlerRestClient(this);
    /**
     * These four HandlerRestClient instances differ only in their base path. For example,
     * getExchangeHandlerRestClient().pause() sends a PUT to handlers/exchange/pause.
     */
    private final HandlerRestClient exchangeHandlerRestClient = new HandlerRestClient(this, "handlers/exchange");
    private final HandlerRestClient priceTagsHandlerRestClient = new HandlerRestClient(this, "handlers/priceTags");
    private final HandlerRestClient salesHandlerRestClient = new HandlerRestClient(this, "handlers/sales");
    private final HandlerRestClient scalesHandlerRestClient = new HandlerRestClient(this, "handlers/scales");

    /**
     * The fields are final, so every getter returns the same instance each time. All callers
     * therefore share one entity object per kind, and through it this client.
     */
    public CashEntity getCashEntity() {
        return cashEntity;
    }

    public ShopsEntity getShopsEntity() {
        return shopsEntity;
    }

    public CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public ClusterEntity getClusterEntity() {
        return clusterEntity;
    }

    public GroupEntity getGroupEntity() {
        return groupEntity;
    }

    public OrganizationEntity getOrganizationEntity() {
        return organizationEntity;
    }

    public VendorEntity getVendorEntity() {
        return vendorEntity;
    }

    public TagEntity getTagEntity() {
        return tagEntity;
    }

    public UserDeptEntity getUserDeptEntity() {
        return userDeptEntity;
    }

    public WebUserEntity getWebUserEntity() {
        return webUserEntity;
    }

    public ShopLabelEntity getShopLabelEntity() {
        return shopLabelEntity;
    }

    public ShopGroupLabelEntity getShopGroupLabelEntity() {
        return shopGroupLabelEntity;
    }

    public SecurityObjectEntity getSecurityObjectEntity() {
        return securityObjectEntity;
    }

    public SecurityPermissionEntity getSecurityPermissionEntity() {
        return securityPermissionEntity;
    }

    public SecurityRoleEntity getSecurityRoleEntity() {
        return securityRoleEntity;
    }

    public PageColumnsSettingEntity getPageColumnsSettingEntity() {
        return pageColumnsSettingEntity;
    }

    public UnloadElementEntity getUnloadElementEntity() {
        return unloadElementEntity;
    }

    public ExchangeReplaceEntity getExchangeReplaceEntity() {
        return exchangeReplaceEntity;
    }

    public ExchangeTypeEntity getExchangeTypeEntity() {
        return exchangeTypeEntity;
    }

    public ExchangeTypeIdEntity getExchangeTypeIdEntity() {
        return exchangeTypeIdEntity;
    }

    public AccountingConnectionInfoEntity getAccountingConnectionInfoEntity() {
        return accountingConnectionInfoEntity;
    }

    public ScaleEntity getScaleEntity() {
        return scaleEntity;
    }

    public PriceCheckerEntity getPriceCheckerEntity() {
        return priceCheckerEntity;
    }

    public PricePrinterEntity getPricePrinterEntity() {
        return pricePrinterEntity;
    }

    public MiddleServerEntity getMiddleServerEntity() {
        return middleServerEntity;
    }

    public PropertyEntity getPropertyEntity() {
        return propertyEntity;
    }

    public LocalPropertyEntity getLocalPropertyEntity() {
        return localPropertyEntity;
    }

    public ScheduleEntity getScheduleEntity() {
        return scheduleEntity;
    }

    public SystemEntity getSystemEntity() {
        return systemEntity;
    }

    public TreeManager getTreeManager() {
        return treeManager;
    }

    public DictEntity getDictEntity() {
        return dictEntity;
    }

    public SaleEntity getSaleEntity() {
        return saleEntity;
    }

    public UniqueValidator getUniqueValidator() {
        return uniqueValidator;
    }

    public Migration getMigration() {
        return migration;
    }

    public DictionaryLockEntity getDictionaryLockEntity() {
        return dictionaryLockEntity;
    }

    public CashCommunicationEntity getCashCommunicationEntity() {
        return cashCommunicationEntity;
    }

    public ExchangeFactoryRestClient getExchangeFactoryRestClient() {
        return exchangeFactoryRestClient;
    }

    public GenerateTransferSchedulerEntity getGenerateTransferSchedulerEntity() {
        return generateTransferSchedulerEntity;
    }

    public BonusEntity getBonusEntity() {
        return bonusEntity;
    }

    public DictionaryHandlerRestClient getDictionaryHandlerRestClient() {
        return dictionaryHandlerRestClient;
    }

    public HandlerRestClient getExchangeHandlerRestClient() {
        return exchangeHandlerRestClient;
    }

    public HandlerRestClient getPriceTagsHandlerRestClient() {
        return priceTagsHandlerRestClient;
    }

    public HandlerRestClient getSalesHandlerRestClient() {
        return salesHandlerRestClient;
    }

    public HandlerRestClient getScalesHandlerRestClient() {
        return scalesHandlerRestClient;
    }

    String url(String path) {
        // The holder's host wins when it is set, and the property host is used otherwise. getHost
        // is called once for the test and once for the value.
        String target = restConnectionHolder.getHost() != null ? restConnectionHolder.getHost() : host;
        return "http://" + target + ":" + port + prefix + path;
    }

    /**
     * Creates fresh headers for each request and attaches Basic credentials from the holder when a
     * user name is present. The body is wrapped unchanged, so null gives an entity without a body.
     */
    HttpEntity<Object> entity(Object body) {
        HttpHeaders headers = new HttpHeaders();
        String user = restConnectionHolder.getUserName();
        // With no user name, no Authorization header is added and the request goes out without
        // credentials.
        if (user != null) {
            // A null password becomes an empty string before encoding. For example, user admin
            // with no password becomes admin:, which encodes as YWRtaW46 in the header value Basic
            // YWRtaW46.
            String pair = user + ":" + (restConnectionHolder.getPassword() == null ? "" : restConnectionHolder.getPassword());
            headers.set(HttpHeaders.AUTHORIZATION, "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
        }
        // No content type is set here, so restTemplate's message converters choose one from the
        // body's type.
        return new HttpEntity<>(body, headers);
    }

    <T> T call(HttpMethod method, Object body, Class<T> type, String path, Object... vars) {
        // Rebuilds the URL and headers on every call, so a host or user change in the holder
        // applies to the next request. The vars fill the placeholders by position. getBody returns
        // null for Void and for an empty reply, and errors from exchange propagate to the caller
        // unchanged.
        return restTemplate.exchange(url(path), method, entity(body), type, vars).getBody();
    }

    <T> T call(HttpMethod method, Object body, ParameterizedTypeReference<T> type, String path, Object... vars) {
        // Same flow as the Class overload, but takes a ParameterizedTypeReference. The entity
        // clients use it for generic results such as List<GroupInfo>, which a plain Class cannot
        // express.
        return restTemplate.exchange(url(path), method, entity(body), type, vars).getBody();
    }

    <T> T get(Class<T> type, String path, Object... vars) {
        // Shorthands for a bodyless GET that delegate to the matching call overload.
        return call(HttpMethod.GET, null, type, path, vars);
    }

    <T> T get(ParameterizedTypeReference<T> type, String path, Object... vars) {
        return call(HttpMethod.GET, null, type, path, vars);
    }

    /**
     * Posts raw bytes rather than an object, so it goes through execute with a callback instead of
     * exchange. Nothing is returned to the caller.
     */
    void upload(byte[] bytes, String path, Object... vars) {
        HttpEntity<Object> entity = entity(null);
        // The callback writes straight to the request, so the bytes go out exactly as given and
        // are not converted. The null response extractor means the reply body is never read, but
        // HTTP errors still surface from execute.
        restTemplate.execute(url(path), HttpMethod.POST, request -> {
            // Copies the headers built by entity(null), which brings along the Basic Authorization
            // header when a user is known.
            request.getHeaders().putAll(entity.getHeaders());
            // Marks the body as application/octet-stream, because entity sets no content type of
            // its own.
            request.getHeaders().setContentType(MediaType.APPLICATION_OCTET_STREAM);
            request.getBody().write(bytes);
        }, null, vars);
    }
}
