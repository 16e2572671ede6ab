/*
 * Encodes a Thrift call by hand, one field at a time, and reads back the reply. An exception reply
 * is raised as the server's TApplicationException, and an ordinary reply is read and discarded.
 */
package su.obvaza.meldevex.sales.loader.cashcommunication;

import java.nio.ByteBuffer;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.sales.loader.cashcommunication.thriftapi.SyncSalesProperty;

/**
 * Thrift client of the sync-core server. Each sale file is one call of
 * {@code void loadSaleFile(1: binary saleFile, 2: SyncSalesProperty property)} (see
 * src/main/thrift/sync_core.thrift), binary protocol on a plain socket, one connection per call.
 */
@Component
public class CashCommunicationThrift {
    /**
     * The method name is both the message name and, with the _args suffix, the name of the
     * argument struct, so it must match the function the server exposes.
     */
    private static final String LOAD_SALE_FILE = "loadSaleFile";

    @Value("${sync-core.host:127.0.0.1}")
    private String host;
    @Value("${sync-core.port:9090}")
    private int port;
    /**
     * The timeout is in milliseconds and is handed to TSocket.
     */
    @Value("${sync-core.timeout:30000}")
    private int timeout;

    public void loadSaleFile(byte[] saleFile, SyncSalesProperty property) throws TException {
        // try-with-resources closes the socket after every call, also when writing or reading
        // throws.
        try (TTransport transport = new TSocket(host, port, timeout)) {
            transport.open();
            TProtocol protocol = new TBinaryProtocol(transport);
            // The sequence id is fixed at 1 because each connection carries exactly one call.
            protocol.writeMessageBegin(new TMessage(LOAD_SALE_FILE, TMessageType.CALL, 1));
            protocol.writeStructBegin(new TStruct(LOAD_SALE_FILE + "_args"));
            // Binary data travels as Thrift type STRING. The field ids 1 and 2 must match those
            // declared for loadSaleFile.
            protocol.writeFieldBegin(new TField("saleFile", TType.STRING, (short) 1));
            protocol.writeBinary(ByteBuffer.wrap(saleFile));
            protocol.writeFieldEnd();
            protocol.writeFieldBegin(new TField("property", TType.STRUCT, (short) 2));
            // The property struct serialises itself into the same protocol.
            property.write(protocol);
            protocol.writeFieldEnd();
            // The stop field marks the end of the argument struct, so the server stops reading
            // fields there.
            protocol.writeFieldStop();
            protocol.writeStructEnd();
            protocol.writeMessageEnd();
            // The socket's output is buffered, so the request may not reach the server before this
            // flush and the reply read would wait.
            transport.flush();
            // The reply is read on the same connection; this blocks until the server answers or
            // the timeout expires.
            TMessage reply = protocol.readMessageBegin();
            // An exception reply carries an application exception in place of the result struct.
            // It is read and thrown, and the socket is still closed by the try.
            if (reply.type == TMessageType.EXCEPTION) {
                throw TApplicationException.readFrom(protocol);
            }
            // a void call's result struct holds nothing
            TProtocolUtil.skip(protocol, TType.STRUCT);
            // The read finishes the reply, leaving nothing unread on the connection.
            protocol.readMessageEnd();
        }
    }
}
