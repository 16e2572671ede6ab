/*
 * Keeps a message queue for cash endpoints as ForwardMessage rows in a database: it saves, lists,
 * reads, counts and deletes them. Every repository call runs inside exceute or execute, which
 * point the routing datasource at the cluster of the cash or shop in question and put the caller's
 * lookup back afterwards. queueMessageToDbMessage and dbMessageToQueueMessage map between
 * QueueMessage and rows. The body passes between bytes and text as UTF-8. The type, fullUnload,
 * dictGenerateStateId and unloadElementName properties go to their own columns, and the other
 * properties are kept as JSON text. Deleting a message can also move a dictionary file, named by
 * its body, into a local directory.
 */
package su.obvaza.meldevex.frontoffice.messages.middleware;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.TypeMessage;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.dao.ForwardMessageRepository;
import su.obvaza.meldevex.dao.domain.ForwardMessage;
import su.obvaza.meldevex.frontoffice.messages.dicts.log.MoveDictUtils;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@Component(value = "dbMessageSender")
public class DBMessageSenderImpl extends BaseMessageSender implements DBMessageSender {

    private static final Logger log = LoggerFactory.getLogger(DBMessageSenderImpl.class);

    /**
     * One shared Gson turns the properties map into the JSON text kept on a row and back again;
     * Gson instances may be shared across threads.
     */
    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create();

    /**
     * Used for every read and write of queued messages, always under a lookup set by exceute or
     * execute.
     */
    @Autowired
    private ForwardMessageRepository forwardMessageRepository;

    /**
     * Only used by getQueueInfo, to list the cluster ids whose datasources are counted.
     */
    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Switched to a cluster's datasource for each call and then restored, so the repository above
     * reaches that cluster's tables.
     */
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    /**
     * Builds one LOADDICT row for each endpoint, all sharing the same body text, properties JSON
     * and dictionary info, then saves the whole list in one call in the datasource of
     * serverObject's cluster. Any exception, a rejected cluster included, is logged with the
     * package info and turned into false. An empty endpoints list still saves an empty list and
     * returns true.
     */
    public boolean sendLoadDictMessage(IServerObject serverObject, List<? extends Exchangeable> endpoints, byte[] dict,
                                       DictionaryPackageInfo dictionaryPackageInfo, Map<String, String> properties) {

        try {
            // Decoded as UTF-8, as queueMessageToDbMessage does.
            String body = new String(dict, StandardCharsets.UTF_8);
            // Serialized once, outside the loop, so every row gets the same properties text.
            String strProperties = gson.toJson(properties);

            List<ForwardMessage> messages = new ArrayList<>();
            for (Exchangeable endpoint : endpoints) {
                ForwardMessage message = createMessage(endpoint, body, TypeMessage.LOADDICT, strProperties);
                setDictInfoToMessage(message, dictionaryPackageInfo);
                messages.add(message);
            }
            // The save comes after the loop, so no row is written if building any message fails.
            this.exceute(serverObject.getClusterId(), () -> this.forwardMessageRepository.save(messages));
            return true;
        } catch (Exception e) {
            log.error("Can't send load dict message {}", dictionaryPackageInfo, e);
            return false;
        }

    }

    /**
     * Each call stamps its own new Date, so rows built in one loop get send dates that are close
     * but may differ.
     */
    private static ForwardMessage createMessage(Exchangeable endpoint, String body, TypeMessage type, String properties) {

        ForwardMessage message = new ForwardMessage();
        message.setBody(body);
        message.setEndpointId(endpoint.getCode());
        message.setType(type);
        message.setSendDate(new Date());
        message.setProperties(properties);

        return message;
    }

    /**
     * Copies the four package fields into columns; dbMessageToQueueMessage later turns the
     * generate id, unload element and full-unload flag back into properties.
     */
    private static void setDictInfoToMessage(ForwardMessage message, DictionaryPackageInfo dictionaryPackageInfo) {

        message.setGenerateId(dictionaryPackageInfo.getDictGenerateId());
        message.setUnloadElement(dictionaryPackageInfo.getUnloadElementName());
        message.setFullUnload(dictionaryPackageInfo.isFullUnload());
        message.setSize(dictionaryPackageInfo.getDictSize());
    }

