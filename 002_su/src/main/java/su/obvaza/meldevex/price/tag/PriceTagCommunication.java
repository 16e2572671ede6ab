/*
 * Drains a printing device's message queue, turns each compressed message into price tag records,
 * and reports progress and results through the dictionary status service. exchange marks the
 * device as loading in the cash registry, calls extractData, and in its finally block always puts
 * the device back to READY and clears the logging context. extractData handles the queued messages
 * one at a time: it unpacks each BZip2 body into JSON blocks split by delimiter lines, hands each
 * block to the formatter, and removes the message once its body has been read to the end. A single
 * DictCashLoad object is shared by all messages and reset for each one, and its state is sent
 * through handledExceptionUpdateDictCashLoad before and after each message.
 */
package su.obvaza.meldevex.price.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.meldevex.MessageExtractorUtils;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.scale.DictLoadAction;
import su.obvaza.meldevex.scale.TmcScaleId;

/**
 * Фасад для обработки нотификаций генератора цен на печать.
 *
 */
public class PriceTagCommunication {

    /**
     * Written under the MDC key "type" so that every log line of one run can be filtered together
     * with the device code.
     */
    private static final String MDC_TYPE = "EXCHANGE_PRICE_PRINTERS";
    private static final Logger log = LoggerFactory.getLogger(PriceTagCommunication.class);
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoRepository;
    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;
    @Autowired
    private DictionaryStatusService statusService;
    @Autowired
    private PriceTagDataFormatter dataFormatter;

    @Value("${su.obvaza.meldevex.message.extractor.utils.service.ip:127.0.0.1}")
    private String messageServiceIP;
    @Value("${su.obvaza.meldevex.message.extractor.utils.service.port:8080}")
    private String messageServicePort;

    /**
     * Обработка нотификаций на выгрузку справочников для печатающих устройств
     *
     * @param exchangeable идетнификатор печатающего устройства
     */
    public void exchange(final Exchangeable exchangeable) {
        MDC.put("code", exchangeable.getCode());
        MDC.put("type", MDC_TYPE);
        dbLogger.info("Начинаем подготовку ценников");

        // A device without a parent gets a null shop code, and that null is passed unchanged into
        // every status update.
        String shopCode = exchangeable.getParent() == null ? null :
                exchangeable.getParent().getCode();

        // Starting status object, which extractData then reuses and overwrites for every message,
        // so its fields always hold the state of the message handled last.
        DictCashLoad scaleLoadStatus = new DictCashLoad(null);
        scaleLoadStatus.setDictType("");
        scaleLoadStatus.setStatus(DictStatus.STATUS_DURING);
        scaleLoadStatus.setMessageEn("Send dict to scale");
        scaleLoadStatus.setMessageRu("Отправка справочника в сервис подготовки");
        scaleLoadStatus.setShopCode(shopCode);
        scaleLoadStatus.setCashCode(exchangeable.getCode());

        // The device is flagged as loading, with a start time, before the queue is read, and
        // returned to READY once the queue has been handled or reading it has failed.
        try {
            cashInfoRepository.setStatus(exchangeable, ExchangeStatus.STATUS_SIGNAL);
            // The start time is stored before any message is read, so it is recorded even when
            // reading the queue fails straight away.
            cashInfoRepository.setLastLoadStart(exchangeable, new Date());
            //Выгружаем данные из очереди на печатающие устройства
            extractData(exchangeable, scaleLoadStatus);
        } finally {
            //убираем метку что устройство в выгрузке.
            cashInfoRepository.setStatus(exchangeable, ExchangeStatus.STATUS_READY);

            scaleLoadStatus.setStatus(DictStatus.STATUS_READY);

            dbLogger.info("Закончили подготовку данных для ценников");
            MDC.remove("code");
            MDC.remove("type");
        }
    }

