/*
 * Pushes queued tree exchange messages for one endpoint straight to a host over REST. It drains
 * the repository in batches until a fetch comes back empty. Work runs on the caller's thread and
 * is serialized on the instance, so sends and deletes never overlap. The first failure stops the
 * loop and goes to the ErrorHandler.
 */
package su.obvaza.meldevex.service.middle.tree;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;
import su.obvaza.meldevex.core.cashregistry.repository.TreeExchangeMessageRepository;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;

public class MiddleServerSender implements ServerSender {

    private final static int BATCH_SIZE = 10;

    private final TreeExchangeMessageRepository treeExchangeMessageRepository;
    private final RestConnectionHolder restConnectionHolder;

    @Override
    public void sendSignal(String serverId, String host, ErrorHandler errorHandler) {
        try {
            // Locking on this makes signals for different servers wait on each other too.
            synchronized (this) {
                List<TreeExchangeMessage> messages;
                do {
                    // The final, empty batch is still sent and deleted once before the loop
                    // condition ends it.
                    messages = treeExchangeMessageRepository.findFirstNForEndpointId(serverId, BATCH_SIZE);
                    final List<TreeExchangeMessage> fMessages = messages;
                    restConnectionHolder.executeForHost(host, restClient -> {
                        restClient.getSystemEntity().loadTreeExchangeMessagesOnCcs(new ArrayList<>(fMessages));
                        return null;
                    });
                    // Messages are deleted only after the send returns. A failed send leaves the
                    // batch for the next signal.
                    treeExchangeMessageRepository.delete(messages);
                } while (CollectionUtils.isNotEmpty(messages));
            }
        } catch (Exception ex) {
            errorHandler.handle(ex);
        }
    }

    public MiddleServerSender(
            TreeExchangeMessageRepository treeExchangeMessageRepository,
            RestConnectionHolder restConnectionHolder
    ) {
        this.treeExchangeMessageRepository = treeExchangeMessageRepository;
        this.restConnectionHolder = restConnectionHolder;
    }
}
