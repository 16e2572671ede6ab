/*
 * Serves REST calls that inspect and manage per-entity message queues, plus a summary of all
 * queues. Every per-entity endpoint first resolves the path's entity code to a server object by
 * trying six repositories in a fixed order, and fails with IllegalArgumentException when none
 * knows the code. The work itself is delegated to the cash manager, except the unfiltered message
 * count, which comes from the cash-manager cache. Domain messages and queue summaries are
 * converted to REST DTOs through the REST converter, and null entries are dropped along the way.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.QueueInformation;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.TypeOfQueue;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.QueueInformationInfo;
import su.obvaza.meldevex.rest.domain.QueueMessageInfo;
import su.obvaza.meldevex.rest.domain.TypeOfQueueInfo;

@RestController
@RequestMapping("/queue")
public class QueueMessages {

    /**
     * Prefix of the error message for an entity code no repository recognises; the code is
     * appended to it.
     */
    private static final String NOT_FOUND_CASH_WHITH_ENTITY_CODE = "not found serverObject whith entityCode = ";

    private static final Logger log = LoggerFactory.getLogger(QueueMessages.class);

    /**
     * Does the queue reads, single-message lookup, removal and clearing for each resolved server
     * object.
     */
    @Autowired
    @Qualifier("cashManagerService")
    private CashManager cashManager;

    @Autowired
    private RestConverter restConverter;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * Used only by the count endpoint when no message type is given, and it takes the caller's
     * forceActualData flag.
     */
    @Autowired
    private CashManagerCache cashManagerCache;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    /**
     * Converts each non-null message and skips nulls, so the result can be shorter than the input;
     * the list is pre-sized to the input size.
     */
    private List<QueueMessageInfo> toQueueMessageInfo(List<QueueMessage> messages) {
        List<QueueMessageInfo> convertedList = Lists.newArrayListWithCapacity(messages.size());
        for (QueueMessage message : messages) {
            if (message != null) {
                convertedList.add(restConverter.queueMessageToQueueMessageInfo(message));
            }
        }
        return convertedList;
    }

    /**
     * The ".+" pattern lets the entity code contain dots, which Spring's default path matching
     * would otherwise cut off as a file extension.
     */
    @GetMapping(value = "/{entityCode:.+}/messages/count")
    public int getQueueMessagesCount(@PathVariable(value = "entityCode") String entityCode,
                                     @RequestParam(value = "type", required = false) String messageType,
                                     @RequestParam(value = "forceActualData", required = false, defaultValue = "false") boolean forceActualData) {
        IServerObject serverObject = getServerObject(entityCode);
        // An empty or missing type uses the cached count. With a type, the count is the size of a
        // fully fetched SHORT-form message list, so it is not read from the cache and ignores
        // forceActualData.
        if (StringUtils.isEmpty(messageType)) {
            return cashManagerCache.getMessagesCount(serverObject, forceActualData);
        } else {
            return cashManager.getMessages(serverObject, messageType, ObjectConverterType.SHORT).size();
        }
    }

    /**
     * Tries cash, virtual cash, middle server, scale, price printer and price checker, and returns
     * the first hit. A code known as both a scale and a price checker resolves to the scale.
     */
    private IServerObject getServerObject(String entityCode) {
        IServerObject serverObject = cashRepository.findOne(entityCode);
        if (serverObject == null) {
            serverObject = virtualCashRepository.findOne(entityCode);
        }
        if (serverObject == null) {
            serverObject = middleServerRepository.findOne(entityCode);
        }
        if (serverObject == null) {
            serverObject = scaleRepository.findOne(entityCode);
        }
        if (serverObject == null) {
            serverObject = pricePrinterRepository.findOne(entityCode);
        }
        if (serverObject == null) {
            serverObject = priceCheckerRepository.findOne(entityCode);
        }
        if (serverObject == null) {
            throw new IllegalArgumentException(NOT_FOUND_CASH_WHITH_ENTITY_CODE + entityCode);
        }
        return serverObject;
    }

    /**
     * Same conversion pattern as the message list: nulls are skipped and the result may be shorter
     * than the input.
     */
    private List<QueueInformationInfo> toQueueInforamtionInfo(List<QueueInformation> queueInformations) {
        List<QueueInformationInfo> convertedList = Lists.newArrayListWithCapacity(queueInformations.size());
        for (QueueInformation queueInformation : queueInformations) {
            if (queueInformation != null) {
                convertedList.add(restConverter.queueInformationToQueueInformationInfo(queueInformation));
            }
        }
        return convertedList;
    }

    @GetMapping(value = "/info")
    public List<QueueInformationInfo> getQueueInformationInfos(@RequestParam(value = "type", required = false) TypeOfQueueInfo type) {
        // A missing type is passed on as null, so which queues are listed then is left to the cash
        // manager.
        TypeOfQueue typeOfQueue = null;
        if (type != null) {
            // Maps the REST enum to the core enum by constant name; a name with no match in
            // TypeOfQueue makes Enum.valueOf throw IllegalArgumentException.
            typeOfQueue = Enum.valueOf(TypeOfQueue.class, type.toString());
        }
        return toQueueInforamtionInfo(cashManager.getQueueInfos(typeOfQueue));
    }

    @GetMapping(value = "/{entityCode:.+}/messages")
    public List<QueueMessageInfo> getQueueMessages(@PathVariable(value = "entityCode") String entityCode,
                                                   @RequestParam(value = "type", required = false) String messageType) {
        IServerObject serverObject = getServerObject(entityCode);
        List<QueueMessage> messages;
        // With no type filter, the untyped overload returns every message for the object. A type
        // selects the SHORT converter instead.
        if (StringUtils.isEmpty(messageType)) {
            messages = cashManager.getMessages(serverObject);
        } else {
            messages = cashManager.getMessages(serverObject, messageType, ObjectConverterType.SHORT);
        }
        return toQueueMessageInfo(messages);
    }

    @PostMapping(value = "/{entityCode:.+}/message")
    public void setQueueMessage(@PathVariable(value = "entityCode") String entityCode,
                                @RequestBody() QueueMessageInfo message) {
        log.trace("call with param, entityCode={},message={}", entityCode, message);
        throw new NotImplementedException("");
    }

    /**
     * Both path variables use ".+" so that ids containing dots reach the handler whole.
     */
    @GetMapping(value = "/{entityCode:.+}/messages/{messageId:.+}")
    public QueueMessageInfo getQueueMessage(@PathVariable(value = "entityCode") String entityCode,
                                            @PathVariable(value = "messageId") String messageId) {
        IServerObject serverObject = getServerObject(entityCode);
        QueueMessage queueMessage = cashManager.getMessage(serverObject, messageId);
        // A message id unknown for this object becomes an IllegalArgumentException rather than an
        // empty response.
        if (queueMessage == null) {
            throw new IllegalArgumentException("not found message whith messageId = " + messageId);
        }
        return restConverter.queueMessageToQueueMessageInfo(queueMessage);
    }

    @DeleteMapping(value = "/{entityCode:.+}/messages/{messageId:.+}")
    public void removeQueueMessage(@PathVariable(value = "entityCode") String entityCode,
                                   @PathVariable(value = "messageId") String messageId) {
        // The entity code is checked before removal, so an unknown code fails even if the message
        // id would match elsewhere.
        IServerObject serverObject = getServerObject(entityCode);
        cashManager.removeMessage(serverObject, messageId);
    }

    @DeleteMapping(value = "/{entityCode:.+}/clear")
    public void clearQueue(@PathVariable(value = "entityCode") String entityCode) {
        // Clears the queue of the object the code resolves to, using the same six-repository order
        // as every other endpoint.
        IServerObject serverObject = getServerObject(entityCode);
        cashManager.clearQueue(serverObject);
    }

}
