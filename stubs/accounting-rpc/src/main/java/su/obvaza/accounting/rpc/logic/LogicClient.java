// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: client of the logic port.
package su.obvaza.accounting.rpc.logic;

public class LogicClient extends AbstractAccountingClient<LogicClient> {

    @Override
    protected Object createClient(org.apache.thrift.protocol.TProtocol protocol) {
        return new su.obvaza.accounting.rpc.logic.thriftapi.AccountingLogicService.Client(protocol);
    }
}
