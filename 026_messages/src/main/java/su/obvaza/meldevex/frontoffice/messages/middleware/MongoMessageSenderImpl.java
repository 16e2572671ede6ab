/*
 * Keeps outgoing endpoint messages as ForwardMessage records in a repository, and reads, counts
 * and deletes them by endpoint code. A dictionary load is saved as one record addressed to the
 * codes of every target endpoint. A single QueueMessage is saved as a record for one endpoint.
 * Reads turn records back into QueueMessage objects: the dedicated fields become string properties
 * under the same keys the write path takes them from. Every delete call hands the repository
 * moveDictFile as a callback that takes a URL string.
 */
package su.obvaza.meldevex.frontoffice.messages.middleware;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.ForwardMessage;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.TypeMessage;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ForwardMessageRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.frontoffice.messages.dicts.log.MoveDictUtils;

@Component("mongoMessageSender")
public class MongoMessageSenderImpl extends BaseMessageSender implements DBMessageSender {

    private static final Logger log = LoggerFactory.getLogger(MongoMessageSenderImpl.class);

    /**
     * Field holding the list of endpoint codes of a record; it is the key for filtering, counting
     * and per-endpoint deletes.
     */
    private static final String FIELD_ENDPOINTIDS = "endpointIds";

    @Autowired
    private ForwardMessageRepository forwardMessageRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Builds one record addressed to the codes of all given endpoints and takes the cluster id
     * from serverObject, not from the endpoints. An empty endpoint list still produces a saved
     * record with no addressees. Any exception while building or saving is logged with the package
     * info and returned as false instead of being thrown.
     */
    public boolean sendLoadDictMessage(IServerObject serverObject,
                                       List<? extends Exchangeable> endpoints, byte[] dict,
                                       DictionaryPackageInfo dictionaryPackageInfo, Map<String, String> properties) {
        try {
            ForwardMessage message = createMessage(
                    endpoints.stream()
                            .map(IServerObject::getCode)
                            .collect(Collectors.toList()),
                    serverObject.getClusterId(),
                    dict, TypeMessage.LOADDICT, properties
            );
            // Dictionary metadata is copied only after createMessage, so it overwrites nothing
            // createMessage sets.
            setDictInfoToMessage(message, dictionaryPackageInfo);
            forwardMessageRepository.save(message);
            return true;
        } catch (Exception e) {
            log.error("Can't send load dict message {}", dictionaryPackageInfo, e);
            return false;
        }
    }

    /**
     * The send date is the moment of creation, not anything supplied by the caller, and the
     * properties map is attached as given.
     */
    private static ForwardMessage createMessage(List<String> endpointIds, String clusterId, byte[] body,
                                                TypeMessage type, Map<String, String> properties) {
        ForwardMessage message = new ForwardMessage();
        message.setBody(body);
        message.setClusterId(clusterId);
        message.setEndpointIds(endpointIds);
        message.setType(type);
        message.setSendDate(new Date());
        message.setProperties(properties);
        return message;
    }

    private static void setDictInfoToMessage(ForwardMessage message, DictionaryPackageInfo dictionaryPackageInfo) {
        message.setGenerateId(dictionaryPackageInfo.getDictGenerateId());
        message.setUnloadElement(dictionaryPackageInfo.getUnloadElementName());
        message.setFullUnload(dictionaryPackageInfo.isFullUnload());
        message.setSize(dictionaryPackageInfo.getDictSize());
    }