    /**
     * Reads the device's queued messages in turn and reports a status per message. A failure
     * inside one message's processing is caught, so the loop moves on to the next message.
     */
    private void extractData(final Exchangeable exchangeable, DictCashLoad scaleLoadStatus) {
        log.trace("begin read messages from queue for printer:{}", exchangeable.getCode());
        Map<TmcScaleId, DictLoadAction> dict = new HashMap<>();
        //Получаем сообщения из очереди.
        List<QueueMessage> messages = cashManager.getMessages(exchangeable, true);
        JsonParser parser = new JsonParser();
        for (QueueMessage mess : messages) {
            log.trace("read message id:{}", mess.getId());
            //получаем доп. данные из пропертей сообщения.
            Map<String, String> props = mess.getMessageProperties();
            // The load state id is looked up per device, so one message can carry ids for several
            // devices; for device code "17" the key is "dictCashLoadStateId17".
            String dictCahLoadStateId = props.get("dictCashLoadStateId" + exchangeable.getCode());
            String dictGenerateStateId = props.get("dictGenerateStateId");
            String unloadElementName = props.get("unloadElementName");
            String shopCode = exchangeable.getParent() == null ? null : exchangeable.getParent().getCode();
            // parseBoolean yields false when the property is missing or holds any text other than
            // "true" (case ignored).
            boolean fullUnload = Boolean.parseBoolean(props.get("fullUnload"));

            // The dictionary type, status and texts are reset here for each message.
            scaleLoadStatus.setDictType(unloadElementName);
            scaleLoadStatus.setStatus(DictStatus.STATUS_DURING);
            scaleLoadStatus.setMessageEn("Send dict to scale");
            scaleLoadStatus.setMessageRu("Отправка справочника в сервис подготовки");

            //обновляем статус
            handledExceptionUpdateDictCashLoad(shopCode,
                    exchangeable.getCode(),
                    dictCahLoadStateId,
                    scaleLoadStatus,
                    dictGenerateStateId);
            //загружаем содержимое сообщения
            byte[] body = MessageExtractorUtils.getContentFromMessage(
                    exchangeable, mess, cashManager,
                    messageServiceIP, messageServicePort);
            // The body is fetched outside this try. If that fetch throws, the exception leaves
            // extractData, the remaining messages stay in the queue, and only the finally in
            // exchange still runs.
            try {
                //создаем поток и итератор на полученное значение ответа.
                BZip2CompressorInputStream inputStream = new BZip2CompressorInputStream(new ByteArrayInputStream(body));
                // The decompressed bytes are read as UTF-8 text, one line at a time.
                LineIterator lineIterator = IOUtils.lineIterator(inputStream, StandardCharsets.UTF_8);
                StringBuilder jsonBuffer = new StringBuilder();
                int successCount = 0;
                int failCount = 0;
                DictionaryResult result = new DictionaryResult(fullUnload);
                // Lines collect into one JSON block until a delimiter line closes it. For example,
                // the lines "{", "\"id\":1}" and then a delimiter give "{\"id\":1}". Lines after
                // the last delimiter are never parsed.
                while (lineIterator.hasNext()) {
                    String line = lineIterator.next();
                    if (MessageExtractorUtils.isDelimiter(line)) {
                        // Parsing sits outside the inner try, so malformed JSON jumps to the outer
                        // catch: the whole message is marked ERROR and removeMessage is skipped,
                        // leaving the message queued.
                        JsonElement root = parser.parse(jsonBuffer.toString());

                        try {
                            // A false return counts as a failure without an exception. A thrown
                            // exception also counts as a failure, and its element is logged cut to
                            // its first 200 characters.
                            if (dataFormatter.savePriceTagRecord(root, exchangeable.getCode(), result)) {
                                successCount++;
                            } else {
                                failCount++;
                            }
                        } catch (Exception e) {
                            failCount++;
                            log.warn("Can't store element: {}", StringUtils.substring(root.toString(), 0, 200), e);
                        }
                        //сбрасываем наш JSON на 0 если получили разделитель.
                        jsonBuffer.setLength(0);
                    } else {
                        jsonBuffer.append(line);
                    }
                }
                log.debug("successCount={}, failCount={}", successCount, failCount);

                // The message is removed only after its whole body has been read, even when some
                // records failed.
                cashManager.removeMessage(exchangeable, mess.getId());

                // A single failed record is enough to turn the final status into READY_WITH_ERROR.
                scaleLoadStatus.setStatus(failCount == 0 ? DictStatus.STATUS_READY : DictStatus.STATUS_READY_WITH_ERROR);
                result.setTotalCommandCount(result.getAddCommandCount() + result.getClearCommandCount() + result.getDelCommandCount());

                // Only nonzero counts are appended. With 10 successes, 6 add, 2 delete and 1 clear
                // command, the result is "OK Команды добавления: 6; Команды удаления: 2; Команды
                // очистки: 1; Неиспользованные команды: 1;".
                StringBuilder stateRu = new StringBuilder("OK");
                if (result.getAddCommandCount() > 0) {
                    stateRu.append(" Команды добавления: ");
                    stateRu.append(result.getAddCommandCount());
                    stateRu.append(';');
                }
                if (result.getDelCommandCount() > 0) {
                    stateRu.append(" Команды удаления: ");
                    stateRu.append(result.getDelCommandCount());
                    stateRu.append(';');
                }
                if (result.getClearCommandCount() > 0) {
                    stateRu.append(" Команды очистки: ");
                    stateRu.append(result.getClearCommandCount());
                    stateRu.append(';');
                }
                if (failCount > 0) {
                    stateRu.append(" Загрузка с ошибками: ");
                    stateRu.append(failCount);
                    stateRu.append(';');
                }

                // This counts records that were saved successfully but not reflected in any
                // command count: 10 successes minus 9 commands gives 1. A zero or negative
                // difference adds nothing.
                final int unusedCommandCount = successCount - result.getTotalCommandCount();
                if (unusedCommandCount > 0) {
                    stateRu.append(" Неиспользованные команды: ");
                    stateRu.append(unusedCommandCount);
                    stateRu.append(';');
                }

                scaleLoadStatus.setMessageEn("OK");
                scaleLoadStatus.setMessageRu(stateRu.toString());

                handledExceptionUpdateDictCashLoad(shopCode,
                        exchangeable.getCode(),
                        dictCahLoadStateId,
                        scaleLoadStatus,
                        dictGenerateStateId);
            } catch (Exception e) {
                // Both message texts carry the exception text. The message is not removed, so it
                // stays in the queue.
                scaleLoadStatus.setStatus(DictStatus.STATUS_ERROR);
                scaleLoadStatus.setMessageEn("Error while prepare tags: " + e.getMessage());
                scaleLoadStatus.setMessageRu("Не удалось подготовить ценники: " + e.getLocalizedMessage());
                handledExceptionUpdateDictCashLoad(shopCode,
                        exchangeable.getCode(),
                        dictCahLoadStateId,
                        scaleLoadStatus,
                        dictGenerateStateId);
                log.error(e.getMessage(), e);
            }
        }

        log.trace("end read messages. ids size={}", dict.size());
    }

    /**
     * A RuntimeException from the status service is only logged, so a failed status update never
     * stops processing. null is returned in that case, and the callers here ignore the result
     * anyway.
     */
    private String handledExceptionUpdateDictCashLoad(String shopCode,
                                                      String cashCode,
                                                      String dictCashLoadId,
                                                      DictState state,
                                                      String dictGenerateId) {
        try {
            return statusService.updateDictCashLoad(shopCode, cashCode, dictCashLoadId, state, dictGenerateId);
        } catch (RuntimeException e) {
            log.warn("Error in update status", e);
        }
        return null;
    }
}
