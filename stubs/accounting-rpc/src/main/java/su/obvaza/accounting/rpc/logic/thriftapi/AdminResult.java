// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: the answer of an admin call.
package su.obvaza.accounting.rpc.logic.thriftapi;

import java.util.Map;

import lombok.Data;

@Data
public class AdminResult {
    private boolean success;
    private String description;

    static AdminResult of(Map<Short, Object> f) {
        AdminResult result = new AdminResult();
        result.success = Boolean.TRUE.equals(f.get((short) 1));
        result.description = (String) f.get((short) 2);
        return result;
    }
}