    /**
     * A null record gives null. When fillBody is false the body is left unset, so listings can
     * skip large payloads. The keys and the "True"/"False" strings written here are the ones
     * queueMessageToDbMessage reads. A record saved through that method therefore gives back the
     * same type, fullUnload, dictGenerateStateId and unloadElementName properties. An empty
     * generate id or unload element is not written at all.
     */
    private static QueueMessage dbMessageToQueueMessage(ForwardMessage dbMessage, boolean fillBody) {
        QueueMessage message = null;
        if (dbMessage != null) {
            message = new QueueMessage(dbMessage.getId());
            if (fillBody && dbMessage.getBody() != null) {
                message.setBody(dbMessage.getBody());
            }
            message.setSendDate(dbMessage.getSendDate());
            message.setSize(dbMessage.getSize());
            message.setMessageProperties(dbMessage.getProperties());
            if (dbMessage.getType() != null) {
                message.setMessageProperty("type", dbMessage.getType().name());
            }
            if (dbMessage.getFullUnload() != null) {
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
     * Builds a record for exactly one endpoint. When the message has no property map, type,
     * fullUnload, generate id and unload element all stay unset on the record.
     */
    private static ForwardMessage queueMessageToDbMessage(QueueMessage jmsMessage, String endpointId, String clusterId) {
        ForwardMessage dbMessage = null;
        if (jmsMessage != null) {
            dbMessage = new ForwardMessage();
            dbMessage.setClusterId(clusterId);
            dbMessage.setEndpointIds(Arrays.asList(endpointId));
            dbMessage.setSendDate(jmsMessage.getSendDate());
            dbMessage.setSize(jmsMessage.getSize());
            if (jmsMessage.getBody() != null) {
                dbMessage.setBody(jmsMessage.getBody());
            }
            if (jmsMessage.getMessageProperties() != null) {
                // Known properties are moved into dedicated fields; the rest stays in the properties map
                dbMessage.setFullUnload(BooleanUtils.toBooleanObject(
                        jmsMessage.getMessageProperties().remove("fullUnload"),
                        "True", "False", null));
                dbMessage.setGenerateId(jmsMessage.getMessageProperties().remove("dictGenerateStateId"));
                dbMessage.setType(TypeMessage.parse(jmsMessage.getMessageProperties().remove("type")));
                dbMessage.setUnloadElement(jmsMessage.getMessageProperties().remove("unloadElementName"));
                dbMessage.setProperties(jmsMessage.getMessageProperties());
            }
        }
        return dbMessage;
    }

    @Override
    public boolean sendQueueMessage(Exchangeable endpoint, QueueMessage jmsMessage) {
        // Returns true whenever save returns normally; unlike the dictionary path, exceptions are
        // not caught and reach the caller.
        forwardMessageRepository.save(queueMessageToDbMessage(jmsMessage, endpoint.getCode(), endpoint.getClusterId()));
        return true;
    }

    /**
     * Maps a dictionary URL to a local file path by replacing every occurrence of the configured
     * HTTP prefix with the local directory. For example, with prefix P and directory D, the URL
     * P/x.zip becomes D/x.zip, which is then moved. The settings are read again on each call.
     */
    private void moveDictFile(String urlPath) {
        MoveDictUtils.move(
                urlPath.replace(
                        settingsHolder.getCurrent().getSendDictsOnCashesByUrlHttpPrefix(),
                        settingsHolder.getCurrent().getSendDictsOnCashesByUrlLocalDirectory()
                )
        );
    }

    @Override
    public void clearQueue(List<IServerObject> cashes) {
        // All cash codes go into one repository call, so the whole set is cleared together rather
        // than one cash at a time.
        forwardMessageRepository.deleteForEndpointIds(
                cashes.stream().map(IServerObject::getCode).collect(Collectors.toList()),
                this::moveDictFile
        );
    }

    @Override
    public void clearQueue(IServerObject cash) {
        forwardMessageRepository.deleteForEndpointIds(
                Arrays.asList(cash.getCode()), this::moveDictFile
        );
    }

    @Override
    public void deleteMessage(IServerObject cash, String id) {
        forwardMessageRepository.deleteByIdForEndpointIds(id, Arrays.asList(cash.getCode()), this::moveDictFile);
    }

    @Override
    public void deleteMessages(List<? extends IServerObject> cashes, su.obvaza.meldevex.core.TypeMessage type,
                               String unloadElementName) {
        // The type is passed by its name from the core TypeMessage enum. That enum is a different
        // type from the domain TypeMessage stored on records.
        forwardMessageRepository.deleteByTypeAndUnloadElementForEndpointIds(type.name(), unloadElementName,
                cashes.stream().map(IServerObject::getCode).collect(Collectors.toList()),
                this::moveDictFile
        );
    }

    @Override
    public void deleteMessages(IServerObject cash, su.obvaza.meldevex.core.TypeMessage type, String unloadElementName) {
        forwardMessageRepository.deleteByTypeAndUnloadElementForEndpointIds(type.name(), unloadElementName,
                Arrays.asList(cash.getCode()), this::moveDictFile);
    }

    @Override
    public boolean hasMessages(IServerObject cash) {
        // True when at least one record is found for the cash code, whatever its type.
        return forwardMessageRepository.count(
                        new FilterBuilder()
                                .add(FIELD_ENDPOINTIDS, cash.getCode())
                                .build()
        ) > 0;
    }

    @Override
    public Map<String, ? extends Number> getQueueInfo() {
        // Each element is the endpoint list of one stored record; the lists are flattened into
        // per-endpoint counts.
        List<List<String>> listEndpointIds = forwardMessageRepository.getValues(null, FIELD_ENDPOINTIDS, true, false);
        Map<String, Integer> messageCount = new HashMap<>();
        // A message addressed to several endpoints counts once for each of them. For example,
        // lists [a, b] and [a] give obvaza.forward.cs.a = 2 and obvaza.forward.cs.b = 1.
        listEndpointIds.forEach(endpointIds ->
                endpointIds.forEach(id -> {
                    // The queue name is the fixed prefix plus the endpoint code, giving one entry
                    // per endpoint that has any record.
                    String queueName = "obvaza.forward.cs." + id;
                    messageCount.put(
                            queueName,
                            messageCount.getOrDefault(queueName, 0) + 1
                    );
                })
        );
        return messageCount;
    }

    @Override
    public List<QueueMessage> getMessages(IServerObject cash, String messageType, ObjectConverterType converterType) {
        // The default order is newest first by send date.
        return getMessages(
                cash, messageType, converterType, new Sort(Sort.Direction.DESC, "sendDate")
        );
    }

    @Override
    public List<QueueMessage> getMessages(IServerObject cash, String messageType, ObjectConverterType converterType, Sort sort) {
        List<QueueMessage> result = new ArrayList<>();
        // The endpoint filter always applies; the type filter is added only for a non-empty
        // messageType, so null or "" returns all types.
        FilterBuilder fb = new FilterBuilder()
                .add(FIELD_ENDPOINTIDS, cash.getCode());
        if (StringUtils.isNotEmpty(messageType)) {
            fb.add("type", messageType);
        }
        List<ForwardMessage> dbMessages = forwardMessageRepository.find(fb.build(), sort, converterType);
        for (ForwardMessage dbMessage : dbMessages) {
            // SHORT results come back without bodies; any other converter type fills the body when
            // the record has one.
            result.add(dbMessageToQueueMessage(dbMessage, converterType != ObjectConverterType.SHORT));
        }
        return result;
    }

    @Override
    public QueueMessage getFirstMessage(IServerObject endpoint) {
        // The choice of which record counts as first is left to the repository; a null result
        // passes through as null.
        ForwardMessage dbMessage = forwardMessageRepository.findFirstForEndpointId(endpoint.getCode());
        return dbMessageToQueueMessage(dbMessage, true);
    }

    @Override
    public QueueMessage getMessage(IServerObject cash, String id) {
        // Filtering by endpoint as well as id means a message id belonging to another cash gives
        // null rather than that message.
        List<ForwardMessage> dbMessages = forwardMessageRepository.find(
                new FilterBuilder()
                        .add("id", id)
                        .add(FIELD_ENDPOINTIDS, cash.getCode())
                        .build(),
                ObjectConverterType.PLAIN
        );
        if (!CollectionUtils.isEmpty(dbMessages)) {
            // Only the first match is used; an empty or null result gives null.
            return dbMessageToQueueMessage(dbMessages.get(0), true);
        }
        return null;
    }

    @Override
    protected boolean sendLoadDictMessage(IServerObject cash, byte[] dict, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes, Map<String, String> properties) {
        return sendLoadDictMessage(cash, cashes, dict, dictionaryPackageInfo, properties);
    }

    @Override
    protected boolean sendLoadDictMessage(IParentObject shop, byte[] dict, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes, Map<String, String> properties) {
        return sendLoadDictMessage(shop, cashes, dict, dictionaryPackageInfo, properties);
    }
}
