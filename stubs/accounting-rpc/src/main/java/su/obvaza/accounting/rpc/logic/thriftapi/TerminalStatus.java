// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: state of a terminal on the accounting server.
package su.obvaza.accounting.rpc.logic.thriftapi;

public enum TerminalStatus implements org.apache.thrift.TEnum {
    ACTIVE(0), BLOCKED(1), NOT_FOUND(2);

    private final int value;

    TerminalStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static TerminalStatus findByValue(int value) {
        for (TerminalStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