    /**
     * Returns null for a null row, so getMessage and getFirstMessage pass a missing row on as
     * null. The queue message id is the row id as text, for example 42 becomes "42"; deleteMessage
     * and getMessage parse it back with Long.valueOf.
     */
    private static QueueMessage dbMessageToQueueMessage(ForwardMessage dbMessage, boolean fillBody) {

        QueueMessage message = null;

        if (dbMessage != null) {
            message = new QueueMessage(dbMessage.getId().toString());
            // Listings call this with fillBody false and get no body; single-message reads pass
            // true.
            if (fillBody && dbMessage.getBody() != null) {
                message.setBody(dbMessage.getBody().getBytes(StandardCharsets.UTF_8));
            }
            message.setSendDate(dbMessage.getSendDate());
            message.setSize(dbMessage.getSize());

            if (StringUtils.isNotEmpty(dbMessage.getProperties())) {
                // The JSON properties are set first, and the column-backed properties are written
                // after them.
                Map<String, String> properties = gson.fromJson(dbMessage.getProperties(), Map.class);
                message.setMessageProperties(properties);
            }

            // A row stored without properties has no type, and then gets no type property.
            if (dbMessage.getType() != null) {
                message.setMessageProperty("type", dbMessage.getType().name());
            }

            if (dbMessage.getFullUnload() != null) {
                // TRUE becomes "True" and FALSE becomes "False", the same spellings
                // queueMessageToDbMessage accepts.
                message.setMessageProperty("fullUnload", BooleanUtils.toString(dbMessage.getFullUnload(), "True", "False", null));
            }
            if (StringUtils.isNotEmpty(dbMessage.getGenerateId())) {
                message.setMessageProperty("dictGenerateStateId", dbMessage.getGenerateId());
            }
            if (StringUtils.isNotEmpty(dbMessage.getUnloadElement())) {
                message.setMessageProperty("unloadElementName", dbMessage.getUnloadElement());
            }
        }
        return message;
    }

    /**
     * Moves the four column-backed keys out of the message properties and into their own fields,
     * then stores the properties map as JSON. A message with no properties map gets no type, flags
     * or properties text.
     */
    private static ForwardMessage queueMessageToDbMessage(QueueMessage jmsMessage, String endpointId) {

        ForwardMessage dbMessage = null;

        if (jmsMessage != null) {
            dbMessage = new ForwardMessage();
            dbMessage.setEndpointId(endpointId);
            dbMessage.setSendDate(jmsMessage.getSendDate());
            dbMessage.setSize(jmsMessage.getSize());

            if (jmsMessage.getBody() != null) {
                dbMessage.setBody(new String(jmsMessage.getBody(), StandardCharsets.UTF_8));
            }

            if (jmsMessage.getMessageProperties() != null) {
                // Matching is exact. "True" gives TRUE and a missing key gives null; any other
                // text, such as "true", makes BooleanUtils throw IllegalArgumentException.
                dbMessage.setFullUnload(BooleanUtils.toBooleanObject(jmsMessage.getMessageProperties().remove("fullUnload"), "True", "False", null));
                dbMessage.setGenerateId(jmsMessage.getMessageProperties().remove("dictGenerateStateId"));
                dbMessage.setType(TypeMessage.parse(jmsMessage.getMessageProperties().remove("type")));
                dbMessage.setUnloadElement(jmsMessage.getMessageProperties().remove("unloadElementName"));
                dbMessage.setProperties(gson.toJson(jmsMessage.getMessageProperties()));
            }
        }
        return dbMessage;
    }

    /**
     * Returns true once the save returns. Unlike sendLoadDictMessage, a save failure or a rejected
     * cluster (as IllegalArgumentException) reaches the caller. The endpoint's code becomes the
     * row's endpoint id.
     */
    @Override
    public boolean sendQueueMessage(Exchangeable endpoint, QueueMessage jmsMessage) {

        this.exceute(endpoint.getClusterId(), () -> this.forwardMessageRepository.save(queueMessageToDbMessage(jmsMessage, endpoint.getCode())));

        return true;
    }

