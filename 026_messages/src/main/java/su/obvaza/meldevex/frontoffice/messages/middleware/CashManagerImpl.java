/*
 * Implements CashManager by passing queue operations to the "mongoMessageSender" MessageSender,
 * adding only addressing and queue-statistics logic. Dictionary loads for a server object are
 * addressed as "cs." plus its code, while a parent object's own code is used as the address. Queue
 * sizes come from one map of queue name to message count, fetched from the sender and cached for a
 * configurable number of seconds. getQueueInfos classifies each queue in that map by name prefix
 * and extracts an object id, and getMessagesCount looks up the "obvaza.forward.cs." entry for one
 * code.
 */
package su.obvaza.meldevex.frontoffice.messages.middleware;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.QueueInformation;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.TypeMessage;
import su.obvaza.meldevex.core.TypeOfQueue;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;

@Component("cashManagerOriginal")
public class CashManagerImpl implements CashManager {

    private static final Logger log = LoggerFactory.getLogger(CashManagerImpl.class);

    /**
     * Cache lifetime in seconds for the message-count map, 20 unless configured. Counts reported
     * by getQueueInfos and getMessagesCount can lag the real queues by up to this long.
     */
    @Value("${su.obvaza.meldevex.frontoffice.messages.middleware.queue.message.count.update.time:20}")
    private int queueMessageCountUpdateTime;

    /**
     * Built on first use by getMessageCountMap rather than in a field initializer, because the
     * injected TTL value is not yet set while the object is being constructed.
     */
    private Supplier<Map<String, ? extends Number>> messageCountMap;

    @Autowired
    @Qualifier("mongoMessageSender")
    private MessageSender messageSender;

    @Autowired
    private SettingsHolder settingsHolder;

    public boolean addLoadDictMessage(IServerObject cash, byte[] file, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes) {
        // A cash with code "12" is addressed as "cs.12".
        return getMessageSender().sendLoadDictMessage(cash, getDestinationAddr(cash), file, dictionaryPackageInfo, cashes);
    }

    public boolean addLoadDictMessage(IParentObject shop, byte[] file, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes) {
        // Unlike the server-object overload, the parent object's code is passed as the address
        // with no prefix.
        return getMessageSender().sendLoadDictMessage(shop, shop.getCode(), file, dictionaryPackageInfo, cashes);
    }

    public List<QueueMessage> getMessages(IServerObject cash) {
        return getMessageSender().getMessages(cash);
    }

    @Override
    public List<QueueMessage> getMessages(IServerObject cash, boolean ascDate) {
        return getMessageSender().getMessages(cash, ascDate);
    }

    public void removeMessage(IServerObject cash, String id) {
        getMessageSender().deleteMessage(cash, id);
    }

    public void removeMessagesByType(IServerObject cash, TypeMessage type) {
        // Uses the same sender call as removeDictMessages, but with the caller's type and no
        // element name.
        getMessageSender().deleteMessages(cash, type, null);
    }

    public void removeDictMessages(IServerObject cash, String unloadElementName) {
        getMessageSender().deleteMessages(cash, TypeMessage.LOADDICT, unloadElementName);
    }

    public void removeDictMessages(List<? extends IServerObject> cashes, String unloadElementName) {
        getMessageSender().deleteMessages(cashes, TypeMessage.LOADDICT, unloadElementName);
    }

    private static String getDestinationAddr(IServerObject cash) {
        return "cs." + cash.getCode();
    }

    public void clearQueue(IServerObject cash) {
        getMessageSender().clearQueue(cash);
    }

    @Override
    public void clearQueue(List<IServerObject> cashes) {
        getMessageSender().clearQueue(cashes);
    }

    public boolean hasMessages(IServerObject cash) {
        return getMessageSender().hasMessages(cash);
    }

    /**
     * The supplier calls getQueueInfo at most once per TTL window and returns the same map to
     * every caller until it expires. The TTL is read only once, when the supplier is created.
     */
    private Map<String, ? extends Number> getMessageCountMap() {
        if (messageCountMap == null) {
            messageCountMap = Suppliers.memoizeWithExpiration(() -> {
                log.info("Start update cache with message count info");
                Map<String, ? extends Number> result = getMessageSender().getQueueInfo();
                log.info("Cache with message count info was update on {}, ttl: {} seconds", new Date(), queueMessageCountUpdateTime);
                return result;
            }, queueMessageCountUpdateTime, TimeUnit.SECONDS);
        }
        return messageCountMap.get();
    }

