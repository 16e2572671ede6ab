/*
 * Serves CRUD for accounting connection settings on top of LocalBaseImpl, mapping
 * AccountingConnectionInfo entities to AccountingDockingDto through AccountingDockingsMapper. Add
 * and update requests have their state cleared before the base logic runs. Every DTO leaving a
 * find, or being prepared for sending, gets a connectionStatus computed at that moment from its
 * host, admin port and timeout. getTypeOfAccountingServer builds an admin client from a request
 * DTO, asks the server for its version over Thrift and turns the reported server type into a DTO
 * value. One injected repository bean serves as both the paging repository and the custom
 * repository.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.thrift.TException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.accounting.rpc.logic.AbstractAccountingClient;
import su.obvaza.accounting.rpc.logic.AdminLogicClient;
import su.obvaza.accounting.rpc.logic.thriftapi.AccountingAdminLogicService;
import su.obvaza.accounting.rpc.logic.thriftapi.Version;
import su.obvaza.meldevex.accounting.AccountingConnectionUtils;
import su.obvaza.meldevex.cashcommunication.thrift.AbstractClient;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.exception.AccountingServerTypeException;
import su.obvaza.meldevex.rest.v2.api.AccountingDockingsApi;
import su.obvaza.meldevex.rest.v2.api.models.AccountingDockingDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeOfAccountingServerDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.AccountingDockingsMapper;

@Component
public class AccountingDockingsImpl extends LocalBaseImpl<AccountingConnectionInfo, AccountingDockingDto, String, String> implements AccountingDockingsApi.Interface {

    /**
     * getRepository and getCustomRepository cast this bean to PagingAndSortingRepository and to
     * ObjectRepositoryCustom, so the bean named accountingConnectionInfoRepositoryService has to
     * implement both, or those calls fail with ClassCastException.
     */
    @Autowired
    @Qualifier("accountingConnectionInfoRepositoryService")
    private AccountingConnectionInfoRepository repository;

    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Filters on alternativeConnections are routed to fieldNotSupportFilterConverter instead
        // of the default handling.
        addCustomFilterConverter("alternativeConnections", fieldNotSupportFilterConverter);
        super.postConstruct();
    }

    @Override
    public SimpleStringDto add(AccountingDockingDto accountingDockingDto, Authentication principal, HttpServletRequest request) throws Exception {
        // A null DTO is passed to the base unchanged; otherwise any state the client sent is
        // dropped, so add cannot set it.
        if(accountingDockingDto != null) {
            accountingDockingDto.setState(null);
        }
        return super.add(accountingDockingDto, principal, request);
    }

    @Override
    public void update(AccountingDockingDto accountingDockingDto, String id, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Same rule as in add: update never takes state from the request.
        if(accountingDockingDto != null) {
            accountingDockingDto.setState(null);
        }
        super.update(accountingDockingDto, id, fields, principal, request);
    }

    @Override
    protected String getId(AccountingConnectionInfo obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(AccountingDockingDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(AccountingDockingDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<AccountingConnectionInfo, String> getRepository() {
        return (PagingAndSortingRepository<AccountingConnectionInfo, String>) repository;
    }

    @Override
    public ObjectRepositoryCustom<AccountingConnectionInfo, String> getCustomRepository() {
        return (ObjectRepositoryCustom<AccountingConnectionInfo, String>) repository;
    }

    /**
     * connectionStatus is not read from storage but recomputed for each DTO a find produces, so
     * listing many connections calls isGoodLocation once per record.
     */
    @Override
    protected AccountingDockingDto prepareAfterFind(AccountingDockingDto dtoObj) {
        setConnectionStatus(dtoObj);
        return super.prepareAfterFind(dtoObj);
    }

    @Override
    public AccountingDockingDto prepareBeforeSending(AccountingDockingDto dtoObj) {
        setConnectionStatus(dtoObj);
        return super.prepareBeforeSending(dtoObj);
    }

    /**
     * Получить для AccountingDockingDto Status. Устанавливает ConnectionStatus
     */
    private void setConnectionStatus(AccountingDockingDto accountingDockingDto) {
        // Math.toIntExact throws ArithmeticException when the timeout lies outside int range
        // instead of truncating it. A true result gives CONNECTED; anything else gives
        // DISCONNECTED.
        if (AbstractClient.isGoodLocation(accountingDockingDto.getHost(), accountingDockingDto.getPortAdmin(), Math.toIntExact(accountingDockingDto.getTimeout()))) {
            accountingDockingDto.setConnectionStatus(AccountingDockingDto.ConnectionStatusEnum.CONNECTED);
        } else {
            accountingDockingDto.setConnectionStatus(AccountingDockingDto.ConnectionStatusEnum.DISCONNECTED);
        }
    }

    @Override
    public TypeOfAccountingServerDto getTypeOfAccountingServer(AccountingDockingDto accountingDockingDto, Authentication authentication, HttpServletRequest httpServletRequest)
            throws Exception {

        // The connection is built from the request DTO via fromDto, with no repository lookup, so
        // settings can be checked before they are stored.
        AdminLogicClient client = AccountingConnectionUtils.getAdminLogicClient(fromDto(accountingDockingDto));

        // doWork hands back the doIt result as an Object, hence the cast; the only remote call
        // made is the service's version().
        Version version = (Version) client.doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {
            @Override
            public Object doIt(AccountingAdminLogicService.Client serviceClient) throws TException {
                return serviceClient.version();
            }

        });
        // A null Version is reported together with the host and admin port; the message names a
        // timeout as a possible cause.
        if (version == null) {
            throw new AccountingServerTypeException(
                    String.format(
                            "Can't get version of accountig server by connection %s:%s, may be it timeout"
                            , accountingDockingDto.getHost(), accountingDockingDto.getPortAdmin()
                    )
            );
        }
        // A Version without a server type is also rejected, with its own message.
        if (version.getServerType() == null) {
            throw new AccountingServerTypeException(
                    String.format(
                            "Can't get serverType of accountig server by connection %s:%s"
                            , accountingDockingDto.getHost(), accountingDockingDto.getPortAdmin()
                    )
            );
        }

        // The Thrift enum's name() is passed to fromValue, so the two enums have to agree by name
        // for the conversion to succeed.
        return TypeOfAccountingServerDto.fromValue(version.getServerType().name());
    }

    @Override
    protected DtoMapper<AccountingConnectionInfo, AccountingDockingDto> getMapStructMapper() {
        return AccountingDockingsMapper.INSTANCE;
    }

}
