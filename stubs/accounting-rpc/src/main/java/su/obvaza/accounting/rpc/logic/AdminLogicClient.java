// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: client of the admin port.
package su.obvaza.accounting.rpc.logic;

public class AdminLogicClient extends AbstractAccountingClient<AdminLogicClient> {
}
