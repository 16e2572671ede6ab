package su.obvaza.meldevex.frontoffice.messages.middleware;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.util.StringUtils;

import su.obvaza.meldevex.core.CSType;
import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;

/**
 * Общая реализация функций взаимодействия с очередью через MessageSender
 */
public abstract class BaseMessageSender implements MessageSender {

    private static final String FROM = "from";
    private static final String REMOTE_LOAD_DICT_COMMAND = "remoteLoadDictCommand";
    /**
     * Keys and values of the remote generation command are set only in CENTRAL hierarchy mode.
     */
    private static final String NES_GENERATE_COMMAND_MODE = "nesGenerateCommandMode";
    private static final String NES_GENERATE_COMMAND_MODE_FULL = "full";
    private static final String NES_GENERATE_COMMAND_MODE_INCREMENT = "increment";
    private static final String NES_GENERATE_COMMAND_MODE_NONE = "none";
    private static final String NES_GENERATE_COMMAND_CASHES_LIST = "nesGenerateCommandCashesList";
    private static final String NES_GENERATE_COMMAND_OWNER = "nesGenerateCommandOwner";
    public static final String CATEGORY_ID = "categoryId";

    @Autowired @Qualifier("cashRepositoryOriginal") private CashRepository cashRepository;
    @Autowired protected SettingsHolder settingsHolder;
    @Autowired private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Sent as the "from" property; it defaults to "cs" when nodeName is not configured.
     */
    @Value("${nodeName:cs}") private String nodeName;

    /**
     * Генерация свойств сообщения на основе информации о выгрузке, связанной со словарем
     */
    protected Map<String, String> getLoadDictProperties(String destAddr, DictionaryPackageInfo dictionaryPackageInfo) {
        Map<String, String> properties = Maps.newHashMap();
        // Every message gets "from", "to", format, protocol version and dictLocation. The keys
        // below are added only in CENTRAL mode.
        fillCommonProperties(properties, destAddr);
        properties.put("format", "ARTIXINTERCHANGE");
        properties.put("version", String.valueOf(settingsHolder.getCurrent().getCashExchangeProtocolVersion()));
        properties.put("dictLocation", "url");
        // The immutable empty list is replaced with a mutable one only when there are end-point
        // cashes, so the cash list property becomes "" when there are none.
        List<String> ids = Collections.emptyList();
        MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
        if (hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL) {
            properties.put(NES_GENERATE_COMMAND_OWNER, CSType.CCS.toString());
            // Only for these two road types is a generate command sent, with the target cash codes
            // and full or increment mode. Every other road type gets mode "none".
            if (dictionaryPackageInfo.getUnloadRoadType() == UnloadRoadType.MCS_CASH ||
                    dictionaryPackageInfo.getUnloadRoadType() == UnloadRoadType.CCS_MCS_CASH) {
                if (CollectionUtils.isNotEmpty(dictionaryPackageInfo.getEndPointCashes())) {
                    ids = Lists.newArrayListWithCapacity(dictionaryPackageInfo.getEndPointCashes().size());
                    for (Exchangeable exchangeable : dictionaryPackageInfo.getEndPointCashes()) {
                        ids.add(exchangeable.getCode());
                    }
                }
                // Codes are joined without spaces, for example cashes with codes 1 and 2 give
                // "1,2".
                properties.put(NES_GENERATE_COMMAND_CASHES_LIST, StringUtils.collectionToDelimitedString(ids, ","));
                properties.put(NES_GENERATE_COMMAND_MODE, dictionaryPackageInfo.isFullUnload() ? NES_GENERATE_COMMAND_MODE_FULL : NES_GENERATE_COMMAND_MODE_INCREMENT);
                properties.put(REMOTE_LOAD_DICT_COMMAND, Boolean.TRUE.toString());
            } else {
                properties.put(NES_GENERATE_COMMAND_MODE, NES_GENERATE_COMMAND_MODE_NONE);
            }
            // This check is independent of the branch above. Only a category unload over
            // CCS_MCS_CASH carries the category id.
            if (dictionaryPackageInfo.getUnloadRoadType() == UnloadRoadType.CCS_MCS_CASH &&
                    dictionaryPackageInfo.getUnloadElementType() == UnloadElementType.CATEGORY) {
                properties.put(CATEGORY_ID, dictionaryPackageInfo.getUnloadableId());
            }
        }
        return properties;
    }

