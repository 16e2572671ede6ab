/*
 * Reads and sets terminal status and registers new terminals by forwarding each call to the remote
 * client's bonus entity, reached through the injected IClientGetter. Nothing is cached or
 * validated locally.
 */
package meldevex.cashregistry.rest.repository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.AccountingTerminals;
import su.obvaza.meldevex.rest.domain.TerminalInfo;

@Repository
public class AccountingTerminalsRest implements AccountingTerminals {

    /**
     * Spring-injected; getClient is called on it for each request.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public TerminalInfo.TerminalStatus getTerminalStatus(String terminalId) {
        return clientGetter.getClient().getBonusEntity().getTerminalStatus(terminalId);
    }

    @Override
    public void setTerminalStatus(String terminalId, TerminalInfo.TerminalStatus terminalStatus) {
        clientGetter.getClient().getBonusEntity().setTerminalStatus(terminalId, terminalStatus);
    }

    @Override
    public void addTerminal(TerminalInfo terminal) {
        clientGetter.getClient().getBonusEntity().addTerminal(terminal);
    }
}
