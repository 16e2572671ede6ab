package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.TypeMessage;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.frontoffice.messages.middleware.DBMessageSender;
import su.obvaza.meldevex.rest.v2.api.QueueMessageApi;
import su.obvaza.meldevex.rest.v2.api.models.QueueMessageDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectTypeDto;

/**
 * REST handlers for a device's persistent message queue. Every objectId is resolved through
 * getServerObjects, so an unknown id fails with IllegalArgumentException before the queue is
 * touched.
 */
@Component
public class QueueMessageImpl implements QueueMessageApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(QueueMessageImpl.class);

    /**
     * The requested id list is appended to this prefix, so the message shows every id that was
     * looked up.
     */
    private static final String NOT_FOUND_CASH_WHITH_ENTITY_CODE = "not found serverObject whith entityCode = ";

    @Autowired
    @Qualifier("cashManagerService")
    private CashManager cashManager;

    @Autowired
    @Qualifier("cashRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository unloadElementRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private su.obvaza.meldevex.core.cashregistry.repository.ShopRepository shopRepository;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private Mapper mapper;

    @Autowired
    @Qualifier("mongoMessageSender")
    private DBMessageSender mongoMessageSender;

    @Autowired
    private su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Uses the first match only. It never returns null, because the lookup throws when nothing
     * matches.
     */
    private IServerObject getServerObject(final String entityCode) {
        return getServerObjects(Arrays.asList(entityCode)).get(0);
    }

    /**
     * Repositories are tried in a fixed order, and the search stops at the first one that returns
     * anything. If the ids span several device types, only objects of the first matching type are
     * returned.
     */
    private List<IServerObject> getServerObjects(List<String> ids) {
        List<IServerObject> result = new ArrayList<>();
        result.addAll(cashRepository.findByIds(ids, ObjectConverterType.SHORT));
        if (CollectionUtils.isEmpty(result)) {
            result.addAll(middleServerRepository.findByIds(ids, ObjectConverterType.SHORT));
        }
        if (CollectionUtils.isEmpty(result)) {
            result.addAll(scaleRepository.findByIds(ids, ObjectConverterType.SHORT));
        }
        if (CollectionUtils.isEmpty(result)) {
            result.addAll(pricePrinterRepository.findByIds(ids, ObjectConverterType.SHORT));
        }
        if (CollectionUtils.isEmpty(result)) {
            result.addAll(priceCheckerRepository.findByIds(ids, ObjectConverterType.SHORT));
        }
        if (CollectionUtils.isEmpty(result)) {
            result.addAll(virtualCashRepository.findByIds(ids, ObjectConverterType.SHORT));
        }
        // An empty result becomes an IllegalArgumentException carrying the whole id list.
        if (CollectionUtils.isEmpty(result)) {
            throw new IllegalArgumentException(NOT_FOUND_CASH_WHITH_ENTITY_CODE + ids);
        }
        return result;
    }

    /**
     * Returns number of messages in cash node persistent queue
     * @param objectId Cash id
     * @param principal The principal
     * @param request The request
     * @return Number of messages in queue
     * @throws Exception Throws if any error occurs
     */
    @Override
    public Integer count(String objectId, Authentication principal, HttpServletRequest request) throws Exception {
        return cashManager.getMessagesCount(getServerObject(objectId));
    }

    /**
     * Returns all messages for cash node persistent queue
     *
     * @param objectId Cash id
     * @param converterType ObjectConverterType
     * @param messageType queue message type
     * @param principal The principal
     * @param request The request
     * @return Array of messages in queue
     * @throws Exception Throws if any error occurs
     */
    @Override
    public List<QueueMessageDto> find(String objectId,
                                   String converterType,
                                   String messageType,
                                   Authentication principal,
                                   HttpServletRequest request) throws Exception {
        IServerObject serverObject = getServerObject(objectId);
        // A null converterType defaults to SHORT. An unrecognised name makes valueOf throw
        // IllegalArgumentException.
        ObjectConverterType objConverterType = converterType != null?ObjectConverterType.valueOf(converterType):ObjectConverterType.SHORT;
        List<QueueMessage> messages;
        // With no message type, the converterType is ignored and all messages are fetched.
        if (StringUtils.isEmpty(messageType)) {
            messages = cashManager.getMessages(serverObject);
        } else {
            messages = cashManager.getMessages(serverObject, messageType, objConverterType);
        }
        // A null from the manager is reported to the client as an empty list.
        if (messages == null) {
            return Collections.emptyList();
        }
        return convertToDto(messages);
    }

    /**
     * Deletes messages with given ids in persistent cash node queue
     *
     * @param objectId Cash id in queue
     * @param messageId Message id to remove
     * @param principal The principal
     * @param request The request
     * @throws Exception Throws if any error occurs
     */
    @Override
    public void delete(String objectId, List<String> messageId, Authentication principal, HttpServletRequest request) throws Exception {
        IServerObject serverObject = getServerObject(objectId);
        // Ids are removed one at a time. An exception stops the loop, and removals already made
        // stay in place.
        for (String message : messageId) {
            cashManager.removeMessage(serverObject, message);
        }
    }

    /**
     * The output has the same size and order as the input. A null message becomes a null entry.
     */
    private List<QueueMessageDto> convertToDto(List<QueueMessage> messages) {
        List<QueueMessageDto> convertedList = Lists.newArrayListWithCapacity(messages.size());
        for(QueueMessage message : messages) {
            convertedList.add(convertToDto(message));
        }

        return convertedList;
    }

    /**
     * info is always reset to "". Only LOADDICT messages get a description. A null message maps to
     * null.
     */
    private QueueMessageDto convertToDto(QueueMessage message) {
        if (message != null) {
            QueueMessageDto queueMessageDto = new QueueMessageDto();
            mapper.map(message, queueMessageDto);
            queueMessageDto.setInfo("");
            queueMessageDto.setType(message.getMessageProperty("type"));
            // Для справочников, переданных ссылкой, размер берётся из свойства dictSize
            if ("url".equals(message.getMessageProperties().get("dictLocation")) && message.getMessageProperties().get("dictSize") != null) {
                // dictSize is parsed as a number. A non-numeric value throws
                // NumberFormatException.
                queueMessageDto.setSize(Long.valueOf(message.getMessageProperties().get("dictSize")));
            }
            switch (TypeMessage.parse(message.getMessageProperty("type"))) {
                case LOADDICT:
                    String typeUnload = "";
                    // Only the exact string "False" marks an incremental unload. Any other value,
                    // including "false", is labelled as a full unload.
                    if (message.getMessageProperty("fullUnload").equals("False")) {
                            typeUnload = "инкрементальная";
                    } else {
                        typeUnload = "полная";
                    }
                    UnloadElement unloadElement = unloadElementRepository.findOne(message.getMessageProperty("unloadElementName"));
                    String nameUnloadElement = "";
                    // An unknown unload element name leaves the name blank in the info text.
                    if (unloadElement != null) {
                        nameUnloadElement = unloadElement.getDescription();
                    }
                    queueMessageDto.setInfo("Справочник: " + nameUnloadElement + ", выгрузка:" + typeUnload);
                    break;
                default:
                    break;
            }

            return queueMessageDto;
        }
        return null;
    }

    /**
     * Deletes all messages or dict messages of given unload elements in persistent cash node queue
     *
     * @param type treeObjectType
     * @param objectIds list of cash node ids in queue
     * @param unloadElementNames Unload element technical names
     * @param principal The principal
     * @param request The request
     * @throws Exception Throws if any error occurs
     */
    @Override
    public void deleteAll(TreeObjectTypeDto type,
                          List<String> objectIds,
                          List<String> unloadElementNames,
                          Authentication principal,
                          HttpServletRequest request) throws Exception {
        // Any unload element names switch from clearing the whole queue to removing only the
        // dictionary messages of those elements.
        final boolean isDeleteByUnloadElement = CollectionUtils.isNotEmpty(unloadElementNames);
        List<IServerObject> serverObjects = new ArrayList<>();
        // For SHOP, objectIds are shop ids. The devices whose parent is one of them are collected
        // from five repositories, and middle servers are not included. A shop with no devices
        // yields an empty list.
        if (type == TreeObjectTypeDto.SHOP) {
            Multimap<String, AbstractFilter> repositoryFilter = new FilterBuilder().addRef("parent", objectIds).build();
            serverObjects.addAll(cashRepository.find(repositoryFilter, ObjectConverterType.SHORT));
            serverObjects.addAll(virtualCashRepository.find(repositoryFilter, ObjectConverterType.SHORT));
            serverObjects.addAll(scaleRepository.find(repositoryFilter, ObjectConverterType.SHORT));
            serverObjects.addAll(priceCheckerRepository.find(repositoryFilter, ObjectConverterType.SHORT));
            serverObjects.addAll(pricePrinterRepository.find(repositoryFilter, ObjectConverterType.SHORT));
        } else {
            // For other types, the lookup throws when none of the ids match.
            serverObjects.addAll(getServerObjects(objectIds));
        }
        if (isDeleteByUnloadElement) {
            log.debug("Delete messages with unloadElementNames {} for objectIds {}", unloadElementNames, objectIds);
            // One removeDictMessages call is made per element name, each covering all collected
            // objects.
            unloadElementNames.forEach(unloadElementName ->
                cashManager.removeDictMessages(serverObjects, unloadElementName)
            );
        } else {
            log.debug("Delete all messages for objectIds {}", objectIds);
            cashManager.clearQueue(serverObjects);
        }
    }

    /**
     * Returns message in cash node persistent queue by id
     *
     * @param objectId Cash id
     * @param messageId Message id
     * @param principal The principal
     * @param request The request
     * @return Queue message
     * @throws Exception Throws if any error occurs
     */
    @Override
    public QueueMessageDto get(String objectId,
                               String messageId,
                               Authentication principal,
                               HttpServletRequest request) throws Exception {
        IServerObject serverObject = getServerObject(objectId);
        QueueMessage message = cashManager.getMessage(serverObject, messageId);
        if (message != null) {
            // Message body holds a url to the dictionary
            if ("url".equals(message.getMessageProperties().get("dictLocation"))) {
                // The dictionary body is fetched only for url-located messages. Other messages
                // keep their stored body.
                su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
                // The stored body is the dictionary location, decoded with the platform default
                // charset.
                String path = new String(message.getBody());
                byte[] body;
                // Compare the meldevex of the object with the current meldevex instance
                // If they differ, download the body from the object's middle server
                if (meldeVexMode.getHierarhyMode() == su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode.HierarhyMode.CENTRAL && serverObject.getMeldevexId() != null
                        && !StringUtils.equals(serverObject.getMeldevexId(), meldeVexMode.getMeldevexId())) {
                    MiddleServer middleServer = middleServerRepository.findByCode(serverObject.getMeldevexId());
                    path = path.replace("{host}", middleServer.getIp());
                    body = getBytesFromUrl(path);
                } else {
                    // On the local server, the HTTP prefix is swapped for the local directory so
                    // the file is read from disk. A missing file raises an IOException out of this
                    // method.
                    path = path.replace(settingsHolder.getCurrent().getSendDictsOnCashesByUrlHttpPrefix(),
                            settingsHolder.getCurrent().getSendDictsOnCashesByUrlLocalDirectory());
                    body = Files.readAllBytes(Paths.get(path));
                }
                // The body is replaced before conversion, so the DTO carries the dictionary
                // content rather than its location.
                message.setBody(body);
            }
        }
        return convertToDto(message);
    }

    /**
     * A malformed URL becomes IllegalArgumentException. A failed download is logged, and the
     * IOException is then rethrown.
     */
    private static byte[] getBytesFromUrl(String urlToDownload) throws IOException {
        URL url = null;
        byte[] body = new byte[0];
        try {
            url = new URL(urlToDownload);
        } catch (IOException e) {
            throw new IllegalArgumentException(String.format("Can't create Url from %s", urlToDownload));
        }
        try (InputStream inputStream = url.openStream()) {
            body = IOUtils.toByteArray(inputStream);
        } catch (IOException e) {
            if (url != null) {
                log.error("Downloading file from url was failed. URL: {}", url.toExternalForm(), e);
            }
            throw e;
        }

        return body;
    }
    /**
     * Returns the first message in cash node persistent queue by cash id
     *
     * @param objectId Cash id
     * @param principal The principal
     * @param request The request
     * @return Queue message
     * @throws Exception Throws if any error occurs
     */
    @Override
    public QueueMessageDto findFirst(String objectId, Authentication principal, HttpServletRequest request) throws Exception {
        // Reads through the Mongo message sender rather than the cash manager. An empty queue
        // gives a null DTO.
        return convertToDto(mongoMessageSender.getFirstMessage(getServerObject(objectId)));
    }

}