    protected byte[] getLoadDictBody(byte[] dict, DictionaryPackageInfo dictPackageInfo) {
        MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
        // For MCS_CASH in CENTRAL mode the dictionary bytes are dropped and an empty body is sent.
        // The properties for this road type already carry the remote generate command.
        // CCS_MCS_CASH keeps the body.
        if (hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL && UnloadRoadType.MCS_CASH == dictPackageInfo.getUnloadRoadType()) {
            return "".getBytes();
        } else {
            return dict;
        }
    }

    /**
     * Добавляет выгрузку словаря <code>to destAddr</code> в очередь на конечном КШ
     *
     * @param endpointObj целевой объект назначения выгрузки
     * @param destAddr    Адрес назначения
     * @param dict        сжатый файл выгрузки
     * @return boolean
     */
    @Override
    public boolean sendLoadDictMessage(IServerObject endpointObj, String destAddr, byte[] dict, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes) {
        // The same properties map is passed to the subclass send and then to
        // afterSendLoadDictMessage, so the hook sees exactly what was sent.
        Map<String, String> properties = getLoadDictProperties(destAddr, dictionaryPackageInfo);

        // параметры для сохранения информации о выгрузке
        boolean sendResult = sendLoadDictMessage(endpointObj, getLoadDictBody(dict, dictionaryPackageInfo), dictionaryPackageInfo, cashes, properties);
        // The hook runs whether or not the send succeeded; sendResult tells it which.
        afterSendLoadDictMessage(dictionaryPackageInfo, cashes, properties, sendResult);
        return sendResult;
    }

    /**
     * Добавляет выгрузку словаря <code>to destAddr</code> в очередь на конечном КШ
     *
     * @param parentObj целевой объект назначения выгрузки
     * @param destAddr  Адрес назначения
     * @param dict      сжатый файл выгрузки
     * @return boolean
     */
    @Override
    public boolean sendLoadDictMessage(IParentObject parentObj, String destAddr, byte[] dict, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes) {
        Map<String, String> properties = getLoadDictProperties(destAddr, dictionaryPackageInfo);

        // параметры для сохранения информации о выгрузке
        boolean sendResult = sendLoadDictMessage(parentObj, getLoadDictBody(dict, dictionaryPackageInfo), dictionaryPackageInfo, cashes, properties);
        afterSendLoadDictMessage(dictionaryPackageInfo, cashes, properties, sendResult);
        return sendResult;
    }

    /**
     * Действие выполняемое после завершения загрузки записи в очередь отправки
     *
     * @param dictionaryPackageInfo переданыые в запросе параметра генерации словаря
     * @param cashes                спиоск объектов заменяемых отмеченым сообщением в очереди отправки
     */
    protected void afterSendLoadDictMessage(DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes, Map<String, String> properties, boolean sendResult) {
    }

    /**
     * Implementations do the actual enqueueing. The body may be empty, as decided by
     * getLoadDictBody.
     */
    protected abstract boolean sendLoadDictMessage(IServerObject endpointObj, byte[] body, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes, Map<String, String> properties);

    protected abstract boolean sendLoadDictMessage(IParentObject parentObj, byte[] body, DictionaryPackageInfo dictionaryPackageInfo, List<? extends Exchangeable> cashes, Map<String, String> properties);

    private void fillCommonProperties(Map<String, String> properties, String destAddr) {
        properties.put(FROM, nodeName);
        properties.put("to", destAddr);
    }

    /**
     * получение списка сообщений для кассы cash
     * @param cash объект, для которого необходимо сформировать список сообщений
     * @return список сообщений (может быть пустым)
     */
    @Override
    public List<QueueMessage> getMessages(IServerObject cash) {
        // Passes a null type and the SHORT converter.
        return getMessages(cash, null, ObjectConverterType.SHORT);
    }

    /**
     * получение упорядоченного списка сообщений для кассы
     * @param cash объект, для которого требуется сформировать список сообщений
     * @param ascDate время создания (в обратном или прямом порядке)
     * @return список сообщений (может быть пустым)
     */
    @Override
    public List<QueueMessage> getMessages(IServerObject cash, boolean ascDate) {
        // Orders by the "sendDate" field: ascending when ascDate is true, descending otherwise.
        return getMessages(cash, null, ObjectConverterType.SHORT, new Sort(ascDate ? Sort.Direction.ASC : Sort.Direction.DESC, "sendDate"));
    }
}
