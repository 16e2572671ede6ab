/*
 * Declares the operations for queueing dictionary-load messages for a cash or a shop, and for
 * listing, reading, counting and deleting the messages queued for a cash. Clearing and deleting
 * come in two forms, one for a single cash and one for a list. getMessages has four overloads.
 */
package su.obvaza.meldevex.frontoffice.messages.middleware;

import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Sort;

import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.TypeMessage;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;

public interface MessageSender {

    boolean sendLoadDictMessage(IServerObject cash, String body, byte[] dict,
                                DictionaryPackageInfo dictionaryPackageInfo,
                                List<? extends Exchangeable> cashes);

    boolean sendLoadDictMessage(IParentObject shop, String body, byte[] dict,
                                DictionaryPackageInfo dictionaryPackageInfo,
                                List<? extends Exchangeable> cashes);

    List<QueueMessage> getMessages(IServerObject cash);

    List<QueueMessage> getMessages(IServerObject cash, boolean fillBody);

    void clearQueue(IServerObject cash);

    void clearQueue(List<IServerObject> cashes);

    void deleteMessage(IServerObject cash, String id);

    void deleteMessages(IServerObject cash, TypeMessage type, String unloadElementName);

    void deleteMessages(List<? extends IServerObject> cashes, TypeMessage type, String unloadElementName);

    boolean hasMessages(IServerObject cash);

    /**
     * The returned map is keyed by strings, with Number values.
     */
    Map<String, ? extends java.lang.Number> getQueueInfo();

    List<QueueMessage> getMessages(IServerObject cash, String messageType, ObjectConverterType converterType);

    /**
     * Same parameters as the overload above plus a Spring Data Sort.
     */
    List<QueueMessage> getMessages(IServerObject cash, String messageType, ObjectConverterType converterType, Sort sort);

    QueueMessage getMessage(IServerObject cash, String id);
}
