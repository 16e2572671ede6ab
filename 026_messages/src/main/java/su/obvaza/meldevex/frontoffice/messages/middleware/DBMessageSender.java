package su.obvaza.meldevex.frontoffice.messages.middleware;

import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;

/**
 * Extends MessageSender with direct queue access: reading the head message for one consumer, which
 * may be null, and sending a message already built by the caller.
 */
public interface DBMessageSender extends MessageSender {
    /**
     * получение первого сообщения в очереди для заданного потребителя
     * @param cash объект, для которого необходимо сформировать список сообщений. в зависимости от объекта
     *              могут быть переопределены параметры взаимодействия
     * @return объект сообщения или null
     */
    QueueMessage getFirstMessage(IServerObject cash);

    /**
     * отправка сообщения назначения заданного типа
     * @param shop кому предназначено
     * @param message созданное средствами MQSimple сообщение с заданными параметрами
     * @return boolean
     */
    boolean sendQueueMessage(Exchangeable shop, QueueMessage message);
}
