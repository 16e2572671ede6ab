/*
 * Declares the operations on per-object message queues. Dictionary load messages are added for a
 * server object or a parent object; queued messages are then listed, fetched by id, counted, and
 * removed by id, by message type or by dictionary id. A queue can also be cleared or deleted
 * outright. Most operations take an IServerObject, but getMessagesCount also accepts a raw queue
 * name, and getQueueInfos summarises all queues of one TypeOfQueue.
 */
package su.obvaza.meldevex.core;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;

public interface CashManager {

    /**
     * Overloaded on IServerObject and IParentObject; the raw body bytes travel together with the
     * DictionaryPackageInfo metadata and the list of target cashes.
     */
    boolean addLoadDictMessage(IServerObject serverObject, byte[] body, DictionaryPackageInfo dictInfo,
            List<? extends Exchangeable> cashes);

    boolean addLoadDictMessage(IParentObject parentObject, byte[] body, DictionaryPackageInfo dictInfo,
            List<? extends Exchangeable> cashes);

    List<QueueMessage> getMessages(IServerObject cash);

    List<QueueMessage> getMessages(IServerObject cash, boolean isNotApproved);

    void removeMessage(IServerObject serverObject, String id);

    void removeMessagesByType(IServerObject serverObject, TypeMessage typeMessage);

    void removeDictMessages(IServerObject serverObject, String dictId);

    void removeDictMessages(List<? extends IServerObject> serverObjects, String dictId);

    void clearQueue(IServerObject serverObject);

    void clearQueue(List<IServerObject> serverObjects);

    boolean hasMessages(IServerObject cash);

    List<QueueInformation> getQueueInfos(TypeOfQueue typeOfQueue);

    int getMessagesCount(IServerObject cash);

    int getMessagesCount(String queueName);

    List<QueueMessage> getMessages(IServerObject cash, String typeMessage, ObjectConverterType objectConverterType);

    QueueMessage getMessage(IServerObject cash, String id);

    void deleteQueue(IServerObject cash);
}
