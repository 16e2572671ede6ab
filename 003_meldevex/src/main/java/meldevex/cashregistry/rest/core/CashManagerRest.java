/*
 * Serves queue operations for a cash register by calling the remote cash entity through a client
 * that is obtained anew from IClientGetter on each call. Requests identify the register by its
 * code. Returned REST info objects are mapped to core domain types through RestDomainConverter,
 * and the two private helpers convert whole lists. The helpers skip null entries, and only the
 * queue information helper tolerates a null list.
 */
package meldevex.cashregistry.rest.core;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.QueueInformation;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.TypeMessage;
import su.obvaza.meldevex.core.TypeOfQueue;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.QueueInformationInfo;
import su.obvaza.meldevex.rest.domain.QueueMessageInfo;
import su.obvaza.meldevex.rest.domain.TypeOfQueueInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class CashManagerRest implements CashManager {

    /**
     * Source of the remote client; every method looks it up again rather than keeping one.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Maps REST transfer objects such as QueueMessageInfo to the core domain types.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    public CashManagerRest() {
    }

    @Override
    public boolean addLoadDictMessage(final IServerObject cash, final byte[] file, final DictionaryPackageInfo dictionaryPackageInfo, final List<? extends Exchangeable> cashes) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public boolean addLoadDictMessage(final IParentObject shop, final byte[] file, final DictionaryPackageInfo dictionaryPackageInfo, final List<? extends Exchangeable> cashes) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public List<QueueMessage> getMessages(final IServerObject cash) {
        // The server returns transfer objects, and the helper below drops any null entries before
        // mapping.
        final List<QueueMessageInfo> messagesInfo = clientGetter.getClient().getCashEntity().getQueueMessages(cash.getCode());
        return this.toQueueMessage(messagesInfo);
    }

    @Override
    public void removeMessage(final IServerObject cash, final String id) {
        // The message is removed on the server by register code and message id.
        clientGetter.getClient().getCashEntity().removeQueueMessage(cash.getCode(), id);
    }

    @Override
    public void removeMessagesByType(final IServerObject cash, final TypeMessage type) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public void removeDictMessages(final IServerObject cash, final String unloadElementName) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public void clearQueue(final IServerObject cash) {
        // Empties the register's queue on the server in one request.
        clientGetter.getClient().getCashEntity().clearQueue(cash.getCode());
    }

    @Override
    public boolean hasMessages(final IServerObject cash) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public int getMessagesCount(final IServerObject cash) {
        // The count comes from the server, not from the size of a fetched list, so no messages are
        // transferred.
        return clientGetter.getClient().getCashEntity().getQueueMessagesCount(cash.getCode());
    }

    @Override
    public List<QueueInformation> getQueueInfos(final TypeOfQueue typeOfQueue) {
        // Maps between the two enums by constant name, so each TypeOfQueue constant needs a
        // TypeOfQueueInfo constant of the same name, or Enum.valueOf throws
        // IllegalArgumentException. A null type is passed on as null.
        TypeOfQueueInfo typeOfQueueInfo = (typeOfQueue == null) ? null : Enum.valueOf(TypeOfQueueInfo.class, typeOfQueue.toString());
        List<QueueInformationInfo> cashes = clientGetter.getClient().getCashEntity().getQueueInformationInfos(typeOfQueueInfo);
        return toQueueInformation(cashes);
    }

    @Override
    public List<QueueMessage> getMessages(final IServerObject cash, final String messageType, final ObjectConverterType objectConverterType) {
        // The server filters the messages by the type string.
        final List<QueueMessageInfo> queueMessage = clientGetter.getClient().getCashEntity().getQueueMessages(cash.getCode(), messageType);
        return toQueueMessage(queueMessage);
    }

    @Override
    public QueueMessage getMessage(final IServerObject cash, final String id) {
        // A single message goes straight to the converter, with no null filtering as in the list
        // helpers.
        final QueueMessageInfo message = clientGetter.getClient().getCashEntity().getQueueMessage(cash.getCode(), id);
        return restDomainConverter.queueMessageInfoToQueueMessage(message);
    }


    @Override
    public void deleteQueue(final IServerObject cash) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    /**
     * Reads the list size before looping, so the list must not be null. Null entries are dropped:
     * three entries with one null give two messages.
     */
    private List<QueueMessage> toQueueMessage(final List<QueueMessageInfo> messages) {
        final List<QueueMessage> message = Lists.newArrayListWithCapacity(messages.size());

        for (final QueueMessageInfo eachMessage : messages) {
            if (eachMessage != null) {
                message.add(restDomainConverter.queueMessageInfoToQueueMessage(eachMessage));
            }
        }
        return message;
    }

    private List<QueueInformation> toQueueInformation(final List<QueueInformationInfo> queueInformationInfos) {
        // A null list from the server becomes an empty immutable list, so callers never receive
        // null and cannot add to this result.
        if (queueInformationInfos == null) {
            return Collections.emptyList();
        }

        final List<QueueInformation> queueInformation = Lists.newArrayListWithCapacity(queueInformationInfos.size());

        for (final QueueInformationInfo queueInformationInfo : queueInformationInfos) {
            if (queueInformationInfo != null) {
                // Null entries are skipped, so the result can be shorter than the input.
                queueInformation.add(restDomainConverter.queueInformationInfoToQueueInformation(queueInformationInfo));
            }
        }
        return queueInformation;
    }

    @Override
    public int getMessagesCount(final String cashId) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public void removeDictMessages(final List<? extends IServerObject> cashes, final String unloadElementName) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public void clearQueue(final List<IServerObject> cashes) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

    @Override
    public List<QueueMessage> getMessages(final IServerObject cash, final boolean ascDate) {
        throw new NotImplementedException(""); //Если это еще не работает
    }

}
