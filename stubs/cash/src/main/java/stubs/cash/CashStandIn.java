package stubs.cash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;

import su.obvaza.meldevex.cashcommunication.thriftapi.CashCommunicationService;
import su.obvaza.meldevex.cashcommunication.thriftapi.ExecuteResult;
import su.obvaza.meldevex.cashcommunication.thriftapi.SyncConfigInfo;

/**
 * Stand-in for a cash register's sync agent, not a rebuild of it: a Thrift server that accepts
 * CashCommunicationService calls, prints each one and keeps it in {@link #received}. It runs no
 * commands. Usage: CashStandIn [port], by default the setting -Dport or 7795.
 */
public class CashStandIn implements CashCommunicationService.Iface {

    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws TTransportException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 7795);
        System.out.println("cash stand-in on port " + port);
        start(new CashStandIn(), port).serve();
    }

    /** A server on 127.0.0.1:port that handles one connection at a time; call serve() to run it. */
    public static TServer start(CashStandIn cash, int port) throws TTransportException {
        TServerSocket socket = new TServerSocket(new java.net.InetSocketAddress("127.0.0.1", port));
        return new TSimpleServer(new TServer.Args(socket).processor(new CashCommunicationService.Processor<>(cash)));
    }

    private void log(String call) {
        System.out.println(call);
        received.add(call);
    }

    @Override
    public void load(String loadScript, SyncConfigInfo configInfo) {
        log("load " + loadScript + " " + configInfo);
    }

    @Override
    public void unload(String unloadScript, String fromDate, String toDate, String shopId, String cashCode, SyncConfigInfo configInfo) {
        log("unload " + unloadScript + " " + fromDate + " " + toDate + " " + shopId + " " + cashCode + " " + configInfo);
    }

    @Override
    public ExecuteResult execute(String command, boolean isNewThread) {
        log("execute " + command + " " + isNewThread);
        return new ExecuteResult("", "stand-in: commands are not run");
    }

    @Override
    public void reconfigureSyncProperties(SyncConfigInfo configInfo) {
        log("reconfigureSyncProperties " + configInfo);
    }
}
