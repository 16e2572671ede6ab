// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: the admin service of the accounting server.
package su.obvaza.accounting.rpc.logic.thriftapi;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

public class AccountingAdminLogicService {

    public static class Client {
        private final TProtocol protocol;

        public Client(TProtocol protocol) {
            this.protocol = protocol;
        }

        public TerminalStatus getTerminalStatus(String terminalId) throws TException {
            Object status = Rpc.callValue(protocol, "getTerminalStatus", terminalId);
            return status == null ? null : TerminalStatus.findByValue((Integer) status);
        }

        public Version version() throws TException {
            return Rpc.call(protocol, "version", Version::of);
        }

        public AdminResult activateTerminal(String terminalId) throws TException {
            return Rpc.call(protocol, "activateTerminal", AdminResult::of, terminalId);
        }

        public AdminResult createTerminal(Terminal terminal, String clusterId) throws TException {
            return Rpc.call(protocol, "createTerminal", AdminResult::of, terminal, clusterId);
        }

        public AdminResult cardExists(String terminalId, Card card) throws TException {
            return Rpc.call(protocol, "cardExists", AdminResult::of, terminalId, card);
        }

        public Card getCard(String terminalId, String cardNumber) throws TException {
            return Rpc.call(protocol, "getCard", Card::of, terminalId, cardNumber);
        }

        public AdminResult accountExists(String terminalId, String accountNumber) throws TException {
            return Rpc.call(protocol, "accountExists", AdminResult::of, terminalId, accountNumber);
        }

        public AdminResult createAccount(String terminalId, String accountNumber) throws TException {
            return Rpc.call(protocol, "createAccount", AdminResult::of, terminalId, accountNumber);
        }

        public AdminResult createCard(String terminalId, Card card) throws TException {
            return Rpc.call(protocol, "createCard", AdminResult::of, terminalId, card);
        }

        public AdminResult setCardStatus(String terminalId, Card card, CardStatus status, String additionalStatus) throws TException {
            return Rpc.call(protocol, "setCardStatus", AdminResult::of, terminalId, card, status, additionalStatus);
        }

        public AdminResult bindCard(String terminalId, String cardNumber, String accountNumber, boolean force) throws TException {
            return Rpc.call(protocol, "bindCard", AdminResult::of, terminalId, cardNumber, accountNumber, force);
        }

        public AdminResult clearPincodes(String terminalId) throws TException {
            return Rpc.call(protocol, "clearPincodes", AdminResult::of, terminalId);
        }

        public AdminResult deletePincodes(String terminalId, List<String> numbers) throws TException {
            return Rpc.call(protocol, "deletePincodes", AdminResult::of, terminalId, numbers);
        }

        public AdminResult addPincodes(String terminalId, List<Pincode> pincodes) throws TException {
            return Rpc.call(protocol, "addPincodes", AdminResult::of, terminalId, pincodes);
        }
    }
}
