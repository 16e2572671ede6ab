// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: card status of its API.
package su.obvaza.accounting.rpc.logic.thriftapi;

public enum CardStatus implements org.apache.thrift.TEnum {
    EARN_PAY(0), NO_OPERATION(1), EARN_ONLY(3), PAY_ONLY(4);

    private final int value;

    CardStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static CardStatus findByValue(int value) {
        for (CardStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
