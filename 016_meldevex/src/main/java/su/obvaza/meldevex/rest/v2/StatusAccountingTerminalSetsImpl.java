/*
 * Reports, for one cash register, whether each configured accounting server treats its terminal as
 * active. The id is resolved to a terminal id through local and then virtual cash registers. Every
 * AccountingConnectionInfo is then queried in turn over its admin client, and the results are
 * collected into a map keyed by server id. A server whose query fails still gets an entry marked
 * not allowed, so one failing server doesn't fail the whole request.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

import su.obvaza.accounting.rpc.logic.AbstractAccountingClient;
import su.obvaza.accounting.rpc.logic.thriftapi.AccountingAdminLogicService;
import su.obvaza.accounting.rpc.logic.thriftapi.TerminalStatus;
import su.obvaza.meldevex.accounting.AccountingConnectionUtils;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.v2.api.StatusAccountingTerminalSetsApi;
import su.obvaza.meldevex.rest.v2.api.models.StatusAccountingTerminalSetDto;
import su.obvaza.meldevex.rest.v2.api.models.StatusAccountingTerminalSetTerminalsDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeOfAccountingServerDto;

/**
 * Класс для REST сервиса, предоставляющего API для работы с подключением к бэкофису терминала. Информация для терминала
 * ищется по id локального или виртуального кассового аппарата.
 */
@Component
public class StatusAccountingTerminalSetsImpl implements StatusAccountingTerminalSetsApi.Interface {
  private static final Logger log = LoggerFactory.getLogger(StatusAccountingTerminalSetsImpl.class);

  @Autowired
  @Qualifier("accountingConnectionInfoRepositoryService")
  private AccountingConnectionInfoRepository accountingConnectionInfoRepository;

  @Autowired
  @Qualifier("cashRepositoryService")
  private CashRepository cashRepository;

  @Autowired
  @Qualifier("virtualCashRepositoryService")
  private VirtualCashRepository virtualCashRepository;

  @Override
  public StatusAccountingTerminalSetDto get(String id, Authentication principal, HttpServletRequest request) throws Exception {
    StatusAccountingTerminalSetDto dto = new StatusAccountingTerminalSetDto();
    // Local registers take priority, and the virtual repository is consulted only when no local
    // register has this code.
    Cash cash = cashRepository.findByCode(id);
    if (cash == null) {
      cash = virtualCashRepository.findByCode(id);
    }

    // A found register with a non-empty terminal id uses that id, and one with an empty terminal
    // id uses its code. With no register at all, the requested id itself is used, e.g. id "42"
    // with no register yields "42".
    final String terminalId = Optional.fromNullable(cash).transform(new Function<Cash, String>() {
      @Nullable
      @Override
      public String apply(@Nullable Cash input) {
        if (input == null) {
          return null;
        }
        return StringUtils.isEmpty(input.getTerminalId()) ? input.getCode() : input.getTerminalId();
      }
    }).or(id);

    dto.setObjectId(terminalId);

    // Keys are the server ids as strings, so two infos with the same id would leave only the later
    // one in the map.
    Map<String, StatusAccountingTerminalSetTerminalsDto> terminals = Maps.newHashMap();
    for (AccountingConnectionInfo info : accountingConnectionInfoRepository.findAll()) {
      StatusAccountingTerminalSetTerminalsDto terminalInfo = new StatusAccountingTerminalSetTerminalsDto().serverId(info.getId())
          .name(info.getName()).serverType(TypeOfAccountingServerDto.fromValue(info.getType()));
      TerminalStatus terminalStatus = null;
      try {
        terminalStatus = (TerminalStatus) AccountingConnectionUtils.getAdminLogicClient(info, 1000L)
            .doWork(new AbstractAccountingClient.Work<AccountingAdminLogicService.Client>() {
              @Override
              public Object doIt(AccountingAdminLogicService.Client client) throws TException {
                return client.getTerminalStatus(terminalId);
              }
            });
      } catch (Exception e) {
        log.warn("Can't get info from accounting server for {}: {}", info, e.getMessage());
      }

      // Only ACTIVE counts as allowed. Any other status, and the null left after a failure, gives
      // false.
      terminalInfo.setAllowed(terminalStatus == TerminalStatus.ACTIVE);
      terminals.put(String.valueOf(info.getId()), terminalInfo);
    }
    dto.setTerminals(terminals);

    return dto;
  }
}
