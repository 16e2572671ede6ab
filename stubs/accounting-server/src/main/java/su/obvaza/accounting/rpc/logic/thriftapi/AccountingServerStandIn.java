// Stand-in for the outside accounting server, not a rebuild of it: it answers the Thrift calls of
// stubs/accounting-rpc's clients (the members the project calls) from the terminals, accounts,
// cards, balances and pin codes it is given, kept in memory, in the same binary form as Rpc.
package su.obvaza.accounting.rpc.logic.thriftapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

/**
 * Usage: AccountingServerStandIn [logicPort] [adminPort], by default 7791 and 7792 on 127.0.0.1;
 * both ports answer every call. Terminals come from createTerminal, accounts from createAccount,
 * cards from createCard (bound, restated and rebound by bindCard and setCardStatus); a balance is
 * kept per account (per card for a card without one).
 */
public class AccountingServerStandIn implements TProcessor {

    private final Map<String, Boolean> terminalBlocked = new ConcurrentHashMap<>();
    private final Map<String, Long> balances = new ConcurrentHashMap<>();
    private final Map<String, Card> cards = new ConcurrentHashMap<>();
    private final Map<String, String> pincodes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws TTransportException {
        AccountingServerStandIn server = new AccountingServerStandIn();
        for (int i = 0; i < 2; i++) {
            int port = args.length > i ? Integer.parseInt(args[i]) : 7791 + i;
            TServerSocket socket = new TServerSocket(new java.net.InetSocketAddress("127.0.0.1", port));
            new Thread(new TThreadPoolServer(new TThreadPoolServer.Args(socket).processor(server))::serve).start();
            System.out.println("accounting stand-in listens on 127.0.0.1:" + port);
        }
    }

    @Override
    public boolean process(TProtocol in, TProtocol out) throws TException {
        TMessage message = in.readMessageBegin();
        Map<Short, Object> args = Rpc.readStruct(in);
        in.readMessageEnd();
        System.out.println(message.name + " " + args);
        Object answer;
        try {
            answer = answer(message.name, args);
        } catch (IllegalArgumentException e) {
            out.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
            new TApplicationException(TApplicationException.UNKNOWN_METHOD, e.getMessage()).write(out);
            out.writeMessageEnd();
            out.getTransport().flush();
            return true;
        }
        out.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
        out.writeStructBegin(new TStruct(""));
        if (answer != null) {
            out.writeFieldBegin(new TField("", Rpc.type(answer), (short) 0));
            Rpc.write(out, answer);
            out.writeFieldEnd();
        }
        out.writeFieldStop();
        out.writeStructEnd();
        out.writeMessageEnd();
        out.getTransport().flush();
        return true;
    }

    private synchronized Object answer(String method, Map<Short, Object> args) {
        String terminalId = args.get((short) 1) instanceof String id ? id : null;
        switch (method) {
            case "version":
                return (Rpc.Struct) () -> new Object[0];
            case "getTerminalStatus":
                Boolean blocked = terminalBlocked.get(terminalId);
                return (blocked == null ? TerminalStatus.NOT_FOUND : blocked ? TerminalStatus.BLOCKED : TerminalStatus.ACTIVE).getValue();
            case "createTerminal":
                Map<Short, Object> terminal = Rpc.asStruct(args.get((short) 1));
                return result(terminalBlocked.putIfAbsent((String) terminal.get((short) 1), Boolean.TRUE.equals(terminal.get((short) 2))) == null,
                        "terminal exists");
            case "activateTerminal":
                return result(terminalBlocked.replace(terminalId, false) != null, "no terminal " + terminalId);
            case "accountExists":
                return result(balances.containsKey((String) args.get((short) 2)), "no account");
            case "createAccount":
                return result(balances.putIfAbsent((String) args.get((short) 2), 0L) == null, "account exists");
            case "cardExists":
                return result(cards.containsKey(Card.of(Rpc.asStruct(args.get((short) 2))).getCardNumber()), "no card");
            case "getCard":
                return cards.get((String) args.get((short) 2));
            case "createCard":
                Card card = Card.of(Rpc.asStruct(args.get((short) 2)));
                if (card.getAccountNumber() != null && !balances.containsKey(card.getAccountNumber())) {
                    return result(false, "no account " + card.getAccountNumber());
                }
                return result(cards.putIfAbsent(card.getCardNumber(), card) == null, "card exists");
            case "setCardStatus":
                Card stored = cards.get(Card.of(Rpc.asStruct(args.get((short) 2))).getCardNumber());
                if (stored == null) {
                    return result(false, "no card");
                }
                Integer status = (Integer) args.get((short) 3);
                cards.put(stored.getCardNumber(), new Card(stored.getCardNumber(), status == null ? null : CardStatus.findByValue(status),
                        stored.getAccountNumber(), (String) args.get((short) 4)));
                return result(true, null);
            case "bindCard":
                Card bound = cards.get((String) args.get((short) 2));
                String account = (String) args.get((short) 3);
                if (bound == null || !balances.containsKey(account)
                        || (bound.getAccountNumber() != null && !Boolean.TRUE.equals(args.get((short) 4)))) {
                    return result(false, "card or account not found, or card bound");
                }
                cards.put(bound.getCardNumber(), new Card(bound.getCardNumber(), bound.getStatus(), account, bound.getAdditionalStatus()));
                return result(true, null);
            case "clearPincodes":
                pincodes.clear();
                return result(true, null);
            case "deletePincodes":
                pincodes.keySet().removeAll(list(args.get((short) 2)));
                return result(true, null);
            case "addPincodes":
                for (Object pincode : list(args.get((short) 2))) {
                    Map<Short, Object> p = Rpc.asStruct(pincode);
                    pincodes.put((String) p.get((short) 1), (String) p.get((short) 2));
                }
                return result(true, null);
            case "balance":
                return balance(holder((String) args.get((short) 2)), 0, false);
            case "add":
                return balance(holder((String) args.get((short) 3)), (Long) args.get((short) 4), false);
            case "sub":
                return balance(holder((String) args.get((short) 3)), -(Long) args.get((short) 4), false);
            case "setBalanceForCard":
                return balance(holder((String) args.get((short) 3)), (Long) args.get((short) 4), true);
            default:
                throw new IllegalArgumentException("unknown method " + method);
        }
    }

    /** The account whose balance a number moves: a card's account, else the number itself if known. */
    private String holder(String number) {
        Card card = cards.get(number);
        if (card != null) {
            return card.getAccountNumber() != null ? card.getAccountNumber() : number;
        }
        return balances.containsKey(number) ? number : null;
    }

    private Rpc.Struct balance(String holder, long amount, boolean set) {
        if (holder == null) {
            return resultWithBalance(false, "no card or account", 0);
        }
        long old = balances.getOrDefault(holder, 0L);
        long balance = set ? amount : old + amount;
        if (balance < 0) {
            return resultWithBalance(false, "not enough on the balance", old);
        }
        balances.put(holder, balance);
        return resultWithBalance(true, null, balance);
    }

    private static Rpc.Struct result(boolean success, String failure) {
        return () -> new Object[]{success, success ? null : failure};
    }

    private static Rpc.Struct resultWithBalance(boolean success, String failure, long balance) {
        return () -> new Object[]{success, failure, balance};
    }

    private static List<Object> list(Object value) {
        return value == null ? new ArrayList<>() : new ArrayList<>((List<?>) value);
    }
}