    @Override
    public void clearQueue(List<IServerObject> cashes) {

        // A null or empty list does nothing. Every cash's messages are looked up and deleted in
        // the datasource chosen by the first cash's cluster id. Null type and null unload element
        // are passed to the id lookup.
        if (CollectionUtils.isNotEmpty(cashes)) {
            this.execute(cashes.get(0).getClusterId(), () -> {
                cashes.forEach(
                        cash -> this.forwardMessageRepository
                                .findIdsByEndpointIdTypeAndUnloadElement(cash.getCode(), null, null)
                                .forEach(this::deleteMessage)
                );
            });
        }
    }

    @Override
    public void clearQueue(IServerObject cash) {

        // Same as the list version, but under this cash's own cluster.
        this.execute(cash.getClusterId(), () ->
                this.forwardMessageRepository
                        .findIdsByEndpointIdTypeAndUnloadElement(cash.getCode(), null, null)
                        .forEach(this::deleteMessage)
        );
    }

    @Override
    public void deleteMessage(IServerObject cash, String id) {
        // Long.valueOf runs inside the lambda, so a non-numeric id throws NumberFormatException
        // after the lookup has switched, and execute's finally still restores the lookup.
        this.execute(cash.getClusterId(), () -> this.deleteMessage(Long.valueOf(id)));
    }

    /**
     * Uses whatever lookup is current, so it runs inside execute; every caller in this class calls
     * it from there. The body is read before the delete because the row is gone afterwards.
     */
    private void deleteMessage(Long id) {

        long countDictMessages = this.forwardMessageRepository.countDictMessages(id);
        String urlPath = null;
        // The body is read as a file path only when the repository's count for this id is exactly
        // 1. Any other count means no file is moved.
        if (countDictMessages == 1) {
            urlPath = this.forwardMessageRepository.getBody(id);
        }
        try {
            this.forwardMessageRepository.delete(id);
            if (StringUtils.isNotEmpty(urlPath)) {
                // Swaps the configured HTTP prefix for the local directory and moves that file.
                // For example, with prefix P and directory D, the body P/a.zip becomes D/a.zip.
                MoveDictUtils.move(urlPath.replace(settingsHolder.getCurrent().getSendDictsOnCashesByUrlHttpPrefix(), this.settingsHolder.getCurrent().getSendDictsOnCashesByUrlLocalDirectory()));
            }
        } catch (EmptyResultDataAccessException e) {
            log.info("Not found message with id {}. Can't delete message.", id);
        }
    }

    @Override
    public void deleteMessages(List<? extends IServerObject> cashes, TypeMessage type, String unloadElementName) {
        // Same first-cluster rule as the list clearQueue, but only ids that match type and
        // unloadElementName are deleted.
        if (CollectionUtils.isNotEmpty(cashes)) {
            this.execute(cashes.get(0).getClusterId(), () -> {
                cashes.forEach(
                        cash -> this.forwardMessageRepository
                                .findIdsByEndpointIdTypeAndUnloadElement(cash.getCode(), type, unloadElementName)
                                .forEach(this::deleteMessage)
                );
            });
        }
    }

    @Override
    public void deleteMessages(IServerObject cash, TypeMessage type, String unloadElementName) {
        this.execute(cash.getClusterId(), () -> {
            this.forwardMessageRepository
                    .findIdsByEndpointIdTypeAndUnloadElement(cash.getCode(), type, unloadElementName)
                    .forEach(this::deleteMessage);
        });
    }

    @Override
    public boolean hasMessages(IServerObject cash) {

        // True when the cash's code has at least one row in its cluster.
        return this.exceute(cash.getClusterId(), () -> this.forwardMessageRepository.countByEndpointId(cash.getCode()) > 0);
    }

    @Override
    public Map<String, ? extends Number> getQueueInfo() {
        Map<String, Long> result = new HashMap<>();

        // The set comes from the cluster repository, and the empty id is added to it before the
        // loop.
        Set<String> clusterIds = this.clusterRepository.findIds(null);
        clusterIds.add(""); // empty id also queries the datasource without a cluster

        for (String clusterId : clusterIds) {
            // Each cluster's endpoint-to-count map is merged with putAll. An endpoint key found in
            // two clusters keeps whichever count comes last, and the set's order is not fixed.
            result.putAll(this.exceute(clusterId, () -> this.forwardMessageRepository.countMessagesInEndpointsMap()));
        }
        return result;
    }

