// Stand-in for the outside accounting library: card status as stored with a card (by value).
package su.obvaza.accounting.domain;

public enum CardStatus {
    EARN_PAY(0), NO_OPERATION(1), EARN_ONLY(3), PAY_ONLY(4);

    private final int value;

    CardStatus(int value) {
        this.value = value;
    }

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
