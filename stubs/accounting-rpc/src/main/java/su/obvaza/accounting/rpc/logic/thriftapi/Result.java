// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: the answer of a cash-side (logic) call.
package su.obvaza.accounting.rpc.logic.thriftapi;

import java.util.Map;

import lombok.Data;

@Data
public class Result {
    private boolean success;
    private String description;
    private long balance;

    static Result of(Map<Short, Object> f) {
        Result result = new Result();
        result.success = Boolean.TRUE.equals(f.get((short) 1));
        result.description = (String) f.get((short) 2);
        Object balance = f.get((short) 3);
        result.balance = balance == null ? 0L : (Long) balance;
        return result;
    }
}
