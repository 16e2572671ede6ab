// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: client of the logic port.
package su.obvaza.accounting.rpc.logic;

public class LogicClient extends AbstractAccountingClient<LogicClient> {
}
