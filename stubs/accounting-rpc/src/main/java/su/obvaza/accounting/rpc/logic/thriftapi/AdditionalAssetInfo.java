// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: details sent with a balance operation.
package su.obvaza.accounting.rpc.logic.thriftapi;

import lombok.Data;

@Data
public class AdditionalAssetInfo implements Rpc.Struct {
    private long dateFromCash;
    private String source;
    private String reason;

    @Override
    public Object[] fields() {
        return new Object[]{dateFromCash, source, reason};
    }
}
