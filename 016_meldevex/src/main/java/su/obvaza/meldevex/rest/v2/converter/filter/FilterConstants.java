/*
 * Gathers string constants that name DTO fields and pseudo-fields used in filtering. They cover
 * shop, locality and exchange-type fields, puppet and config-tag fields, upload and sale status
 * and date fields, and exclusion flags. Code that compares field names as strings must use these
 * values exactly.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

/**
 * The class is abstract and its constructor is private, so it is neither instantiated nor
 * subclassed from outside.
 */
public abstract class FilterConstants {
    /**
     * Values are camelCase field names, so they are case-sensitive when compared as keys.
     */
    public static final String LOCALITY_FIELD_NAME = "locality";
    public static final String ENVIRONMENT_FIELD_NAME = "environment";
    public static final String SHOP_LABELS_FIELD_NAME = "shopLabels";
    public static final String IP_FIELD_NAME = "ip";
    public static final String SEASON_ON_FIELD_NAME = "seasonOn";
    public static final String PARENT_ID_FIELD_NAME = "parentId";
    public static final String SHOP_FIELD_NAME = "shop";
    public static final String SHOP_ID_FIELD_NAME = "shopId";
    public static final String DICT_EXCHANGE_TYPES_FIELD_NAME = "dictExchangeTypes";
    public static final String SALE_EXCHANGE_TYPES_FIELD_NAME = "saleExchangeTypes";

    /**
     * Puppet and configuration-tag field names.
     */
    public static final String PUPPET_PARAMS_FIELD_NAME = "puppetParams";
    public static final String PUPPET_CLASSES_FIELD_NAME = "puppetClasses";
    public static final String PUPPET_GLOBAL_PARAMS_FIELD_NAME = "puppetGlobalParams";
    public static final String CONFIG_TAGS_FIELD_NAME = "configTags";
    public static final String CONFIG_TAGS_GROUPS_FIELD_NAME = "configTagsGroups";
    public static final String PUPPET_FACT_CONFIGS_FIELD_NAME = "puppetFactConfigs";
    /**
     * Names for last-upload, last-load, last-document and queue-size fields.
     */
    public static final String DICT_LAST_UPLOAD_STATUS = "dictLastUploadStatus";
    public static final String DICT_LAST_UPLOAD_FINAL_STATUS = "dictLastUploadFinalStatus";
    public static final String DICT_LAST_UPLOAD_DATE = "dictLastUploadDate";
    public static final String SALE_LAST_LOAD_STATUS = "saleLastLoadStatus";
    public static final String SALE_LAST_LOAD_DATE = "saleLastLoadDate";
    public static final String LAST_DOCUMENT_DATE = "lastDocumentDate";
    public static final String LAST_SHIFT_END_DATE = "lastShiftEndDate";
    public static final String COUNT_MESSAGES_IN_QUEUE = "countMessagesInQueue";
    public static final String LOCALITY_IDS = "localityIds";
    /**
     * The constant name differs from its value; the key itself is just "used".
     */
    public static final String LOCALITY_USED = "used";
    public static final String REGION_IDS = "regionIds";
    public static final String CONFIG_TAGS_GROUP_IDS ="configTagsGroupIds";
    public static final String STRUCTURAL_TAG_IDS = "structuralTagIds";
    public static final String VENDOR_FIELD_NAME = "vendor";
    public static final String PARAMS_FIELD_NAME = "params";
    public static final String USER_RIGHTS = "userRights";
    public static final String ALTERNATIVE_CONNECTIONS = "alternativeConnections";
    public static final String BODY_FIELD_NAME = "body";
    public static final String PUPPET_REPORT_STATUS = "puppetReportStatus";
    public static final String PUPPET_REPORT_ACTUAL_STATUS = "puppetReportActualStatus";
    public static final String PUPPET_REPORT_LAST_DATE_GOOD_CHANGED = "puppetReportLastDateGoodChanged";
    /**
     * Unlike its neighbours, this value is all lowercase, "valutcode", and must be matched in that
     * form.
     */
    public static final String VALUT_CODE = "valutcode";
    public static final String TMCNAME_FIELD_NAME = "tmcName";
    /**
     * These values name pseudo-fields for exclusions rather than stored properties, and they share
     * their names with the exclusion converters in this package.
     */
    public static final String EXCLUDE_COMMAND_MENU = "excludeCommandMenu";
    public static final String EXCLUDE_SHOP_WITH_ID_ALL = "excludeShopWithIdAll";
    public static final String IS_DOCKER_CONTAINER = "isDockerContainer";
    public static final String EXCLUDE_EXTENDED_USER_ROLE = "excludeExtendedUserRole";
    public static final String EXTENDED_USER_ROLE_NAME = "extendedUserRoleName";
    public static final String EXCLUDE_SHOPS_WITH_PRICECHECKERS = "excludeShopsWithPriceCheckers";

    /**
     * The private constructor keeps the class purely a holder of constants.
     */
    private FilterConstants() {
    }
}
