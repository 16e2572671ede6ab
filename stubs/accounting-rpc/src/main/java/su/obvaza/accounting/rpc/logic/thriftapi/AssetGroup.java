// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: the asset group struct of its API.
package su.obvaza.accounting.rpc.logic.thriftapi;

public class AssetGroup implements Rpc.Struct {

    private final Object[] fields;

    public AssetGroup(String groupId, long begin, long end, int weight, long field5, long field6, boolean field7) {
        fields = new Object[]{groupId, begin, end, weight, field5, field6, field7};
    }

    @Override
    public Object[] fields() {
        return fields;
    }
}