    /**
     * Classification is by prefix alone. "obvaza.forward.cs.12" is DICT_UPLOAD,
     * "obvaza.backward.x" is SALE_UNLOAD, and any other name, including null, is UNDEFINED.
     */
    private static TypeOfQueue getTypeOfQueue(String queueName) {
        if (StringUtils.startsWith(queueName, "obvaza.forward.cs.")) {
            return TypeOfQueue.DICT_UPLOAD;
        } else if (StringUtils.startsWith(queueName, "obvaza.backward.")) {
            return TypeOfQueue.SALE_UNLOAD;
        } else {
            return TypeOfQueue.UNDEFINED;
        }
    }

    private static String getServerObjectIdByQueueType(String queueName, TypeOfQueue type) {
        if (type == TypeOfQueue.DICT_UPLOAD) {
            // For "obvaza.forward.cs.12" this gives "12". Other queue types have no object id and
            // get "".
            return StringUtils.substring(queueName, "obvaza.forward.cs.".length());
        } else {
            return "";
        }
    }

    /**
     * получение списка очередей
     *
     * @return список очередей
     */
    @Override
    public List<QueueInformation> getQueueInfos(TypeOfQueue typeOfQueue) {
        Map<String, ? extends Number> curMessageCountMap = getMessageCountMap();
        // Sized for the whole map, even though filtering may keep fewer entries.
        List<QueueInformation> queueInfos = Lists.newArrayListWithExpectedSize(curMessageCountMap.size()); //Преобразуем список
        for (Map.Entry<String, ? extends Number> entry : curMessageCountMap.entrySet()) {
            TypeOfQueue type = getTypeOfQueue(entry.getKey());
            // A null typeOfQueue keeps every queue, including UNDEFINED ones; otherwise only
            // queues classified as that type are returned.
            if (typeOfQueue == null || typeOfQueue == type) {
                QueueInformation queueInfo = new QueueInformation();
                queueInfo.setName(entry.getKey());
                queueInfo.setTypeOfQueue(type);
                queueInfo.setSize(convertMessageCountToInteger(entry.getValue()));
                queueInfo.setServerObjectId(getServerObjectIdByQueueType(entry.getKey(), type));
                queueInfos.add(queueInfo);
            }
        }
        return queueInfos;
    }

    private static int convertMessageCountToInteger(Number messageCount) {
        // A missing or null count reads as 0; larger values are narrowed by intValue.
        return messageCount == null ? 0 : messageCount.intValue();
    }

    @Override
    public int getMessagesCount(IServerObject cash) {
        return getMessagesCount(cash.getCode());
    }

    @Override
    public int getMessagesCount(String cashId) {
        // Must use the same prefix as the DICT_UPLOAD case of getTypeOfQueue so that this count
        // matches what getQueueInfos reports. A code with no queue in the map gives 0.
        Number messageObject = getMessageCountMap().get("obvaza.forward.cs." + cashId);
        return convertMessageCountToInteger(messageObject);
    }

    /**
     * получение списка сообщений для кассы cash
     *
     * @param cash      объект, для которого необходимо сформировать список сообщений. в зависимости от объекта
     *                  могут быть
     *                  переопределены параметры взаимодействия
     * @param type      тип сообщения для фильтрации
     * @param converter конвертер для представления MQsimple.Properties ключ-значений. замечание: метод может
     *                  быть
     *                  использоват
     *                  в паре с cash=null для генерации и анализиса ключ-значений для individualSettings
     * @return список сообщений (может быть пустым)
     */
    @Override
    public List<QueueMessage> getMessages(IServerObject cash, String type, ObjectConverterType converter) {
        return getMessageSender().getMessages(cash, type, converter);
    }

    /**
     * получение сообщения для кассы
     *
     * @param cash       объект, для которого необходимо сформировать список сообщений. в зависимости от объекта
     *                   могут быть
     *                   переопределены параметры взаимодействия
     * @param queueId идентификатор сообщения в очереди
     * @return сообщение MQsimple QueueMessage
     */
    @Override
    public QueueMessage getMessage(IServerObject cash, String queueId) {
        return getMessageSender().getMessage(cash, queueId);
    }

    @Override
    public void deleteQueue(IServerObject cash) {
        // Deleting a queue is done by clearing its messages through the sender; no separate delete
        // call is made.
        clearQueue(cash);
    }

    /**
     * Every queue operation in this class reaches the injected sender through this accessor.
     */
    private MessageSender getMessageSender() {
        return messageSender;
    }
}
