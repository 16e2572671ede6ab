// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: the version answer of the accounting server.
package su.obvaza.accounting.rpc.logic.thriftapi;

import java.util.Map;

import lombok.Data;

@Data
public class Version {
    private ServerType serverType;

    /** The kind of accounting server; no code of the project names one, so none is listed. */
    public enum ServerType implements org.apache.thrift.TEnum {
        ;

        private final int value;

        ServerType(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    static Version of(Map<Short, Object> f) {
        Version version = new Version();
        for (ServerType type : ServerType.values()) {
            if (Integer.valueOf(type.value).equals(f.get((short) 1))) {
                version.serverType = type;
            }
        }
        return version;
    }
}
