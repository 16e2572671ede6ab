// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: the cash-side (logic) service of the accounting server.
package su.obvaza.accounting.rpc.logic.thriftapi;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

public class AccountingLogicService {

    public static class Client {
        private final TProtocol protocol;

        public Client(TProtocol protocol) {
            this.protocol = protocol;
        }

        public Result add(String terminalId, String sessionId, String number, long amount, AdditionalAssetInfo info, AssetGroup group) throws TException {
            return Rpc.call(protocol, "add", Result::of, terminalId, sessionId, number, amount, info, group);
        }

        public Result sub(String terminalId, String sessionId, String number, long amount, AdditionalAssetInfo info, AssetGroup group) throws TException {
            return Rpc.call(protocol, "sub", Result::of, terminalId, sessionId, number, amount, info, group);
        }

        public Result setBalanceForCard(String terminalId, String sessionId, String cardNumber, long amount, boolean ignoreCardStatus,
                                        AdditionalAssetInfo info, AssetGroup group) throws TException {
            return Rpc.call(protocol, "setBalanceForCard", Result::of, terminalId, sessionId, cardNumber, amount, ignoreCardStatus, info, group);
        }

        public Result balance(String terminalId, String cardNumber, boolean withGroups) throws TException {
            return Rpc.call(protocol, "balance", Result::of, terminalId, cardNumber, withGroups);
        }
    }
}
