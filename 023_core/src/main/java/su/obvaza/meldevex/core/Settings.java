package su.obvaza.meldevex.core;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.lang.model.type.UnknownTypeException;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Holds configuration values as strings, keyed first by property name and then by cluster id.
 * Typed getters convert on every read and fall back to the built-in defaults in defaultValueMap.
 */
public class Settings implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(Settings.class);
    /**
     * The outer key is the property name. The inner key is the cluster id, and the null inner key
     * holds the common value used for any cluster with no entry of its own. The inner maps are
     * plain HashMaps, and only put is synchronized.
     */
    private final Map<String, Map<String, String>> map = new ConcurrentHashMap<>();

    //Список свойств, по которым будет производиться поиск
    public static final String FIRST_REQUEST_SALES_HOURE = "FIRST_REQUEST_SALES_HOURE";
    public static final String MONGO_COLLECTION_SAVE_COUNT = "MONGO_COLLECTION_SAVE_COUNT";
    public static final String SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY = "SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY";
    public static final String SEND_DICTS_ON_CASHES_BY_URL_HTTP_PREFIX = "SEND_DICTS_ON_CASHES_BY_URL_HTTP_PREFIX";
    public static final String ENABLE_REST_AUTH = "ENABLE_REST_AUTH";
    public static final String ENABLE_CLIENT_AND_CARD_CHANGES_STORING = "ENABLE_CLIENT_AND_CARD_CHANGES_STORING";

    /* Версия протокола обмена данными с кассами */
    public static final String CASH_EXCHANGE_PROTOCOL_VERSION = "CASH_EXCHANGE_PROTOCOL_VERSION";
    public static final String SYSTEM_SHOP_LABEL_NAME_FORMAT = "SYSTEM_SHOP_LABEL_NAME_FORMAT";
    public static final String TASKS_OF_TRANSFER = "TASKS_OF_TRANSFER";   //передавать ли нам ТЗ перерасчета остатков
    /**
     * The stored key is the string value, which differs from the constant name. Changing the
     * string would orphan settings already saved under it.
     */
    public static final String CHECK_ALCOHOL_EXCISEMARK_WHITE_LIST = "CHECK_EXCISEMARK_WHITE_LIST";   //проверять ли акцизные марки в ЕГАИС.
    public static final String CHECK_ALCOHOL_EXCISEMARK_2018_WHITE_LIST = "CHECK_EXCISEMARK_2018_WHITE_LIST";   //проверять ли акцизные марки в ЕГАИС с "составной" маркой (DM).
    public static final String CHECK_TOBACCO_EXCISEMARK_WHITE_LIST = "CHECK_TOBACCO_EXCISEMARK_WHITE_LIST";   //проверять ли акцизные марки на табак в ЕГАИС
    public static final String CHECK_MARKEDGOODS_EXCISEMARK_WHITE_LIST = "CHECK_MARKEDGOODS_EXCISEMARK_WHITE_LIST";   //проверять ли маркированный  товар в ЕГАИС.
    public static final String CHECK_SHOES_EXCISEMARK_WHITE_LIST = "CHECK_SHOES_EXCISEMARK_WHITE_LIST";   //проверять ли ОБУВЬ в ЕГАИС.
    public static final String CHECK_MEDIC_EXCISEMARK_WHITE_LIST = "CHECK_MEDIC_EXCISEMARK_WHITE_LIST";   //проверять ли МЕДИКАМЕНТЫ в ЕГАИС.
    public static final String USE_SHOP_CODE_WHEN_CHECK_EXCISEMARK_WHITE_LIST = "USE_SHOP_CODE_WHEN_CHECK_EXCISEMARK_WHITE_LIST";   //использовать код магазина при проверке в ЕГАИС, в первую очередь.
    public static final String USE_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST = "USE_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST";   //использовать инн магазина, в случае, если в базе магазина не найден ИНН
    public static final String UNIVERSAL_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST = "UNIVERSAL_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST";   //универсальный инн для проверки в ЕГАИС, в случае, если в базе магазина не найден ИНН.
    public static final String DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER = "DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER";
    public static final String CHECK_EXCISEMARK_RELATIONSHIP_TMCCODE_ALCOCODE = "CHECK_EXCISEMARK_RELATIONSHIP_TMCCODE_ALCOCODE";
    public static final String CHECK_ALCOHOL_EXCISEMARK_REMAINS = "CHECK_ALCOHOL_EXCISEMARK_REMAINS";   //проверять ли остаток алкоголя в ЕГАИС.
    public static final String CHECK_TOBACCO_EXCISEMARK_REMAINS = "CHECK_TOBACCO_EXCISEMARK_REMAINS";   //проверять ли остаток по табаку в ЕГАИС.
    public static final String AUDIT_FILTER_METHODS = "AUDIT_FILTER_METHODS";
    public static final String AUDIT_FILTER_PREFIX_PATHES = "AUDIT_FILTER_PREFIX_PATHES";
    public static final String AUDIT_MAX_BODY_LENGTH = "AUDIT_MAX_BODY_LENGTH";
    public static final String GENERATE_FULL_UNLOAD_DICTIONARIES_AFTER_CREATE_CASH = "GENERATE_FULL_UNLOAD_DICTIONARIES_AFTER_CREATE_CASH";
    public static final String SIGNAL_AFTER_CREATE_DICT_MESSAGE = "SIGNAL_AFTER_CREATE_DICT_MESSAGE";   //Нужно ли посылать в сопутствующие типы сигнальный тип с событием после создания (dict[shop]_[goods] , dict[client])
    public static final String SALES_LOAD_MODES = "SALES_LOAD_MODES";   //Режим загрузки чеков
    public static final String UNLOAD_SALES_AFTER_CLOSE_SHIFT = "UNLOAD_SALES_AFTER_CLOSE_SHIFT";
    public static final String IGNORE_SALES_FROM_WRONG_CASH = "IGNORE_SALES_FROM_WRONG_CASH";
    public static final String SEND_FRACTIONAL_PRICE_FOR_SCALE = "SEND_FRACTIONAL_PRICE_FOR_SCALE";
    public static final String SEND_DATE_TIME_FOR_SCALE = "SEND_DATE_TIME_FOR_SCALE";
    /**
     * The weight prefix is stored under "SCALES_BARCODE_PREFIX", not under the constant's name.
     */
    public static final String SCALES_BARCODE_PREFIX_WEIGHT = "SCALES_BARCODE_PREFIX";
    public static final String SCALES_BARCODE_PREFIX_PIECE = "SCALES_BARCODE_PREFIX_PIECE";
    public static final String SEND_STATUS = "SEND_STATUS";
    public static final String RETURN_DOCUMENT_ON_OTHER_SHOP = "RETURN_DOCUMENT_ON_OTHER_SHOP";
    public static final String SCALES_ENABLED = "SCALES_ENABLED";
    public static final String PRICE_PRINTERS_ENABLED = "PRICE_PRINTERS_ENABLED";
    public static final String PRICE_CHECKERS_REST_RESULT_TEMPLATE = "PRICE_CHECKERS_REST_RESULT_TEMPLATE";
    public static final String PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND = "PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND";
    public static final String PRICE_CHECKERS_ENABLED = "PRICE_CHECKERS_ENABLED";
    public static final String SMS_URL = "SMS_URL";
    public static final String REGEXP_MASK_PHONE_FOR_SMS = "REGEXP_MASK_PHONE_FOR_SMS";
    public static final String REGEXP_TRANSFORM_PHONE_FOR_SMS = "REGEXP_TRANSFORM_PHONE_FOR_SMS";
    public static final String FROM_SMS = "FROM_SMS";
    public static final String SENDER_SMS = "SENDER_SMS";
    public static final String TEXT_FOR_SMS = "TEXT_FOR_SMS";
    public static final String SMS_GATE_TYPE = "SMS_GATE_TYPE";
    public static final String SMS_AUTHORIZATION_KEY = "SMS_AUTHORIZATION_KEY";
    public static final String START_MIGRATE_ON_START_CS = "START_MIGRATE_ON_START_CS";
    public static final String UPD_STARTING_NUMBER = "UPD_STARTING_NUMBER";
    public static final String MASK_NUMBER_FOR_WAYBILL = "MASK_NUMBER_FOR_WAYBILL";
    public static final String ONLINE_CHECK_EVENT_NOTIFIER_URL = "ONLINE_CHECK_EVENT_NOTIFIER_URL";
    public static final String SMS_AUTHORIZATION_KEY_PASSWORD = "SMS_AUTHORIZATION_KEY_PASSWORD";
    public static final String BACK_BY_SALE_MAX_COUNT = "BACK_BY_SALE_MAX_COUNT"; // Макимально возможное количество различных возвратов по продаже
    public static final String PUPPET_SERVER_IP = "PUPPET_SERVER_IP";
    public static final String PUPPET_SERVER_PORT = "PUPPET_SERVER_PORT";
    public static final String COUNTRY = "COUNTRY";
    public static final String STORE_REMAIN_TMC = "STORE_REMAIN_TMC";
    public static final String PASSWORD_VNC = "PASSWORD_VNC";
    public static final String PASSWORD_SSH = "PASSWORD_SSH";
    public static final String ENABLE_ACTIVE_DIRECTORY_AUTH = "ENABLE_ACTIVE_DIRECTORY_AUTH";
    public static final String ACTIVE_DIRECTORY_DOMAIN_NAME = "ACTIVE_DIRECTORY_DOMAIN_NAME";
    public static final String ACTIVE_DIRECTORY_SERVER_NAME = "ACTIVE_DIRECTORY_SERVER_NAME";
    public static final String ACTIVE_DIRECTORY_UPN_SUFFIX = "ACTIVE_DIRECTORY_UPN_SUFFIX";
    public static final String SALES_SCHEDULER_SERVICE = "SALES_SCHEDULER_SERVICE";
    public static final String REPRICE_SCALE_SCHEDULER_SERVICE = "REPRICE_SCALE_SCHEDULER_SERVICE";
    public static final String DICTIONARY_HANDLER_POOL_SIZE = "DICTIONARY_HANDLER_POOL_SIZE";
    public static final String LOAD_SALE_HANDLER_POOL_SIZE = "LOAD_SALE_HANDLER_POOL_SIZE";
    public static final String CURRENCY_NAME = "CURRENCY_NAME";
    private static final String ENABLE_SHOWING_RECEIPT_RECEIVED_FROM_OFD = "ENABLE_SHOWING_RECEIPT_RECEIVED_FROM_OFD";
    private static final String PORT_SSH ="PORT_SSH";
    public static final String VIRTUAL_CASH_PORT_SSH ="VIRTUAL_CASH_PORT_SSH";
    private static final String USER_SSH = "USER_SSH";
    public static final String UPDATE_PUPPET_CONFIG_POOL_SIZE = "UPDATE_PUPPET_CONFIG_POOL_SIZE";
    public static final String ONLINE_CHECK_UNDER_REVIEW_TIMEOUT = "ONLINE_CHECK_UNDER_REVIEW_TIMEOUT";
    public static final String SEND_DEBUG_DICT_STATUS = "SEND_DEBUG_DICT_STATUS";
    public static final String SEND_DEBUG_SALE_STATUS = "SEND_DEBUG_SALE_STATUS";
    public static final String PASSWORD_EXPIRATION_DATE = "PASSWORD_EXPIRATION_DATE";
    public static final String PASSWORD_LOGIN_MAX_ATTEMPTS = "PASSWORD_LOGIN_MAX_ATTEMPTS";
    public static final String PASSWORD_VALIDATION_REGEX = "PASSWORD_VALIDATION_REGEX";
    public static final String PASSWORD_VALIDATION_FAIL_MESSAGE = "PASSWORD_VALIDATION_FAIL_MESSAGE";
    public static final String PASSWORD_DAYS_TO_UPDATE = "PASSWORD_DAYS_TO_UPDATE";
    public static final String COUNT_DAYS_BEFORE_NODE_IDLE = "COUNT_DAYS_BEFORE_NODE_IDLE";
    public static final String COUNT_MESSAGES_IN_QUEUE_FOR_IDLE_NODE = "COUNT_MESSAGES_IN_QUEUE_FOR_IDLE_NODE";
    public static final String TELEGRAM_BOT_HOST = "TELEGRAM_BOT_HOST";
    public static final String TELEGRAM_BOT_PORT = "TELEGRAM_BOT_PORT";
    public static final String VIRTUAL_CASHES_ENABLED = "VIRTUAL_CASHES_ENABLED";
    public static final String CARDSMOBILE_ENABLED = "CARDSMOBILE_ENABLED";
    public static final String CARDSMOBILE_PHONES_TYPES = "CARDSMOBILE_PHONES_TYPES";
    public static final String CARDSMOBILE_METRO_STATIONS_GROUP_NAME = "CARDSMOBILE_METRO_STATIONS_GROUP_NAME";
    public static final String CARDSMOBILE_SHOP_TYPE_GROUP_NAME = "CARDSMOBILE_SHOP_TYPE_GROUP_NAME";
    public static final String DISCOUNT_PRICE_CALCULATING_ENABLED = "DISCOUNT_PRICE_CALCULATING_ENABLED";
    public static final String TELEGRAM_VERIFY_MESSAGE_TEMPLATE = "TELEGRAM_VERIFY_MESSAGE_TEMPLATE";
    public static final String SHORTEN_URL_IN_SMS_ENABLED = "SHORTEN_URL_IN_SMS_ENABLED";
    public static final String MAX_DOCS_ON_CASHBOOK_PAGE = "MAX_DOCS_ON_CASHBOOK_PAGE";
    public static final String USE_TMC_BCODE_INSTEAD_BARCODE = "USE_TMC_BCODE_INSTEAD_BARCODE";
    public static final String ADVANCED_SEARCH_OF_DOCUMENT_FOR_RETURN = "ADVANCED_SEARCH_OF_DOCUMENT_FOR_RETURN";
    public static final String AUDIT_SAVE_ONLY_INTERFACE_ACTIONS = "AUDIT_SAVE_ONLY_INTERFACE_ACTIONS";
    public static final String UNLOAD_TMC_WITH_ZERO_PRICE_ENABLED = "UNLOAD_TMC_WITH_ZERO_PRICE_ENABLED";
    public static final String INN_VALIDATION_RULE = "INN_VALIDATION_RULE";
    public static final String SALES_GOODSITEMID_TYPE = "SALES_GOODSITEMID_TYPE";
    public static final String MERTECH_MER_IMAGE_FOLDER_NAME = "MERTECH_MER_IMAGE_FOLDER_NAME";
    public static final String UNLOAD_SHOP_DETAILS_AND_SCALE_NUMBER_ENABLED = "UNLOAD_SHOP_DETAILS_AND_SCALE_NUMBER_ENABLED";


    /**
     * Built-in defaults, returned when no value is stored for a key. Each value's type must match
     * the class its getter reads with, because getDefaultValue casts without checking. Guava's
     * builder rejects null values and duplicate keys, and either one makes class initialization
     * fail. Keys with no entry here, such as PUPPET_SERVER_IP, read as null or the caller's
     * default when nothing is stored.
     */
    private static final Map<String, Object> defaultValueMap = ImmutableMap.<String, Object>builder()
            .put(ACTIVE_DIRECTORY_DOMAIN_NAME, "")
            .put(ACTIVE_DIRECTORY_SERVER_NAME, "")
            .put(ACTIVE_DIRECTORY_UPN_SUFFIX, "")
            .put(AUDIT_FILTER_METHODS, "GET")
            .put(AUDIT_FILTER_PREFIX_PATHES, ".+rest/dicts/(backOfficeState|CSLoad|cashLoad).*,.+rest/sales/(cashUnloadState|CSLoadState|backOfficeState).*,.+rest/v2/.+/(find|extendedFind|findFieldMap|findUsed|count|extendedCount|get/id|isUnique),.+rest/tree/info/filter.*")
            .put(AUDIT_MAX_BODY_LENGTH, 1000)
            .put(BACK_BY_SALE_MAX_COUNT, 20)
            .put(CASH_EXCHANGE_PROTOCOL_VERSION, 5)
            .put(CHECK_ALCOHOL_EXCISEMARK_2018_WHITE_LIST, CheckExcisemarkWhiteType.NOT_CHECK.name())
            .put(CHECK_ALCOHOL_EXCISEMARK_REMAINS, CheckExcisemarkRemains.NOT_CHECK_REMAINS.name())
            .put(CHECK_ALCOHOL_EXCISEMARK_WHITE_LIST, CheckExcisemarkWhiteType.NOT_CHECK.name())
            .put(CHECK_EXCISEMARK_RELATIONSHIP_TMCCODE_ALCOCODE, FALSE)
            .put(CHECK_MARKEDGOODS_EXCISEMARK_WHITE_LIST, CheckMarkingCodeWhiteType.NOT_CHECK.name())
            .put(CHECK_MEDIC_EXCISEMARK_WHITE_LIST, CheckMarkingCodeWhiteType.NOT_CHECK.name())
            .put(CHECK_SHOES_EXCISEMARK_WHITE_LIST, CheckMarkingCodeWhiteType.NOT_CHECK.name())
            .put(CHECK_TOBACCO_EXCISEMARK_REMAINS, CheckExcisemarkRemains.NOT_CHECK_REMAINS.name())
            .put(CHECK_TOBACCO_EXCISEMARK_WHITE_LIST, CheckExcisemarkWhiteType.NOT_CHECK.name())
            .put(COUNTRY, "RUS")
            .put(CURRENCY_NAME, "руб.")
            .put(DICTIONARY_HANDLER_POOL_SIZE, 2)
            .put(DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER, FALSE)
            .put(ENABLE_ACTIVE_DIRECTORY_AUTH, FALSE)
            .put(ENABLE_CLIENT_AND_CARD_CHANGES_STORING, TRUE)
            .put(ENABLE_REST_AUTH, TRUE)
            .put(ENABLE_SHOWING_RECEIPT_RECEIVED_FROM_OFD, FALSE)
            .put(GENERATE_FULL_UNLOAD_DICTIONARIES_AFTER_CREATE_CASH, FALSE)
            .put(FROM_SMS, "Retail")
            .put(FIRST_REQUEST_SALES_HOURE, 336)
            .put(IGNORE_SALES_FROM_WRONG_CASH, FALSE)
            .put(LOAD_SALE_HANDLER_POOL_SIZE, 4)
            .put(MASK_NUMBER_FOR_WAYBILL, "serialnum + '/' + shopcode")
            .put(MONGO_COLLECTION_SAVE_COUNT, 10)
            .put(ONLINE_CHECK_EVENT_NOTIFIER_URL, "")
            .put(PASSWORD_SSH, "<PASSWORD>")
            .put(PASSWORD_VNC, "<PASSWORD>")
            .put(PRICE_CHECKERS_ENABLED, FALSE)
            .put(PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND, "price + ' руб'")
            .put(PRICE_CHECKERS_REST_RESULT_TEMPLATE, "name + ':\n' + price + ' руб'")
            .put(PRICE_PRINTERS_ENABLED, FALSE)
            .put(PUPPET_SERVER_PORT, 8140)
            .put(REGEXP_MASK_PHONE_FOR_SMS, "^[+]?[78]?([0-9]{10})$")
            .put(REGEXP_TRANSFORM_PHONE_FOR_SMS, "7\\1")
            .put(RETURN_DOCUMENT_ON_OTHER_SHOP, TRUE)
            .put(REPRICE_SCALE_SCHEDULER_SERVICE, TRUE)
            .put(SALES_LOAD_MODES, "GLOBAL_MYSQL, STORE_MYSQL")
            .put(SALES_SCHEDULER_SERVICE, TRUE)
            .put(SCALES_BARCODE_PREFIX_PIECE, 23)
            .put(SCALES_BARCODE_PREFIX_WEIGHT, 22)
            .put(SCALES_ENABLED, FALSE)
            .put(SEND_DATE_TIME_FOR_SCALE, FALSE)
            .put(START_MIGRATE_ON_START_CS, TRUE)
            .put(SEND_DICTS_ON_CASHES_BY_URL_HTTP_PREFIX, "http://{host}:8084/dictionary/download")
            .put(SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY, "/var/nginx/dictionary/download")
            .put(SEND_FRACTIONAL_PRICE_FOR_SCALE, TRUE)
            .put(SENDER_SMS, "MeldeVex")
            .put(SMS_GATE_TYPE, "TDERA")
            .put(SMS_AUTHORIZATION_KEY, "")
            .put(TASKS_OF_TRANSFER, FALSE)
            .put(TEXT_FOR_SMS, "'Код подтверждения: ' + verifyCode")
            .put(UPD_STARTING_NUMBER, 1)
            .put(SEND_STATUS, TRUE)
            .put(USE_SHOP_CODE_WHEN_CHECK_EXCISEMARK_WHITE_LIST, FALSE)
            .put(USE_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST, FALSE)
            .put(UNIVERSAL_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST, "")
            .put(UNLOAD_SALES_AFTER_CLOSE_SHIFT, TRUE)
            .put(SIGNAL_AFTER_CREATE_DICT_MESSAGE, TRUE)
            .put(SYSTEM_SHOP_LABEL_NAME_FORMAT, "{shopcode}")
            .put(SMS_URL, "")
            .put(SMS_AUTHORIZATION_KEY_PASSWORD, "")
            .put(STORE_REMAIN_TMC, FALSE)
            .put(USER_SSH, "root")
            .put(PORT_SSH, 22)
            .put(UPDATE_PUPPET_CONFIG_POOL_SIZE, 4)
            .put(VIRTUAL_CASH_PORT_SSH, 5522)
            .put(ONLINE_CHECK_UNDER_REVIEW_TIMEOUT, 120)
            .put(SEND_DEBUG_DICT_STATUS, FALSE)
            .put(SEND_DEBUG_SALE_STATUS, FALSE)
            .put(PASSWORD_EXPIRATION_DATE, 0)
            .put(PASSWORD_LOGIN_MAX_ATTEMPTS, 0)
            .put(PASSWORD_VALIDATION_REGEX, "")
            .put(PASSWORD_VALIDATION_FAIL_MESSAGE, "")
            .put(PASSWORD_DAYS_TO_UPDATE, 0)
            .put(COUNT_MESSAGES_IN_QUEUE_FOR_IDLE_NODE, 100)
            .put(COUNT_DAYS_BEFORE_NODE_IDLE, 30)
            .put(TELEGRAM_BOT_HOST, "127.0.0.1")
            .put(TELEGRAM_BOT_PORT, "3300")
            .put(VIRTUAL_CASHES_ENABLED, FALSE)
            .put(CARDSMOBILE_ENABLED, FALSE)
            .put(CARDSMOBILE_PHONES_TYPES, "")
            .put(CARDSMOBILE_METRO_STATIONS_GROUP_NAME, "")
            .put(CARDSMOBILE_SHOP_TYPE_GROUP_NAME, "")
            .put(DISCOUNT_PRICE_CALCULATING_ENABLED, FALSE)
        .put(TELEGRAM_VERIFY_MESSAGE_TEMPLATE, "'Ваш верификационный код: ' + verifyCode")
            .put(SHORTEN_URL_IN_SMS_ENABLED, FALSE)
            .put(MAX_DOCS_ON_CASHBOOK_PAGE, 50)
            .put(USE_TMC_BCODE_INSTEAD_BARCODE, false)
            .put(ADVANCED_SEARCH_OF_DOCUMENT_FOR_RETURN, false)
            .put(AUDIT_SAVE_ONLY_INTERFACE_ACTIONS, false)
            .put(UNLOAD_TMC_WITH_ZERO_PRICE_ENABLED, false)
            .put(SALES_GOODSITEMID_TYPE, "int")
            .put(MERTECH_MER_IMAGE_FOLDER_NAME, "/Products")
            .put(INN_VALIDATION_RULE, InnValidationRule.LENGTH_VALIDATION.name())
            .put(UNLOAD_SHOP_DETAILS_AND_SCALE_NUMBER_ENABLED, false)
            .build();

    /**
     * Получение значения по ключу и его типу
     *
     * @param key ключ по которому производится поиск
     * @param targetClazz тип возвращаемого значения
     * @param <T> тип возвращаемого значения
     * @return значение по ключу и его типу (либо дефолтное)
     */
    public <T> T getValue(String key, @NotNull Class<T> targetClazz) {
        // An empty cluster id means the "" entry, then the common value, then the built-in
        // default.
        return getValue(key, null, "", targetClazz);
    }

    /**
     * Получение значения по ключу, его типу с возвращением нестандартного значения по умолчанию
     *
     * @param key ключ по которому производится поиск
     * @param defaultValue значение по умолчанию
     * @param targetClazz тип возвращаемого значения
     * @param <T> тип возвращаемого значения
     * @return значение по ключу и его типу (либо нестандартное значение по умолчанию)
     */
    public <T> T getValue(String key, T defaultValue, @NotNull Class<T> targetClazz) {
        return getValue(key, defaultValue, "", targetClazz);
    }

    /**
     * Получение значения по ключу, его типу в определенном кластере с возвращением нестандартного значения по умолчанию
     *
     * @param key ключ по которому производится поиск
     * @param defaultValue значение по умолчанию
     * @param clusterId идентификатор кластера (если указан null, то ищем среди общих настроек)
     * @param targetClazz тип возвращаемого значения
     * @param <T> тип возвращаемого значения
     * @return значение по ключу и его типу в кластере с возвращением нестандартного (либо дефолтное),
     *         либо конфигурационное значение
     */
    public <T> T getValue(String key, T defaultValue, String clusterId, @NotNull Class<T> targetClazz) {
        T value = getDefaultValue(key);
        // A built-in default always wins over the caller's defaultValue, which is used only for
        // keys missing from defaultValueMap. For example, getFromSms passes "" but returns
        // "Retail" when nothing is stored.
        value = (value == null && defaultValue != null) ? defaultValue : value;
        // A null cluster id becomes "", so the lookup below tries the "" entry first and then the
        // null-keyed common value.
        clusterId = clusterId == null ? "" : clusterId;
        if (map.containsKey(key)) {
            // Lookup order is the cluster's own value, then the common value. If the property
            // exists but has neither entry, the default from above is kept.
            if (map.get(key).containsKey(clusterId))
                value = convert(map.get(key).get(clusterId), null, targetClazz);
            else if (map.get(key).containsKey(null))
                value = convert(map.get(key).get(null), null, targetClazz);
        }
        return value;
    }

    private static <T> T getDefaultValue(String key) {
        // This is an unchecked cast that erasure turns into a no-op here. If the default's type
        // differs from what the caller expects, the ClassCastException appears at the caller's
        // assignment, not in this method.
        return defaultValueMap.get(key) == null ? null : (T) defaultValueMap.get(key);
    }

    /**
     * Преобразование строкового значения по заданному типу
     *
     * @param value значение, которое необходимо конвертировать
     * @param defaultValue значение по умолчанию
     * @param targetClazz тип возвращаемого значения
     * @param <T> тип возвращаемого значения
     * @return преобразованное значение, либо значение по умолчанию, если строку не удалось преобразовать в число
     */
    public <T> T convert(String value, T defaultValue, Class<T> targetClazz) {
        // Only NumberFormatException is turned into defaultValue. Other runtime exceptions
        // propagate to the caller.
        try{
            if(Integer.class.isAssignableFrom(targetClazz)){
                // Integer.valueOf rejects "", surrounding spaces, decimals and anything beyond the
                // int range, and leading zeros are dropped ("022" gives 22).
                return (T) Integer.valueOf(value);
            } if (Double.class.isAssignableFrom(targetClazz)){
                return (T) Double.valueOf(value);
            } if (Boolean.class.isAssignableFrom(targetClazz)){
                // Boolean.valueOf never throws. Only "true", in any letter case, gives true, so
                // "1", "yes" or "" all read as false.
                return (T) Boolean.valueOf(value);
            } if (String.class.isAssignableFrom(targetClazz)){
                // The string is returned unchanged, including a null.
                return (T) value;
            }
        } catch(NumberFormatException e) {
            return defaultValue;
        }
        // Reached for any target class other than Integer, Double, Boolean or String, for example
        // Long or an enum. Enum settings are therefore read as String and converted by their own
        // getters.
        throw new UnknownTypeException(null, targetClazz);
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу отсутствует значение, то используется значение по умолчанию.
     * Конвертирует значение из строки в Integer
     *
     * @param key ключ по которому происходит поиск
     * @param defaultValue значение по умолчанию
     * @return Integer значение на найденное по ключу или значение по умолчанию если найденное значение null
     */
    public Integer getInt(String key, Integer defaultValue) {
        return getValue(key, defaultValue, Integer.class);
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу найдено значение, которое нельзя конвертировать в Integer,
     * то возвращается null
     *
     * @param key ключ по которому происходит поиск
     * @return Integer значение на найденное по ключу
     */
    public Integer getInt(String key) {
        // A stored value that cannot be parsed gives null. Without a stored value, the built-in
        // default is returned, or null if there is none.
        return getValue(key, Integer.class);
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу отсутствует значение, то используется значение по умолчанию.
     * Конвертирует значение из строки в Double
     *
     * @param key ключ по которому происходит поиск
     * @param defaultValue значение по умолчанию
     * @return Double значение на найденное по ключу или значение по умолчанию если найденное значение отсутствует
     */
    public Double getDouble(String key, Double defaultValue) {
        return getValue(key, defaultValue, Double.class);
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу найдено значение, которое нельзя конвертировать в Double,
     * то возвращается null
     *
     * @param key ключ по которому происходит поиск
     * @return Double значение на найденное по ключу
     */
    public Double getDouble(String key) {
        return getValue(key, Double.class);
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу отсутствует значение, то используется значение по умолчанию.
     * Конвертирует значение из строки в Boolean
     *
     * @param key ключ по которому происходит поиск
     * @param defaultValue значение по умолчанию
     * @return Boolean значение на найденное по ключу или значение по умолчанию если найденное значение отсутствует
     */
    public Boolean getBoolean(String key, Boolean defaultValue) {
        return getValue(key, defaultValue, Boolean.class);
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу отсутствует значение, то используется false.
     *
     * @param key ключ по которому происходит поиск
     * @return Boolean значение на найденное по ключу
     */
    public Boolean getBoolean(String key) {
        // The false here only matters for keys that have no built-in default.
        return getBoolean(key, false);
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу отсутствует значение, то используется значение по умолчанию.
     *
     * @param key ключ по которому происходит поиск
     * @param defaultValue значение по умолчанию
     * @return String значение на найденное по ключу или значение по умолчанию если найденное значение отсутствует
     */
    private String getString(String key, String defaultValue) {
        // Any failure in the lookup or cast is logged and replaced by defaultValue, so String
        // getters never throw.
        try {
            return getValue(key, defaultValue, String.class);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return defaultValue;
        }
    }

    /**
     * Получение значения из пропертей по ключу.
     * Если по ключу отсутствует значение, то возвращается null.
     *
     * @param key ключ по которому происходит поиск
     * @return String значение на найденное по ключу
     */
    private String getString(String key) {
        return getString(key, null);
    }

    /**
     * Получение списка значений из пропертей по ключу.
     * Если по ключу отсутствует значение, то возвращает значение по умолчанию.
     *
     * @param key ключ по которому происходит поиск
     * @param defaultValue значение по умолчанию
     * @return список значений, найденных по ключу
     */
    private List<String> getListStrings(String key, List<String> defaultValue) {
        try {
            // String.join needs a non-null list. A null default ends in the catch below and is
            // returned as null.
            String value = getValue(key, String.join(",", defaultValue), String.class);
            if (value == null)
                return defaultValue;
            // Splits on commas and strips each item. For example, "GLOBAL_MYSQL, STORE_MYSQL"
            // gives [GLOBAL_MYSQL, STORE_MYSQL]. Items therefore cannot contain commas, and ""
            // gives a one-element list holding "". Arrays.asList returns a fixed-size list, so
            // callers cannot add to it.
            return Arrays.asList(StringUtils.stripAll(value.split(",")));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return defaultValue;
        }
    }

    /**
     * Получение списка значений из пропертей по ключу.
     * Если по ключу отсутствует значение, то возвращает пустой список.
     *
     * @param key ключ по которому происходит поиск
     * @return список значений, найденных по ключу
     */
    private List<String> getListStrings(String key) {
        // With no stored value and no built-in default, the joined empty default "" is split into
        // a single empty element.
        return getListStrings(key, Collections.emptyList());
    }

    /**
     * Добавление значения в пропертю
     *
     * @param propertyName ключ по которому кладется значение
     * @param value значение
     * @param clusterId идентификатор кластера
     */
    public synchronized void put(String propertyName, String value, String clusterId) {
        // ConcurrentHashMap rejects null keys, so a null property name is logged and dropped
        // instead of stored.
        if (propertyName != null) {
            // A missing or empty inner map is replaced by a new one, and an existing one is
            // copied, updated and then swapped in whole. A null value is stored as "".
            if (this.map.containsKey(propertyName) && !CollectionUtils.isEmpty(this.map.get(propertyName))) {
                Map<String, String> valuesByClusters = new HashMap<>(this.map.get(propertyName));
                valuesByClusters.put(clusterId, StringUtils.defaultString(value));
                this.map.put(propertyName, valuesByClusters);
            } else {
                // The inner HashMap accepts a null cluster id, which is how common values are
                // stored.
                Map<String, String> valuesByClusters = new HashMap<>();
                valuesByClusters.put(clusterId, StringUtils.defaultString(value));
                this.map.put(propertyName, valuesByClusters);
            }
        } else
            log.warn("Can't put property(propertyName='null', value={}) to Settings.", value);
    }

    /**
     * Добавление значения в пропертю
     *
     * @param key ключ по которому кладется значение
     * @param value значение
     */
    public void put(String key, String value) {
        // A null cluster id stores the common value, which serves as the fallback for every
        // cluster without its own entry.
        put(key, value, null);
    }

    /* FIRST_REQUEST_SALES_HOURE */
    public Integer getFirstRequestSaleHoure() {
        // The built-in default is 336, which is 14 days when read as hours.
        return getInt(FIRST_REQUEST_SALES_HOURE);
    }

    /* MONGO_COLLECTION_SAVE_COUNT */
    public Integer getMongoCollectionSaveCount() {
        return getInt(MONGO_COLLECTION_SAVE_COUNT);
    }

    /* IGNORE_SALES_FROM_WRONG_CASH */
    public Boolean isIgnoreSalesFromWrongCash() {
        return getBoolean(IGNORE_SALES_FROM_WRONG_CASH);
    }

    /* SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY */
    public String getSendDictsOnCashesByUrlLocalDirectory() {
        return getString(SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY);
    }

    /* SEND_DICTS_ON_CASHES_BY_URL_HTTP_PREFIX */
    public String getSendDictsOnCashesByUrlHttpPrefix() {
        return getString(SEND_DICTS_ON_CASHES_BY_URL_HTTP_PREFIX);
    }

    public Boolean isEnableRestAuth() {
        return getBoolean(ENABLE_REST_AUTH);
    }

    public Boolean isEnableClinetAndCardChangesStoring() {
        return getBoolean(ENABLE_CLIENT_AND_CARD_CHANGES_STORING);
    }

    public Integer getCashExchangeProtocolVersion() {
        return getInt(CASH_EXCHANGE_PROTOCOL_VERSION);
    }

    public String getSystemShopLabelNameFormat() {
        return getString(SYSTEM_SHOP_LABEL_NAME_FORMAT);
    }

    public Boolean isTasksOfTransfer() {
        return getBoolean(TASKS_OF_TRANSFER);
    }

    public CheckExcisemarkWhiteType getCheckAlcoholExcisemarkWhiteListType() {
        return getCheckExcisemarkWhiteType(CHECK_ALCOHOL_EXCISEMARK_WHITE_LIST);
    }

    public CheckExcisemarkWhiteType getCheckAlcoholExcisemark2018WhiteListType() {
        return getCheckExcisemarkWhiteType(CHECK_ALCOHOL_EXCISEMARK_2018_WHITE_LIST);
    }

    public CheckExcisemarkWhiteType getCheckTobaccoExcisemarkWhiteListType() {
        return getCheckExcisemarkWhiteType(CHECK_TOBACCO_EXCISEMARK_WHITE_LIST);
    }

    public CheckExcisemarkWhiteType getCheckMarkedGoodsExcisemarkWhiteListType() {
        return getCheckMarkingCodeWhiteType(CHECK_MARKEDGOODS_EXCISEMARK_WHITE_LIST);
    }

    public CheckExcisemarkWhiteType getCheckShoesExcisemarkWhiteListType() {
        return getCheckMarkingCodeWhiteType(CHECK_SHOES_EXCISEMARK_WHITE_LIST);
    }

    public CheckExcisemarkWhiteType getCheckMedicExcisemarkWhiteListType() {
        return getCheckMarkingCodeWhiteType(CHECK_MEDIC_EXCISEMARK_WHITE_LIST);
    }

    private CheckExcisemarkWhiteType getCheckExcisemarkWhiteType(String propertyKey) {
        // CheckExcisemarkWhiteType.valueOf needs the exact constant name, with the same letter
        // case. Anything else is logged and read as NOT_CHECK.
        String value = getString(propertyKey, CheckExcisemarkWhiteType.NOT_CHECK.name());
        try {
            return CheckExcisemarkWhiteType.valueOf(value);
        } catch (IllegalArgumentException e) {
            log.warn("Can not convert {} to CheckExcisemarkWhite", value, e);
            return CheckExcisemarkWhiteType.NOT_CHECK;
        }
    }

    /* PASSWORD_VNC */
    public String getPasswordVNC() {
        return getString(PASSWORD_VNC);
    }

    /* PASSWORD_SSH */
    public String getPasswordSSH() {
        return getString(PASSWORD_SSH);
    }

    /**
     * Marking-code settings are stored with CheckMarkingCodeWhiteType names but are returned as
     * the matching CheckExcisemarkWhiteType. An unreadable value starts as NOT_CHECK.
     */
    private CheckExcisemarkWhiteType getCheckMarkingCodeWhiteType(String propertyKey) {
        String value = getString(propertyKey, CheckMarkingCodeWhiteType.NOT_CHECK.name());
        CheckMarkingCodeWhiteType checkType = CheckMarkingCodeWhiteType.NOT_CHECK;
        try {
            checkType = CheckMarkingCodeWhiteType.valueOf(value);
        } catch (IllegalArgumentException e) {
            log.warn("Can not convert {} to CheckMarkingCodeWhiteType", value, e);
        }
        // The mapping is NOT_CHECK to NOT_CHECK, CHECK_BY_MARKING_CODE to CHECK_BY_EXCISE, and
        // CHECK_BY_MARKING_CODE_AND_BARCODE to CHECK_BY_EXCISE_AND_BARCODE.
        switch (checkType) {
            case NOT_CHECK:
                return CheckExcisemarkWhiteType.NOT_CHECK;
            case CHECK_BY_MARKING_CODE:
                return CheckExcisemarkWhiteType.CHECK_BY_EXCISE;
            case CHECK_BY_MARKING_CODE_AND_BARCODE:
                return CheckExcisemarkWhiteType.CHECK_BY_EXCISE_AND_BARCODE;
            // Any CheckMarkingCodeWhiteType constant not listed above is logged and treated as
            // NOT_CHECK.
            default: {
                String checkTypeName = checkType.name();
                log.warn("Can not convert CheckMarkingCodeWhiteType.{} to CheckExcisemarkWhite", checkTypeName);
                return CheckExcisemarkWhiteType.NOT_CHECK;
            }
        }
    }

    public Boolean isUseShopCodeWhenCheckExcisemarkWhiteList() {
        return getBoolean(USE_SHOP_CODE_WHEN_CHECK_EXCISEMARK_WHITE_LIST);
    }

    public Boolean isUseInnWhenCheckExcisemarkWhiteList() {
        return getBoolean(USE_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST);
    }

    public String getUniversalInnWhenCheckExcisemarkWhiteList() {
        return getString(UNIVERSAL_INN_WHEN_CHECK_EXCISEMARK_WHITE_LIST);
    }

    public Boolean isCheckExcisemarkRelationshipTmccodeAlcocode() {
        return getBoolean(CHECK_EXCISEMARK_RELATIONSHIP_TMCCODE_ALCOCODE);
    }

    public CheckExcisemarkRemains getCheckAlcoholExcisemarkRemains() {
        return getCheckExcisemarkRemains(CHECK_ALCOHOL_EXCISEMARK_REMAINS);
    }

    public CheckExcisemarkRemains getCheckTobaccoExcisemarkRemains() {
        return getCheckExcisemarkRemains(CHECK_TOBACCO_EXCISEMARK_REMAINS);
    }

    private CheckExcisemarkRemains getCheckExcisemarkRemains(String propertyKey) {
        // A name that does not match a CheckExcisemarkRemains constant is logged and read as
        // NOT_CHECK_REMAINS.
        String value = getString(propertyKey, CheckExcisemarkRemains.NOT_CHECK_REMAINS.name());
        try {
            return CheckExcisemarkRemains.valueOf(value);
        } catch (IllegalArgumentException e) {
            log.warn("Can not convert {} to CheckExcisemarkRemains", value, e);
            return CheckExcisemarkRemains.NOT_CHECK_REMAINS;
        }
    }

    public Boolean getDoNotCreateDbForMiddleServer() {
        return getBoolean(DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER);
    }

    public List<String> getAuditFilterMethods() {
        return getListStrings(AUDIT_FILTER_METHODS);
    }

    public List<String> getAuditFilterPrefixPathes() {
        return getListStrings(AUDIT_FILTER_PREFIX_PATHES);
    }

    public Integer getAuditMaxBodyLength() {
        return getInt(AUDIT_MAX_BODY_LENGTH);
    }

    public Boolean getGenerateFullUnloadDictionariesAfterCreateCash() {
        return getBoolean(GENERATE_FULL_UNLOAD_DICTIONARIES_AFTER_CREATE_CASH);
    }

    public Boolean isSignalAfterCreateDictMessage() {
        // TRUE applies only if the key has no built-in default, and the built-in default is also
        // TRUE.
        return getBoolean(SIGNAL_AFTER_CREATE_DICT_MESSAGE, TRUE);
    } // Нужно ли посылать в сопутствующие типы сигнальный тип с событием после создания (dict[shop]_[goods] , dict[client])

    public List<String> getSalesLoadModes() {
        return getListStrings(SALES_LOAD_MODES);
    } //Режим загрузки чеков

    public Boolean isUnloadSalesAfterCloseShift() {
        return getBoolean(UNLOAD_SALES_AFTER_CLOSE_SHIFT);
    }

    public Boolean isSendFractionalPriceForScale() {
        return getBoolean(SEND_FRACTIONAL_PRICE_FOR_SCALE);
    }

    public Boolean isSendDateTimeForScale() {
        return getBoolean(SEND_DATE_TIME_FOR_SCALE);
    }

    /**
     * The value is read as an Integer, so a stored prefix with leading zeros loses them.
     */
    public Integer getScalesBarcodePrefixWeight() {
        return getInt(SCALES_BARCODE_PREFIX_WEIGHT);
    }

    public Integer getScalesBarcodePrefixPiece() {
        return getInt(SCALES_BARCODE_PREFIX_PIECE);
    }

    public Boolean getSendStatus() {
        return getBoolean(SEND_STATUS);
    }

    public Boolean isReturnDocumentOnOtherShop() {
        return getBoolean(RETURN_DOCUMENT_ON_OTHER_SHOP);
    }

    public Boolean getScalesEnabled() {
        return getBoolean(SCALES_ENABLED);
    }

    public Boolean isPricePrintersEnabled() {
        return getBoolean(PRICE_PRINTERS_ENABLED);
    }

    public Boolean isPriceCheckersEnabled() {
        return getBoolean(PRICE_CHECKERS_ENABLED);
    }

    public String getPriceCheckersRestResultTemplate() {
        return getString(PRICE_CHECKERS_REST_RESULT_TEMPLATE);
    }

    public String getPriceCheckersRestPriceTemplateForNewlandTemplate() {
        return getString(PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND);
    }

    public String getPriceCheckersRestResultTemplate(String clusterId) {
        // With a null default and a null cluster id, the lookup order is the "" entry, the common
        // value, then the built-in template.
        return getValue(PRICE_CHECKERS_REST_RESULT_TEMPLATE, null, clusterId, String.class);
    }

    public String getPriceCheckersRestPriceTemplateForNewlandTemplate(String clusterId) {
        return getValue(PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND, null, clusterId, String.class);
    }

    public String getSmsUrl() {
        return getSmsUrl(null);
    }

    public String getSmsUrl(String clusterId) {
        return getValue(SMS_URL, "", clusterId, String.class);
    }

    public String getRegexpMaskPhoneForSms() {
        return getRegexpMaskPhoneForSms(null);
    }

    public String getRegexpMaskPhoneForSms(String clusterId) {
        // The built-in default for this key overrides the literal passed here, so changing only
        // this literal has no effect. With the defaults, "+79161234567" and "89161234567" both
        // capture "9161234567" in group 1.
        return getValue(REGEXP_MASK_PHONE_FOR_SMS, "^[+]?[78]?([0-9]{10})$", clusterId, String.class);
    }

    public String getRegexpTransformPhoneForSms() {
        return getRegexpTransformPhoneForSms(null);
    }

    public String getRegexpTransformPhoneForSms(String clusterId) {
        // The built-in default overrides this literal. Combined with the mask above, group 1 gives
        // "7" followed by the ten digits, for example "79161234567".
        return getValue(REGEXP_TRANSFORM_PHONE_FOR_SMS, "7\\1", clusterId, String.class);
    }

    public String getFromSms() {
        return getFromSms(null);
    }

    public String getFromSms(String clusterId) {
        // "" applies only when there is no built-in default. With FROM_SMS set to "Retail" there,
        // this returns "Retail" when nothing is stored.
        return getValue(FROM_SMS, "", clusterId, String.class);
    }

    public String getSenderSms() {
        return getSenderSms(null);
    }

    public String getSenderSms(String clusterId) {
        // The built-in default for SENDER_SMS takes precedence over this literal.
        return getValue(SENDER_SMS, "MeldeVex", clusterId, String.class);
    }

    public String getTextForSms() {
        return getTextForSms(null);
    }

    public String getTextForSms(String clusterId) {
        // The built-in default for TEXT_FOR_SMS takes precedence over this literal.
        return getValue(TEXT_FOR_SMS, "'Код подтверждения: ' + verifyCode", clusterId, String.class);
    }

    public String getSmsGateType() {
        return getSmsGateType(null);
    }

    public String getSmsGateType(String clusterId) {
        return getValue(SMS_GATE_TYPE, "TDERA", clusterId, String.class);
    }

    public String getSmsAuthorizationKey() {
        return getSmsAuthorizationKey(null);
    }

    public String getSmsAuthorizationKey(String clusterId) {
        return getValue(SMS_AUTHORIZATION_KEY, "", clusterId, String.class);
    }

    public Boolean isShortenUrlInSMS(String clusterId) {
        // FALSE applies only if SHORTEN_URL_IN_SMS_ENABLED has no built-in default.
        return getValue(SHORTEN_URL_IN_SMS_ENABLED, FALSE, clusterId, Boolean.class);
    }

    public Boolean isStartMigrateOnStartCs() {
        return getBoolean(START_MIGRATE_ON_START_CS);
    }

    /* UPD_STARTING_NUMBER */
    public Integer getUpdStartingNumber() {
        return getInt(UPD_STARTING_NUMBER);
    }

    /* MASK_NUMBER_FOR_WAYBILL */
    public String getMaskNumberForWaybill() {
        return getString(MASK_NUMBER_FOR_WAYBILL);
    }

    public String getOnlineCheckEventNotifierUrl() {
        return getString(ONLINE_CHECK_EVENT_NOTIFIER_URL);
    }

    /* PUPPET_SERVER_IP */
    public String getPuppetServerIP() {
        return getString(PUPPET_SERVER_IP);
    }

    /* COUNTRY*/
    public String getCountry() { return getString(COUNTRY); }

    /* PUPPET_SERVER_PORT */
    public Integer getPuppetServerPort() {
        return getInt(PUPPET_SERVER_PORT);
    }

    /* STORE_REMAIN_TMC */
    public Boolean isStoreRemainTmc() {
        return getBoolean(STORE_REMAIN_TMC);
    }

    public Boolean isEnableActiveDirectoryAuth() {
        return getBoolean(ENABLE_ACTIVE_DIRECTORY_AUTH);
    }

    public String getActiveDirectoryDomainName() {
        return getString(ACTIVE_DIRECTORY_DOMAIN_NAME);
    }

    public String getActiveDirectoryServerName() {
        return getString(ACTIVE_DIRECTORY_SERVER_NAME);
    }

    public String getActiveDirectoryUpnSuffix() {
        return getString(ACTIVE_DIRECTORY_UPN_SUFFIX);
    }

    public String getSmsAuthorizationKeyPassword() {
        return getSmsAuthorizationKeyPassword(null);
    }

    /* SALES_SCHEDULER_SERVICE */
    public Boolean getSalesSchedulerService() {
        return getBoolean(SALES_SCHEDULER_SERVICE);
    }

    /* REPRICE_SCALE_SCHEDULER_SERVICE */
    public Boolean getRepriceScaleSchedulerService() {
        return getBoolean(REPRICE_SCALE_SCHEDULER_SERVICE);
    }

    /* DICTIONARY_HANDLER_POOL_SIZE */
    public Integer getDictionaryHandlerPoolSize() {
        return getInt(DICTIONARY_HANDLER_POOL_SIZE);
    }

    /* LOAD_SALE_HANDLER_POOL_SIZE */
    public Integer getLoadSaleHandlerPoolSize() {
        return getInt(LOAD_SALE_HANDLER_POOL_SIZE);
    }

    public String getSmsAuthorizationKeyPassword(String clusterId) {
        return getValue(SMS_AUTHORIZATION_KEY_PASSWORD, "", clusterId, String.class);
    }

    /* CURRENCY_NAME */
    public String getCurrencyName() {
        return getString(CURRENCY_NAME);
    }

    /* BACK_BY_SALE_MAX_COUNT */
    public Integer getBackBySaleMaxCount() {
        return getInt(BACK_BY_SALE_MAX_COUNT);
    }

    public boolean isPropertyExists(String propertyName, String key) {
        // Checks only the exact cluster entry given by key, with no fallback to the common value
        // or to the built-in defaults. Passing null checks for the common value.
        return map.containsKey(propertyName) && map.get(propertyName).containsKey(key);
    }

    public Integer getUpdateConfigPoolSize() {
        return getInt(UPDATE_PUPPET_CONFIG_POOL_SIZE);
    }

    public Integer getUnderReviewTimeout() {
        return getInt(ONLINE_CHECK_UNDER_REVIEW_TIMEOUT);
    }

    public Boolean isSendDebugDictStatus() {
        return getBoolean(SEND_DEBUG_DICT_STATUS);
    }

    public Boolean isSendDebugSaleStatus() {
        return getBoolean(SEND_DEBUG_SALE_STATUS);
    }

    /**
     * The same setting read as text, for its three states: "verbose", "off", or anything else
     * (the stored "true"/"false" or the Boolean default) for normal sending.
     */
    public String getSendDebugSaleStatus() {
        return String.valueOf((Object) getValue(SEND_DEBUG_SALE_STATUS, null, "", String.class));
    }

    public Integer getPasswordExpirationDate() { return getInt(PASSWORD_EXPIRATION_DATE); }

    public Integer getLoginMaxAttempts() { return getInt(PASSWORD_LOGIN_MAX_ATTEMPTS); }

    public String getPasswordValidationRegex() { return getString(PASSWORD_VALIDATION_REGEX); }

    public String getPasswordValidationFailMessage() { return getString(PASSWORD_VALIDATION_FAIL_MESSAGE); }

    public Integer getPasswordDaysToUpdate() { return getInt(PASSWORD_DAYS_TO_UPDATE); }

    public Integer getCountDaysBeforeNodeIdle() { return getInt(COUNT_DAYS_BEFORE_NODE_IDLE); }

    public Integer getCountMessagesInQueueForIdleNode() { return getInt(COUNT_MESSAGES_IN_QUEUE_FOR_IDLE_NODE); }

    public String getTelegramBotHost() { return getString(TELEGRAM_BOT_HOST); }

    /**
     * The value is read as a String because the built-in default "3300" is a String. Reading this
     * key through getInt with nothing stored would end in a ClassCastException at the caller.
     */
    public String getTelegramBotPort() { return getString(TELEGRAM_BOT_PORT); }

    public Boolean isVirtualCashesEnabled() { return getBoolean(VIRTUAL_CASHES_ENABLED); }

    public Boolean isCardsmobileEnabled() {
        return getBoolean(CARDSMOBILE_ENABLED);
    }

    public String getCardsmobilePhonesTypes() {
        return getString(CARDSMOBILE_PHONES_TYPES);
    }

    public String getCardsmobileMetroStationsGroupName() {
        return getString(CARDSMOBILE_METRO_STATIONS_GROUP_NAME);
    }

    public String getCardsmobileShopTypeGroupName() {
        return getString(CARDSMOBILE_SHOP_TYPE_GROUP_NAME);
    }

    public Boolean isDiscountPriceCalculatingEnabled() {
        return getBoolean(DISCOUNT_PRICE_CALCULATING_ENABLED);
    }

    public String getTelegramVerifyMessageTemplate(String clusterId) {
        // The built-in default for TELEGRAM_VERIFY_MESSAGE_TEMPLATE takes precedence over this
        // literal.
        return getValue(TELEGRAM_VERIFY_MESSAGE_TEMPLATE, "'Ваш верификационный код: ' + verifyCode", clusterId, String.class);
    }

    public Integer getMaxDocsOnCashbookPage() {
        return getInt(MAX_DOCS_ON_CASHBOOK_PAGE);
    }

    public Boolean useTmcBcodeInsteadBarcode() {
        return getBoolean(USE_TMC_BCODE_INSTEAD_BARCODE);
    }

    public Boolean useAdvancedSearchOfDocumentForReturn() {
        return getBoolean(ADVANCED_SEARCH_OF_DOCUMENT_FOR_RETURN);
    }

    public Boolean isAuditSaveOnlyInterfaceActions() {
        return getBoolean(AUDIT_SAVE_ONLY_INTERFACE_ACTIONS);
    }

    public Boolean isUnloadTmcWithZeroPriceEnabled() {
        return getBoolean(UNLOAD_TMC_WITH_ZERO_PRICE_ENABLED);
    }

    public InnValidationRule getInnValidationRule() {
        // A missing or misspelled stored value leads to NO_VALIDATION below, not to the built-in
        // LENGTH_VALIDATION. Only an absent value yields LENGTH_VALIDATION.
        String value = getString(INN_VALIDATION_RULE);
        try {
            return InnValidationRule.valueOf(value);
        } catch (IllegalArgumentException e) {
            log.warn("Can not convert {} to InnValidationRule", value, e);
            return InnValidationRule.NO_VALIDATION;
        }
    }

    public String getSalesGoodsitemidType() {
        return getString(SALES_GOODSITEMID_TYPE);
    }

    public void setSalesGoodsitemidType(String idType) {
        // The value is stored as the common value, so it overrides the built-in "int" for every
        // cluster that has no value of its own. A null id is stored as "".
        put(SALES_GOODSITEMID_TYPE, idType);
    }

    public String getMertechMerImageFolderName() {
        return getString(MERTECH_MER_IMAGE_FOLDER_NAME);
    }

    public Boolean isUnloadShopDetailsAndScaleNumberEnabled() {
        return getBoolean(UNLOAD_SHOP_DETAILS_AND_SCALE_NUMBER_ENABLED);
    }

}
