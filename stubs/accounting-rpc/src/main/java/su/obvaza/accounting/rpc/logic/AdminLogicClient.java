// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: client of the admin port.
package su.obvaza.accounting.rpc.logic;

public class AdminLogicClient extends AbstractAccountingClient<AdminLogicClient> {

    @Override
    protected Object createClient(org.apache.thrift.protocol.TProtocol protocol) {
        return new su.obvaza.accounting.rpc.logic.thriftapi.AccountingAdminLogicService.Client(protocol);
    }
}
