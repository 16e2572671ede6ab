// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: a card of its API.
package su.obvaza.accounting.rpc.logic.thriftapi;

import java.util.Map;

import lombok.Getter;

@Getter
public class Card implements Rpc.Struct {
    private final String cardNumber;
    private final CardStatus status;
    private final String accountNumber;
    private final String additionalStatus;

    public Card(String cardNumber, CardStatus status, String accountNumber, String additionalStatus) {
        this.cardNumber = cardNumber;
        this.status = status;
        this.accountNumber = accountNumber;
        this.additionalStatus = additionalStatus;
    }

    static Card of(Map<Short, Object> f) {
        Integer status = (Integer) f.get((short) 2);
        return new Card((String) f.get((short) 1), status == null ? null : CardStatus.findByValue(status),
                (String) f.get((short) 3), (String) f.get((short) 4));
    }

    @Override
    public Object[] fields() {
        return new Object[]{cardNumber, status, accountNumber, additionalStatus};
    }
}
