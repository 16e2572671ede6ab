// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: a pin code of a card.
package su.obvaza.accounting.rpc.logic.thriftapi;

import lombok.Data;

@Data
public class Pincode implements Rpc.Struct {
    private String number;
    private String pincode;
    private long update_time;

    @Override
    public Object[] fields() {
        return new Object[]{number, pincode, update_time};
    }
}
