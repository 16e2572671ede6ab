/*
 * Connects AbstractClient to the generated CashCommunicationService client, creating one on each
 * connection's binary protocol.
 */
package su.obvaza.meldevex.cashcommunication.thrift;

import org.apache.thrift.protocol.TProtocol;

import su.obvaza.meldevex.cashcommunication.thriftapi.CashCommunicationService;

public class Client<R> extends AbstractClient<CashCommunicationService.Client, R> {

    @Override
    protected CashCommunicationService.Client getClient(TProtocol protocol) {
        return new CashCommunicationService.Client(protocol);
    }
}