    @Override
    public List<QueueMessage> getMessages(IServerObject cash, String messageType, ObjectConverterType converterType) {
        List<QueueMessage> result = new ArrayList<>();

        // A null or empty messageType gives a null type.
        TypeMessage type = StringUtils.isEmpty(messageType) ? null : TypeMessage.parse(messageType);

        List<ForwardMessage> dbMessages = this.exceute(cash.getClusterId(), () -> this.forwardMessageRepository.findByEndpointIdTypeAndUnloadElementDescId(cash.getCode(), type, null));

        for (ForwardMessage dbMessage : dbMessages) {
            // Listed messages leave out their bodies (fillBody false).
            result.add(dbMessageToQueueMessage(dbMessage, false));
        }
        return result;
    }

    @Override
    public List<QueueMessage> getMessages(IServerObject cash, String messageType, ObjectConverterType converterType, Sort sort) {
        return this.getMessages(cash, messageType, converterType);
    }

    @Override
    public QueueMessage getFirstMessage(IServerObject endpoint) {

        // Null when the endpoint has no row, since dbMessageToQueueMessage maps null to null.
        ForwardMessage dbMessage = this.exceute(endpoint.getClusterId(), () -> this.forwardMessageRepository.findFirst(endpoint.getCode()));
        return dbMessageToQueueMessage(dbMessage, true);
    }

    @Override
    public QueueMessage getMessage(IServerObject cash, String id) {

        // A non-numeric id throws NumberFormatException inside the supplier; the finally in
        // exceute still restores the lookup.
        ForwardMessage dbMessage = this.exceute(cash.getClusterId(), () -> this.forwardMessageRepository.findOne(Long.valueOf(id)));
        return dbMessageToQueueMessage(dbMessage, true);
    }

    /**
     * Passes BaseMessageSender's argument order on to the public sendLoadDictMessage.
     */
    @Override
    protected boolean sendLoadDictMessage(IServerObject cash, byte[] dict, DictionaryPackageInfo dictionaryPackageInfo,
                                          List<? extends Exchangeable> cashes, Map<String, String> properties) {

        return this.sendLoadDictMessage(cash, cashes, dict, dictionaryPackageInfo, properties);
    }

    @Override
    protected boolean sendLoadDictMessage(IParentObject shop, byte[] dict, DictionaryPackageInfo dictionaryPackageInfo,
                                          List<? extends Exchangeable> cashes, Map<String, String> properties) {

        // The shop is passed as the server object, so its cluster id picks the datasource.
        return this.sendLoadDictMessage(shop, cashes, dict, dictionaryPackageInfo, properties);
    }

    /**
     * No-argument, no-result callback run by execute, for calls where no value is needed.
     */
    @FunctionalInterface
    public interface RequestExecutor extends Serializable {

        void exec();
    }

    /**
     * Выполняет запрос на БД в определенном датасаурсе, переданном по clusterId
     *
     * @param clusterId идентификатор датасаурса
     * @param f         определенный запрос к БД
     * @param <T>       результат запроса
     */
    private <T> T exceute(String clusterId, Supplier<T> f) {

        // Returns f's result, or null if f returns null. Both a null and an empty clusterId become
        // null through defaultIfEmpty before the lookup is set.
        T result = null;
        String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
        try {
            this.dictionaryRoutingDataSource.setDataSourceLookup(StringUtils.defaultIfEmpty(clusterId, null), "All");

            try {
                result = f.get();
            } finally {
                // Restores the caller's lookup once f returns or throws, so later queries on this
                // thread keep their datasource.
                this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }

        } catch (WrongAccountingClusterException e) {
            // A rejected cluster is logged and thrown on, so no caller takes it for a result.
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Twin of exceute for RequestExecutor: the same lookup switch, restore and exception handling,
     * with no result.
     */
    private void execute(String clusterId, RequestExecutor f) {

        String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
        try {
            this.dictionaryRoutingDataSource.setDataSourceLookup(StringUtils.defaultIfEmpty(clusterId, null), "All");

            try {
                f.exec();
            } finally {
                this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }

        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }

    }

}
