// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: a terminal (cash) of its API.
package su.obvaza.accounting.rpc.logic.thriftapi;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Terminal implements Rpc.Struct {
    private String terminalId;
    private boolean blocked;

    @Override
    public Object[] fields() {
        return new Object[]{terminalId, blocked};
    }
}
