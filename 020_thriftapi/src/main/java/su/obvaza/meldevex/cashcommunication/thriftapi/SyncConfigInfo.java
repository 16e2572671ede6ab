/*
 * Carries one record of twenty values (seven strings for ids and codes, four host strings with
 * four int ports, five boolean flags, an int protocol version and a string id) across Apache
 * Thrift, and can encode and decode itself in two layouts. The tagged standard layout writes each
 * value with its field id, and the compact tuple layout writes a twenty-bit presence mask followed
 * by the values in a fixed order. Strings count as present when non-null, while each int or
 * boolean has a bit in a shared short bitfield that every setter, unsetter, copy, comparison and
 * both codecs consult. The _Fields enum and metaDataMap let generic Thrift code address values by
 * id or name.
 */
package su.obvaza.meldevex.cashcommunication.thriftapi;

/**
 * Содержит синхронизируемую информацию о настройке хоста CS и адрес CS, к которому привязана касса
 */
@SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"}) public class SyncConfigInfo implements org.apache.thrift.TBase<SyncConfigInfo, SyncConfigInfo._Fields>, java.io.Serializable, Cloneable, Comparable<SyncConfigInfo> {
  // Struct name passed to writeStructBegin by the standard scheme; a tagged protocol may use it,
  // while the tuple scheme never writes it.
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("SyncConfigInfo");

  // Each descriptor pairs a wire name, a Thrift type and a field id; the ids, not declaration
  // order, identify a value on the wire, so changing an id breaks exchange with peers still using
  // the old one.
  private static final org.apache.thrift.protocol.TField SHOP_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("shopId", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField SHOP_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("shopCode", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField CASH_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("cashId", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField CASH_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("cashCode", org.apache.thrift.protocol.TType.STRING, (short)4);
  private static final org.apache.thrift.protocol.TField CLUSTER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("clusterId", org.apache.thrift.protocol.TType.STRING, (short)5);
  private static final org.apache.thrift.protocol.TField HTTP_HOST_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("httpHostCS", org.apache.thrift.protocol.TType.STRING, (short)6);
  private static final org.apache.thrift.protocol.TField HTTP_PORT_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("httpPortCS", org.apache.thrift.protocol.TType.I32, (short)7);
  private static final org.apache.thrift.protocol.TField QPID_HOST_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("qpidHostCS", org.apache.thrift.protocol.TType.STRING, (short)8);
  private static final org.apache.thrift.protocol.TField QPID_PORT_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("qpidPortCS", org.apache.thrift.protocol.TType.I32, (short)9);
  // Ids jump from 13 to 20, 40, 50, 60 and 70; the readers skip any id outside these twenty, so
  // numbers in the gaps can be added without breaking existing readers.
  private static final org.apache.thrift.protocol.TField DICT_URL_HOST_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("dictUrlHostCS", org.apache.thrift.protocol.TType.STRING, (short)10);
  private static final org.apache.thrift.protocol.TField DICT_URL_PORT_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("dictUrlPortCS", org.apache.thrift.protocol.TType.I32, (short)11);
  private static final org.apache.thrift.protocol.TField GRPC_HOST_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("grpcHostCS", org.apache.thrift.protocol.TType.STRING, (short)12);
  private static final org.apache.thrift.protocol.TField GRPC_PORT_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("grpcPortCS", org.apache.thrift.protocol.TType.I32, (short)13);
  private static final org.apache.thrift.protocol.TField IS_SEND_DEBUG_DICT_STATUS_FIELD_DESC = new org.apache.thrift.protocol.TField("isSendDebugDictStatus", org.apache.thrift.protocol.TType.BOOL, (short)20);
  private static final org.apache.thrift.protocol.TField IS_SEND_DEBUG_SALE_STATUS_FIELD_DESC = new org.apache.thrift.protocol.TField("isSendDebugSaleStatus", org.apache.thrift.protocol.TType.BOOL, (short)21);
  private static final org.apache.thrift.protocol.TField IS_ENABLED_SEND_SALE_STATE_FIELD_DESC = new org.apache.thrift.protocol.TField("isEnabledSendSaleState", org.apache.thrift.protocol.TType.BOOL, (short)22);
  private static final org.apache.thrift.protocol.TField PROTOCOL_VERSION_FIELD_DESC = new org.apache.thrift.protocol.TField("protocolVersion", org.apache.thrift.protocol.TType.I32, (short)40);
  private static final org.apache.thrift.protocol.TField UNLOAD_SALES_REQUEST_THROUGH_CS_FIELD_DESC = new org.apache.thrift.protocol.TField("unloadSalesRequestThroughCS", org.apache.thrift.protocol.TType.BOOL, (short)50);
  // The enum constant is CASH_SERVER_ID, but the wire name and the Java field are both meldeVexId;
  // findByName and the metadata use the wire name.
  private static final org.apache.thrift.protocol.TField CASH_SERVER_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("meldeVexId", org.apache.thrift.protocol.TType.STRING, (short)60);
  private static final org.apache.thrift.protocol.TField IS_REWRITE_CONFIG_FIELD_DESC = new org.apache.thrift.protocol.TField("isRewriteConfig", org.apache.thrift.protocol.TType.BOOL, (short)70);

  // Maps a scheme class, as reported by a protocol's getScheme(), to the factory that builds the
  // matching codec; read and write look this up on every call, so a protocol reporting any other
  // scheme class gets null and fails.
  private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    // Standard scheme: field-tagged encoding driven by the descriptors above, tolerant of unknown
    // and reordered fields.
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new SyncConfigInfoStandardSchemeFactory());
    // Tuple scheme: presence bitmask plus values in fixed order, smaller but only readable by a
    // peer with exactly the same field list.
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new SyncConfigInfoTupleSchemeFactory());
  }

  // String fields use null to mean absent, so isSetShopId and the other string checks are plain
  // null tests and need no bit in __isset_bitfield.
  public java.lang.String shopId; // required
  public java.lang.String shopCode; // required
  public java.lang.String cashId; // required
  public java.lang.String cashCode; // required
  public java.lang.String clusterId; // required
  public java.lang.String httpHostCS; // required
  // An int cannot be null, so its presence lives in bit __HTTPPORTCS_ISSET_ID of __isset_bitfield;
  // assigning this public field directly leaves that bit untouched, and isSetHttpPortCS then still
  // reports the previous state.
  public int httpPortCS; // required
  public java.lang.String qpidHostCS; // required
  public int qpidPortCS; // required
  // From here on the metadata marks fields OPTIONAL; the standard writer emits the primitive ones
  // only when their isset bit is on, unlike the two earlier ports.
  public java.lang.String dictUrlHostCS; // optional
  public int dictUrlPortCS; // optional
  public java.lang.String grpcHostCS; // optional
  public int grpcPortCS; // optional
  // Boolean flags read false both when explicitly set false and when never set; only
  // isSetIsSendDebugDictStatus and its siblings tell the two apart.
  public boolean isSendDebugDictStatus; // optional
  public boolean isSendDebugSaleStatus; // optional
  public boolean isEnabledSendSaleState; // optional
  public int protocolVersion; // optional
  public boolean unloadSalesRequestThroughCS; // optional
  public java.lang.String meldeVexId; // optional
  // Public primitive field; the same rule holds as for the ports: writing it directly bypasses the
  // isset bit that the codecs and equals consult.
  public boolean isRewriteConfig; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant stores the Thrift field id and wire name of one field; the ids match the
     * descriptors above and the case labels in both lookups and both readers.
     */
    SHOP_ID((short)1, "shopId"),
    SHOP_CODE((short)2, "shopCode"),
    CASH_ID((short)3, "cashId"),
    CASH_CODE((short)4, "cashCode"),
    CLUSTER_ID((short)5, "clusterId"),
    HTTP_HOST_CS((short)6, "httpHostCS"),
    HTTP_PORT_CS((short)7, "httpPortCS"),
    QPID_HOST_CS((short)8, "qpidHostCS"),
    QPID_PORT_CS((short)9, "qpidPortCS"),
    DICT_URL_HOST_CS((short)10, "dictUrlHostCS"),
    DICT_URL_PORT_CS((short)11, "dictUrlPortCS"),
    GRPC_HOST_CS((short)12, "grpcHostCS"),
    GRPC_PORT_CS((short)13, "grpcPortCS"),
    IS_SEND_DEBUG_DICT_STATUS((short)20, "isSendDebugDictStatus"),
    IS_SEND_DEBUG_SALE_STATUS((short)21, "isSendDebugSaleStatus"),
    IS_ENABLED_SEND_SALE_STATE((short)22, "isEnabledSendSaleState"),
    PROTOCOL_VERSION((short)40, "protocolVersion"),
    UNLOAD_SALES_REQUEST_THROUGH_CS((short)50, "unloadSalesRequestThroughCS"),
    /**
     * The constant name differs from the wire name it carries, so code searching by constant name
     * and code searching by wire name see different strings for the same field.
     */
    CASH_SERVER_ID((short)60, "meldeVexId"),
    IS_REWRITE_CONFIG((short)70, "isRewriteConfig");

    /**
     * Lookup table from wire name to constant, filled once when the enum class initialises and
     * only read afterwards.
     */
    private static final java.util.Map<java.lang.String, _Fields> byName = new java.util.HashMap<java.lang.String, _Fields>();

    static {
      // Every constant is registered under getFieldName(), so the keys are the twenty wire names
      // including "meldeVexId".
      for (_Fields field : java.util.EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // A switch rather than an array because the ids are sparse; for example an id of 14 or 41
      // falls through to default and yields null.
      switch(fieldId) {
        case 1: // SHOP_ID
          return SHOP_ID;
        case 2: // SHOP_CODE
          return SHOP_CODE;
        case 3: // CASH_ID
          return CASH_ID;
        case 4: // CASH_CODE
          return CASH_CODE;
        case 5: // CLUSTER_ID
          return CLUSTER_ID;
        case 6: // HTTP_HOST_CS
          return HTTP_HOST_CS;
        case 7: // HTTP_PORT_CS
          return HTTP_PORT_CS;
        case 8: // QPID_HOST_CS
          return QPID_HOST_CS;
        case 9: // QPID_PORT_CS
          return QPID_PORT_CS;
        case 10: // DICT_URL_HOST_CS
          return DICT_URL_HOST_CS;
        case 11: // DICT_URL_PORT_CS
          return DICT_URL_PORT_CS;
        case 12: // GRPC_HOST_CS
          return GRPC_HOST_CS;
        case 13: // GRPC_PORT_CS
          return GRPC_PORT_CS;
        case 20: // IS_SEND_DEBUG_DICT_STATUS
          return IS_SEND_DEBUG_DICT_STATUS;
        case 21: // IS_SEND_DEBUG_SALE_STATUS
          return IS_SEND_DEBUG_SALE_STATUS;
        case 22: // IS_ENABLED_SEND_SALE_STATE
          return IS_ENABLED_SEND_SALE_STATE;
        case 40: // PROTOCOL_VERSION
          return PROTOCOL_VERSION;
        case 50: // UNLOAD_SALES_REQUEST_THROUGH_CS
          return UNLOAD_SALES_REQUEST_THROUGH_CS;
        case 60: // CASH_SERVER_ID
          return CASH_SERVER_ID;
        case 70: // IS_REWRITE_CONFIG
          return IS_REWRITE_CONFIG;
        // Null lets callers such as fieldForId treat an id they do not know as an unknown field
        // instead of failing.
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId for callers that must have a field; for example fieldId 14 raises
      // IllegalArgumentException with the message "Field 14 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new java.lang.IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(java.lang.String name) {
      // Matches the exact wire name, case-sensitive; findByName("meldeVexId") returns
      // CASH_SERVER_ID, while "cashServerId" or null returns null from the map.
      return byName.get(name);
    }

    private final short _thriftId;
    private final java.lang.String _fieldName;

    /**
     * Enum constructor storing the id and wire name given in each constant declaration; both are
     * final and returned unchanged by the getters below.
     */
    _Fields(short thriftId, java.lang.String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public java.lang.String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __HTTPPORTCS_ISSET_ID = 0;
  // Bit positions inside __isset_bitfield, one per int or boolean field; for example
  // protocolVersion uses bit 7, mask 1 << 7 = 128, and isRewriteConfig uses bit 9, mask 512, which
  // no longer fits a byte.
  private static final int __QPIDPORTCS_ISSET_ID = 1;
  private static final int __DICTURLPORTCS_ISSET_ID = 2;
  private static final int __GRPCPORTCS_ISSET_ID = 3;
  private static final int __ISSENDDEBUGDICTSTATUS_ISSET_ID = 4;
  private static final int __ISSENDDEBUGSALESTATUS_ISSET_ID = 5;
  private static final int __ISENABLEDSENDSALESTATE_ISSET_ID = 6;
  private static final int __PROTOCOLVERSION_ISSET_ID = 7;
  private static final int __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID = 8;
  private static final int __ISREWRITECONFIG_ISSET_ID = 9;
  // Holds the ten presence bits; a short gives sixteen, so six remain free, and a further
  // primitive field would take position 10 here.
  private short __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.DICT_URL_HOST_CS,_Fields.DICT_URL_PORT_CS,_Fields.GRPC_HOST_CS,_Fields.GRPC_PORT_CS,_Fields.IS_SEND_DEBUG_DICT_STATUS,_Fields.IS_SEND_DEBUG_SALE_STATUS,_Fields.IS_ENABLED_SEND_SALE_STATE,_Fields.PROTOCOL_VERSION,_Fields.UNLOAD_SALES_REQUEST_THROUGH_CS,_Fields.CASH_SERVER_ID,_Fields.IS_REWRITE_CONFIG};
  // Field metadata keyed by enum constant, exposed publicly and registered globally so generic
  // Thrift helpers can inspect names, requirement levels and types of this struct.
  public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in the enum's declaration order, which is also the order callers
    // see when iterating metaDataMap.
    java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // The first nine fields are registered with DEFAULT requirement, not REQUIRED, so no presence
    // check is attached to them by the metadata either.
    tmpMap.put(_Fields.SHOP_ID, new org.apache.thrift.meta_data.FieldMetaData("shopId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.SHOP_CODE, new org.apache.thrift.meta_data.FieldMetaData("shopCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CASH_ID, new org.apache.thrift.meta_data.FieldMetaData("cashId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CASH_CODE, new org.apache.thrift.meta_data.FieldMetaData("cashCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.CLUSTER_ID, new org.apache.thrift.meta_data.FieldMetaData("clusterId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.HTTP_HOST_CS, new org.apache.thrift.meta_data.FieldMetaData("httpHostCS", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.HTTP_PORT_CS, new org.apache.thrift.meta_data.FieldMetaData("httpPortCS", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.QPID_HOST_CS, new org.apache.thrift.meta_data.FieldMetaData("qpidHostCS", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.QPID_PORT_CS, new org.apache.thrift.meta_data.FieldMetaData("qpidPortCS", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    // Fields from here on are OPTIONAL in the metadata, matching the group whose primitive values
    // the standard writer omits when their bits are clear.
    tmpMap.put(_Fields.DICT_URL_HOST_CS, new org.apache.thrift.meta_data.FieldMetaData("dictUrlHostCS", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.DICT_URL_PORT_CS, new org.apache.thrift.meta_data.FieldMetaData("dictUrlPortCS", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.GRPC_HOST_CS, new org.apache.thrift.meta_data.FieldMetaData("grpcHostCS", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.GRPC_PORT_CS, new org.apache.thrift.meta_data.FieldMetaData("grpcPortCS", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.IS_SEND_DEBUG_DICT_STATUS, new org.apache.thrift.meta_data.FieldMetaData("isSendDebugDictStatus", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(_Fields.IS_SEND_DEBUG_SALE_STATUS, new org.apache.thrift.meta_data.FieldMetaData("isSendDebugSaleStatus", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(_Fields.IS_ENABLED_SEND_SALE_STATE, new org.apache.thrift.meta_data.FieldMetaData("isEnabledSendSaleState", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(_Fields.PROTOCOL_VERSION, new org.apache.thrift.meta_data.FieldMetaData("protocolVersion", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.I32)));
    tmpMap.put(_Fields.UNLOAD_SALES_REQUEST_THROUGH_CS, new org.apache.thrift.meta_data.FieldMetaData("unloadSalesRequestThroughCS", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    tmpMap.put(_Fields.CASH_SERVER_ID, new org.apache.thrift.meta_data.FieldMetaData("meldeVexId", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.IS_REWRITE_CONFIG, new org.apache.thrift.meta_data.FieldMetaData("isRewriteConfig", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
    // The map is wrapped read-only before publication, so no caller can alter the metadata after
    // class initialisation.
    metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
    // Registers the metadata under SyncConfigInfo.class in Thrift's shared registry, where it can
    // be found by class without holding an instance.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(SyncConfigInfo.class, metaDataMap);
  }

  // Leaves every string null and every isset bit zero, so isSet reports false for all twenty
  // fields until something assigns them.
  public SyncConfigInfo() {
  }

  // Fills the nine fields the metadata lists first; passing null for a string leaves that field
  // absent, while both ports always become present, even when given 0.
  public SyncConfigInfo(
    java.lang.String shopId,
    java.lang.String shopCode,
    java.lang.String cashId,
    java.lang.String cashCode,
    java.lang.String clusterId,
    java.lang.String httpHostCS,
    int httpPortCS,
    java.lang.String qpidHostCS,
    int qpidPortCS)
  {
    this();
    this.shopId = shopId;
    this.shopCode = shopCode;
    this.cashId = cashId;
    this.cashCode = cashCode;
    this.clusterId = clusterId;
    this.httpHostCS = httpHostCS;
    this.httpPortCS = httpPortCS;
    // The explicit bit is needed because an int has no null; without it the tuple writer would
    // leave httpPortCS out entirely.
    setHttpPortCSIsSet(true);
    this.qpidHostCS = qpidHostCS;
    this.qpidPortCS = qpidPortCS;
    setQpidPortCSIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public SyncConfigInfo(SyncConfigInfo other) {
    // The bitfield is copied first and as a whole, so all ten primitive presence states carry over
    // at once and the primitive values below can be copied without tests.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetShopId()) {
      // Strings are immutable in Java, so sharing the reference is enough for a deep copy; absent
      // strings stay null in the new instance because fields start null.
      this.shopId = other.shopId;
    }
    if (other.isSetShopCode()) {
      this.shopCode = other.shopCode;
    }
    if (other.isSetCashId()) {
      this.cashId = other.cashId;
    }
    if (other.isSetCashCode()) {
      this.cashCode = other.cashCode;
    }
    if (other.isSetClusterId()) {
      this.clusterId = other.clusterId;
    }
    if (other.isSetHttpHostCS()) {
      this.httpHostCS = other.httpHostCS;
    }
    // Primitive values are copied even when their bit is off, so an unset port keeps whatever
    // number the source held; only the bit decides whether it counts as present.
    this.httpPortCS = other.httpPortCS;
    if (other.isSetQpidHostCS()) {
      this.qpidHostCS = other.qpidHostCS;
    }
    this.qpidPortCS = other.qpidPortCS;
    if (other.isSetDictUrlHostCS()) {
      this.dictUrlHostCS = other.dictUrlHostCS;
    }
    this.dictUrlPortCS = other.dictUrlPortCS;
    if (other.isSetGrpcHostCS()) {
      this.grpcHostCS = other.grpcHostCS;
    }
    this.grpcPortCS = other.grpcPortCS;
    this.isSendDebugDictStatus = other.isSendDebugDictStatus;
    this.isSendDebugSaleStatus = other.isSendDebugSaleStatus;
    this.isEnabledSendSaleState = other.isEnabledSendSaleState;
    this.protocolVersion = other.protocolVersion;
    this.unloadSalesRequestThroughCS = other.unloadSalesRequestThroughCS;
    if (other.isSetMeldeVexId()) {
      this.meldeVexId = other.meldeVexId;
    }
    this.isRewriteConfig = other.isRewriteConfig;
  }

  @Override
  public SyncConfigInfo deepCopy() {
    // Delegates to the copy constructor, giving an independent instance whose setters do not
    // affect this one.
    return new SyncConfigInfo(this);
  }

  @Override
  public void clear() {
    // Resets to the same state as the no-argument constructor: every string null, every bit
    // cleared and every primitive back to 0 or false.
    this.shopId = null;
    this.shopCode = null;
    this.cashId = null;
    this.cashCode = null;
    this.clusterId = null;
    this.httpHostCS = null;
    // The bit is cleared and the value zeroed together, so a later equals or hashCode that reads
    // the raw value sees 0 rather than a stale port.
    setHttpPortCSIsSet(false);
    this.httpPortCS = 0;
    this.qpidHostCS = null;
    setQpidPortCSIsSet(false);
    this.qpidPortCS = 0;
    this.dictUrlHostCS = null;
    setDictUrlPortCSIsSet(false);
    this.dictUrlPortCS = 0;
    this.grpcHostCS = null;
    setGrpcPortCSIsSet(false);
    this.grpcPortCS = 0;
    setIsSendDebugDictStatusIsSet(false);
    this.isSendDebugDictStatus = false;
    setIsSendDebugSaleStatusIsSet(false);
    this.isSendDebugSaleStatus = false;
    setIsEnabledSendSaleStateIsSet(false);
    this.isEnabledSendSaleState = false;
    setProtocolVersionIsSet(false);
    this.protocolVersion = 0;
    setUnloadSalesRequestThroughCSIsSet(false);
    this.unloadSalesRequestThroughCS = false;
    this.meldeVexId = null;
    setIsRewriteConfigIsSet(false);
    this.isRewriteConfig = false;
  }

  public java.lang.String getShopId() {
    return this.shopId;
  }

  // Returns this so setters can be chained; passing null here has the same effect as unsetShopId.
  public SyncConfigInfo setShopId(java.lang.String shopId) {
    this.shopId = shopId;
    return this;
  }

  public void unsetShopId() {
    this.shopId = null;
  }

  /** Returns true if field shopId is set (has been assigned a value) and false otherwise */
  public boolean isSetShopId() {
    // Presence of a string is just non-null; an empty string counts as set and is written by both
    // schemes.
    return this.shopId != null;
  }

  // For a string field only false has an effect, clearing the value; true cannot invent a value,
  // which is why the readers call it after assigning the string.
  public void setShopIdIsSet(boolean value) {
    if (!value) {
      this.shopId = null;
    }
  }

  public java.lang.String getShopCode() {
    return this.shopCode;
  }

  public SyncConfigInfo setShopCode(java.lang.String shopCode) {
    this.shopCode = shopCode;
    return this;
  }

  public void unsetShopCode() {
    this.shopCode = null;
  }

  /** Returns true if field shopCode is set (has been assigned a value) and false otherwise */
  public boolean isSetShopCode() {
    return this.shopCode != null;
  }

  public void setShopCodeIsSet(boolean value) {
    if (!value) {
      this.shopCode = null;
    }
  }

  public java.lang.String getCashId() {
    return this.cashId;
  }

  public SyncConfigInfo setCashId(java.lang.String cashId) {
    this.cashId = cashId;
    return this;
  }

  public void unsetCashId() {
    this.cashId = null;
  }

  /** Returns true if field cashId is set (has been assigned a value) and false otherwise */
  public boolean isSetCashId() {
    return this.cashId != null;
  }

  public void setCashIdIsSet(boolean value) {
    if (!value) {
      this.cashId = null;
    }
  }

  public java.lang.String getCashCode() {
    return this.cashCode;
  }

  public SyncConfigInfo setCashCode(java.lang.String cashCode) {
    this.cashCode = cashCode;
    return this;
  }

  public void unsetCashCode() {
    this.cashCode = null;
  }

  /** Returns true if field cashCode is set (has been assigned a value) and false otherwise */
  public boolean isSetCashCode() {
    return this.cashCode != null;
  }

  public void setCashCodeIsSet(boolean value) {
    if (!value) {
      this.cashCode = null;
    }
  }

  public java.lang.String getClusterId() {
    return this.clusterId;
  }

  public SyncConfigInfo setClusterId(java.lang.String clusterId) {
    this.clusterId = clusterId;
    return this;
  }

  public void unsetClusterId() {
    this.clusterId = null;
  }

  /** Returns true if field clusterId is set (has been assigned a value) and false otherwise */
  public boolean isSetClusterId() {
    return this.clusterId != null;
  }

  public void setClusterIdIsSet(boolean value) {
    if (!value) {
      this.clusterId = null;
    }
  }

  public java.lang.String getHttpHostCS() {
    return this.httpHostCS;
  }

  public SyncConfigInfo setHttpHostCS(java.lang.String httpHostCS) {
    this.httpHostCS = httpHostCS;
    return this;
  }

  public void unsetHttpHostCS() {
    this.httpHostCS = null;
  }

  /** Returns true if field httpHostCS is set (has been assigned a value) and false otherwise */
  public boolean isSetHttpHostCS() {
    return this.httpHostCS != null;
  }

  public void setHttpHostCSIsSet(boolean value) {
    if (!value) {
      this.httpHostCS = null;
    }
  }

  // Returns the stored int even when isSetHttpPortCS is false, so 0 here may mean either port 0 or
  // never set.
  public int getHttpPortCS() {
    return this.httpPortCS;
  }

  // Assigns the value and marks it present in one step; this and setFieldValue are the usual ways
  // to make the bit and the value agree.
  public SyncConfigInfo setHttpPortCS(int httpPortCS) {
    this.httpPortCS = httpPortCS;
    setHttpPortCSIsSet(true);
    return this;
  }

  public void unsetHttpPortCS() {
    // Only the presence bit is cleared; the old number stays in httpPortCS until something
    // overwrites it.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __HTTPPORTCS_ISSET_ID);
  }

  /** Returns true if field httpPortCS is set (has been assigned a value) and false otherwise */
  public boolean isSetHttpPortCS() {
    // EncodingUtils.testBit checks bit 0 of the bitfield; for a bitfield of 0b11 both ports report
    // present.
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __HTTPPORTCS_ISSET_ID);
  }

  public void setHttpPortCSIsSet(boolean value) {
    // EncodingUtils.setBit returns a new short with bit 0 forced on or off and the other nine bits
    // unchanged; the result must be stored back because shorts are values.
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __HTTPPORTCS_ISSET_ID, value);
  }

  public java.lang.String getQpidHostCS() {
    return this.qpidHostCS;
  }

  public SyncConfigInfo setQpidHostCS(java.lang.String qpidHostCS) {
    this.qpidHostCS = qpidHostCS;
    return this;
  }

  public void unsetQpidHostCS() {
    this.qpidHostCS = null;
  }

  /** Returns true if field qpidHostCS is set (has been assigned a value) and false otherwise */
  public boolean isSetQpidHostCS() {
    return this.qpidHostCS != null;
  }

  public void setQpidHostCSIsSet(boolean value) {
    if (!value) {
      this.qpidHostCS = null;
    }
  }

  public int getQpidPortCS() {
    return this.qpidPortCS;
  }

  public SyncConfigInfo setQpidPortCS(int qpidPortCS) {
    this.qpidPortCS = qpidPortCS;
    setQpidPortCSIsSet(true);
    return this;
  }

  public void unsetQpidPortCS() {
    // Clears bit 1 only; the value in qpidPortCS is kept, as with the other int fields.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __QPIDPORTCS_ISSET_ID);
  }

  /** Returns true if field qpidPortCS is set (has been assigned a value) and false otherwise */
  public boolean isSetQpidPortCS() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __QPIDPORTCS_ISSET_ID);
  }

  public void setQpidPortCSIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __QPIDPORTCS_ISSET_ID, value);
  }

  public java.lang.String getDictUrlHostCS() {
    return this.dictUrlHostCS;
  }

  public SyncConfigInfo setDictUrlHostCS(java.lang.String dictUrlHostCS) {
    this.dictUrlHostCS = dictUrlHostCS;
    return this;
  }

  public void unsetDictUrlHostCS() {
    this.dictUrlHostCS = null;
  }

  /** Returns true if field dictUrlHostCS is set (has been assigned a value) and false otherwise */
  public boolean isSetDictUrlHostCS() {
    return this.dictUrlHostCS != null;
  }

  public void setDictUrlHostCSIsSet(boolean value) {
    if (!value) {
      this.dictUrlHostCS = null;
    }
  }

  public int getDictUrlPortCS() {
    return this.dictUrlPortCS;
  }

  // Setting any value, 0 included, marks the field present so the standard writer will emit it;
  // unlike the first two ports it is skipped otherwise.
  public SyncConfigInfo setDictUrlPortCS(int dictUrlPortCS) {
    this.dictUrlPortCS = dictUrlPortCS;
    setDictUrlPortCSIsSet(true);
    return this;
  }

  public void unsetDictUrlPortCS() {
    // Clearing bit 2 makes both writers drop dictUrlPortCS while the number remains in the field.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __DICTURLPORTCS_ISSET_ID);
  }

  /** Returns true if field dictUrlPortCS is set (has been assigned a value) and false otherwise */
  public boolean isSetDictUrlPortCS() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __DICTURLPORTCS_ISSET_ID);
  }

  public void setDictUrlPortCSIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __DICTURLPORTCS_ISSET_ID, value);
  }

  public java.lang.String getGrpcHostCS() {
    return this.grpcHostCS;
  }

  public SyncConfigInfo setGrpcHostCS(java.lang.String grpcHostCS) {
    this.grpcHostCS = grpcHostCS;
    return this;
  }

  public void unsetGrpcHostCS() {
    this.grpcHostCS = null;
  }

  /** Returns true if field grpcHostCS is set (has been assigned a value) and false otherwise */
  public boolean isSetGrpcHostCS() {
    return this.grpcHostCS != null;
  }

  public void setGrpcHostCSIsSet(boolean value) {
    if (!value) {
      this.grpcHostCS = null;
    }
  }

  public int getGrpcPortCS() {
    return this.grpcPortCS;
  }

  public SyncConfigInfo setGrpcPortCS(int grpcPortCS) {
    this.grpcPortCS = grpcPortCS;
    setGrpcPortCSIsSet(true);
    return this;
  }

  public void unsetGrpcPortCS() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __GRPCPORTCS_ISSET_ID);
  }

  /** Returns true if field grpcPortCS is set (has been assigned a value) and false otherwise */
  public boolean isSetGrpcPortCS() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __GRPCPORTCS_ISSET_ID);
  }

  public void setGrpcPortCSIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __GRPCPORTCS_ISSET_ID, value);
  }

  // Returns false for a flag that was never set; check isSetIsSendDebugDictStatus when "not sent"
  // and "sent as false" must be told apart.
  public boolean isIsSendDebugDictStatus() {
    return this.isSendDebugDictStatus;
  }

  // Assigning false still marks the flag present, so the writers emit an explicit false rather
  // than leaving it out.
  public SyncConfigInfo setIsSendDebugDictStatus(boolean isSendDebugDictStatus) {
    this.isSendDebugDictStatus = isSendDebugDictStatus;
    setIsSendDebugDictStatusIsSet(true);
    return this;
  }

  public void unsetIsSendDebugDictStatus() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISSENDDEBUGDICTSTATUS_ISSET_ID);
  }

  /** Returns true if field isSendDebugDictStatus is set (has been assigned a value) and false otherwise */
  public boolean isSetIsSendDebugDictStatus() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISSENDDEBUGDICTSTATUS_ISSET_ID);
  }

  public void setIsSendDebugDictStatusIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISSENDDEBUGDICTSTATUS_ISSET_ID, value);
  }

  public boolean isIsSendDebugSaleStatus() {
    return this.isSendDebugSaleStatus;
  }

  public SyncConfigInfo setIsSendDebugSaleStatus(boolean isSendDebugSaleStatus) {
    this.isSendDebugSaleStatus = isSendDebugSaleStatus;
    setIsSendDebugSaleStatusIsSet(true);
    return this;
  }

  public void unsetIsSendDebugSaleStatus() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISSENDDEBUGSALESTATUS_ISSET_ID);
  }

  /** Returns true if field isSendDebugSaleStatus is set (has been assigned a value) and false otherwise */
  public boolean isSetIsSendDebugSaleStatus() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISSENDDEBUGSALESTATUS_ISSET_ID);
  }

  public void setIsSendDebugSaleStatusIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISSENDDEBUGSALESTATUS_ISSET_ID, value);
  }

  public boolean isIsEnabledSendSaleState() {
    return this.isEnabledSendSaleState;
  }

  public SyncConfigInfo setIsEnabledSendSaleState(boolean isEnabledSendSaleState) {
    this.isEnabledSendSaleState = isEnabledSendSaleState;
    setIsEnabledSendSaleStateIsSet(true);
    return this;
  }

  public void unsetIsEnabledSendSaleState() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISENABLEDSENDSALESTATE_ISSET_ID);
  }

  /** Returns true if field isEnabledSendSaleState is set (has been assigned a value) and false otherwise */
  public boolean isSetIsEnabledSendSaleState() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISENABLEDSENDSALESTATE_ISSET_ID);
  }

  public void setIsEnabledSendSaleStateIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISENABLEDSENDSALESTATE_ISSET_ID, value);
  }

  public int getProtocolVersion() {
    return this.protocolVersion;
  }

  // Example: on a fresh instance, setProtocolVersion(3) makes the bitfield 128 by setting bit 7; a
  // following setIsRewriteConfig(true) adds bit 9, giving 640.
  public SyncConfigInfo setProtocolVersion(int protocolVersion) {
    this.protocolVersion = protocolVersion;
    setProtocolVersionIsSet(true);
    return this;
  }

  public void unsetProtocolVersion() {
    // Continuing the example, unsetProtocolVersion returns the bitfield to 512 while
    // protocolVersion still holds 3 until overwritten.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __PROTOCOLVERSION_ISSET_ID);
  }

  /** Returns true if field protocolVersion is set (has been assigned a value) and false otherwise */
  public boolean isSetProtocolVersion() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __PROTOCOLVERSION_ISSET_ID);
  }

  public void setProtocolVersionIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __PROTOCOLVERSION_ISSET_ID, value);
  }

  public boolean isUnloadSalesRequestThroughCS() {
    return this.unloadSalesRequestThroughCS;
  }

  public SyncConfigInfo setUnloadSalesRequestThroughCS(boolean unloadSalesRequestThroughCS) {
    this.unloadSalesRequestThroughCS = unloadSalesRequestThroughCS;
    setUnloadSalesRequestThroughCSIsSet(true);
    return this;
  }

  public void unsetUnloadSalesRequestThroughCS() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID);
  }

  /** Returns true if field unloadSalesRequestThroughCS is set (has been assigned a value) and false otherwise */
  public boolean isSetUnloadSalesRequestThroughCS() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID);
  }

  public void setUnloadSalesRequestThroughCSIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID, value);
  }

  public java.lang.String getMeldeVexId() {
    return this.meldeVexId;
  }

  // meldeVexId is a string, so like shopId its presence is the null test in isSetMeldeVexId and it
  // has no bitfield position.
  public SyncConfigInfo setMeldeVexId(java.lang.String meldeVexId) {
    this.meldeVexId = meldeVexId;
    return this;
  }

  public void unsetMeldeVexId() {
    this.meldeVexId = null;
  }

  /** Returns true if field meldeVexId is set (has been assigned a value) and false otherwise */
  public boolean isSetMeldeVexId() {
    return this.meldeVexId != null;
  }

  public void setMeldeVexIdIsSet(boolean value) {
    if (!value) {
      this.meldeVexId = null;
    }
  }

  public boolean isIsRewriteConfig() {
    return this.isRewriteConfig;
  }

  public SyncConfigInfo setIsRewriteConfig(boolean isRewriteConfig) {
    this.isRewriteConfig = isRewriteConfig;
    setIsRewriteConfigIsSet(true);
    return this;
  }

  public void unsetIsRewriteConfig() {
    // Clears bit 9, the highest one in use; isRewriteConfig keeps its last value, which only
    // matters if the bit is set again without a new value.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISREWRITECONFIG_ISSET_ID);
  }

  /** Returns true if field isRewriteConfig is set (has been assigned a value) and false otherwise */
  public boolean isSetIsRewriteConfig() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISREWRITECONFIG_ISSET_ID);
  }

  public void setIsRewriteConfigIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISREWRITECONFIG_ISSET_ID, value);
  }

  // Generic setter used by reflective Thrift helpers; null unsets the field, otherwise the value
  // is cast to the field's boxed type and passed to its typed setter, which also sets the isset
  // bit.
  public void setFieldValue(_Fields field, java.lang.Object value) {
    switch (field) {
    case SHOP_ID:
      if (value == null) {
        unsetShopId();
      } else {
        setShopId((java.lang.String)value);
      }
      break;

    case SHOP_CODE:
      if (value == null) {
        unsetShopCode();
      } else {
        setShopCode((java.lang.String)value);
      }
      break;

    case CASH_ID:
      if (value == null) {
        unsetCashId();
      } else {
        setCashId((java.lang.String)value);
      }
      break;

    case CASH_CODE:
      if (value == null) {
        unsetCashCode();
      } else {
        setCashCode((java.lang.String)value);
      }
      break;

    case CLUSTER_ID:
      if (value == null) {
        unsetClusterId();
      } else {
        setClusterId((java.lang.String)value);
      }
      break;

    case HTTP_HOST_CS:
      if (value == null) {
        unsetHttpHostCS();
      } else {
        setHttpHostCS((java.lang.String)value);
      }
      break;

    case HTTP_PORT_CS:
      if (value == null) {
        unsetHttpPortCS();
      } else {
        // The value must be an Integer; a Long or a String raises ClassCastException, and the cast
        // happens before any state changes, so the struct is left as it was.
        setHttpPortCS((java.lang.Integer)value);
      }
      break;

    case QPID_HOST_CS:
      if (value == null) {
        unsetQpidHostCS();
      } else {
        setQpidHostCS((java.lang.String)value);
      }
      break;

    case QPID_PORT_CS:
      if (value == null) {
        unsetQpidPortCS();
      } else {
        setQpidPortCS((java.lang.Integer)value);
      }
      break;

    case DICT_URL_HOST_CS:
      if (value == null) {
        unsetDictUrlHostCS();
      } else {
        setDictUrlHostCS((java.lang.String)value);
      }
      break;

    case DICT_URL_PORT_CS:
      if (value == null) {
        unsetDictUrlPortCS();
      } else {
        setDictUrlPortCS((java.lang.Integer)value);
      }
      break;

    case GRPC_HOST_CS:
      if (value == null) {
        unsetGrpcHostCS();
      } else {
        setGrpcHostCS((java.lang.String)value);
      }
      break;

    case GRPC_PORT_CS:
      if (value == null) {
        unsetGrpcPortCS();
      } else {
        setGrpcPortCS((java.lang.Integer)value);
      }
      break;

    case IS_SEND_DEBUG_DICT_STATUS:
      if (value == null) {
        unsetIsSendDebugDictStatus();
      } else {
        // Boolean values are cast and unboxed the same way; a non-Boolean argument throws before
        // the flag or its bit changes.
        setIsSendDebugDictStatus((java.lang.Boolean)value);
      }
      break;

    case IS_SEND_DEBUG_SALE_STATUS:
      if (value == null) {
        unsetIsSendDebugSaleStatus();
      } else {
        setIsSendDebugSaleStatus((java.lang.Boolean)value);
      }
      break;

    case IS_ENABLED_SEND_SALE_STATE:
      if (value == null) {
        unsetIsEnabledSendSaleState();
      } else {
        setIsEnabledSendSaleState((java.lang.Boolean)value);
      }
      break;

    case PROTOCOL_VERSION:
      if (value == null) {
        unsetProtocolVersion();
      } else {
        setProtocolVersion((java.lang.Integer)value);
      }
      break;

    case UNLOAD_SALES_REQUEST_THROUGH_CS:
      if (value == null) {
        unsetUnloadSalesRequestThroughCS();
      } else {
        setUnloadSalesRequestThroughCS((java.lang.Boolean)value);
      }
      break;

    case CASH_SERVER_ID:
      if (value == null) {
        unsetMeldeVexId();
      } else {
        setMeldeVexId((java.lang.String)value);
      }
      break;

    case IS_REWRITE_CONFIG:
      if (value == null) {
        unsetIsRewriteConfig();
      } else {
        setIsRewriteConfig((java.lang.Boolean)value);
      }
      break;

    }
  }

  // Generic getter; primitives come back boxed, and since the typed getters ignore the bits, an
  // unset port yields an Integer such as 0 rather than null.
  public java.lang.Object getFieldValue(_Fields field) {
    switch (field) {
    case SHOP_ID:
      return getShopId();

    case SHOP_CODE:
      return getShopCode();

    case CASH_ID:
      return getCashId();

    case CASH_CODE:
      return getCashCode();

    case CLUSTER_ID:
      return getClusterId();

    case HTTP_HOST_CS:
      return getHttpHostCS();

    case HTTP_PORT_CS:
      return getHttpPortCS();

    case QPID_HOST_CS:
      return getQpidHostCS();

    case QPID_PORT_CS:
      return getQpidPortCS();

    case DICT_URL_HOST_CS:
      return getDictUrlHostCS();

    case DICT_URL_PORT_CS:
      return getDictUrlPortCS();

    case GRPC_HOST_CS:
      return getGrpcHostCS();

    case GRPC_PORT_CS:
      return getGrpcPortCS();

    case IS_SEND_DEBUG_DICT_STATUS:
      return isIsSendDebugDictStatus();

    case IS_SEND_DEBUG_SALE_STATUS:
      return isIsSendDebugSaleStatus();

    case IS_ENABLED_SEND_SALE_STATE:
      return isIsEnabledSendSaleState();

    case PROTOCOL_VERSION:
      return getProtocolVersion();

    case UNLOAD_SALES_REQUEST_THROUGH_CS:
      return isUnloadSalesRequestThroughCS();

    case CASH_SERVER_ID:
      return getMeldeVexId();

    case IS_REWRITE_CONFIG:
      return isIsRewriteConfig();

    }
    throw new java.lang.IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException, before the switch would try
    // to read its ordinal.
    if (field == null) {
      throw new java.lang.IllegalArgumentException();
    }

    switch (field) {
    case SHOP_ID:
      return isSetShopId();
    case SHOP_CODE:
      return isSetShopCode();
    case CASH_ID:
      return isSetCashId();
    case CASH_CODE:
      return isSetCashCode();
    case CLUSTER_ID:
      return isSetClusterId();
    case HTTP_HOST_CS:
      return isSetHttpHostCS();
    case HTTP_PORT_CS:
      return isSetHttpPortCS();
    case QPID_HOST_CS:
      return isSetQpidHostCS();
    case QPID_PORT_CS:
      return isSetQpidPortCS();
    case DICT_URL_HOST_CS:
      return isSetDictUrlHostCS();
    case DICT_URL_PORT_CS:
      return isSetDictUrlPortCS();
    case GRPC_HOST_CS:
      return isSetGrpcHostCS();
    case GRPC_PORT_CS:
      return isSetGrpcPortCS();
    case IS_SEND_DEBUG_DICT_STATUS:
      return isSetIsSendDebugDictStatus();
    case IS_SEND_DEBUG_SALE_STATUS:
      return isSetIsSendDebugSaleStatus();
    case IS_ENABLED_SEND_SALE_STATE:
      return isSetIsEnabledSendSaleState();
    case PROTOCOL_VERSION:
      return isSetProtocolVersion();
    case UNLOAD_SALES_REQUEST_THROUGH_CS:
      return isSetUnloadSalesRequestThroughCS();
    case CASH_SERVER_ID:
      return isSetMeldeVexId();
    case IS_REWRITE_CONFIG:
      return isSetIsRewriteConfig();
    }
    throw new java.lang.IllegalStateException();
  }

  @Override
  public boolean equals(java.lang.Object that) {
    // Accepts any object: null and objects of other types are unequal, and instances of this class
    // are passed to the typed overload.
    if (that == null)
      return false;
    if (that instanceof SyncConfigInfo)
      return this.equals((SyncConfigInfo)that);
    return false;
  }

  public boolean equals(SyncConfigInfo that) {
    if (that == null)
      return false;

    // The pattern used for every field: absent on both sides counts as equal, present on one side
    // only is unequal, and present on both compares the values.
    boolean this_present_shopId = true && this.isSetShopId();
    boolean that_present_shopId = true && that.isSetShopId();
    if (this_present_shopId || that_present_shopId) {
      if (!(this_present_shopId && that_present_shopId))
        return false;
      // Reached only when both strings are non-null, so equals cannot meet a null here; comparison
      // is case-sensitive String.equals.
      if (!this.shopId.equals(that.shopId))
        return false;
    }

    boolean this_present_shopCode = true && this.isSetShopCode();
    boolean that_present_shopCode = true && that.isSetShopCode();
    if (this_present_shopCode || that_present_shopCode) {
      if (!(this_present_shopCode && that_present_shopCode))
        return false;
      if (!this.shopCode.equals(that.shopCode))
        return false;
    }

    boolean this_present_cashId = true && this.isSetCashId();
    boolean that_present_cashId = true && that.isSetCashId();
    if (this_present_cashId || that_present_cashId) {
      if (!(this_present_cashId && that_present_cashId))
        return false;
      if (!this.cashId.equals(that.cashId))
        return false;
    }

    boolean this_present_cashCode = true && this.isSetCashCode();
    boolean that_present_cashCode = true && that.isSetCashCode();
    if (this_present_cashCode || that_present_cashCode) {
      if (!(this_present_cashCode && that_present_cashCode))
        return false;
      if (!this.cashCode.equals(that.cashCode))
        return false;
    }

    boolean this_present_clusterId = true && this.isSetClusterId();
    boolean that_present_clusterId = true && that.isSetClusterId();
    if (this_present_clusterId || that_present_clusterId) {
      if (!(this_present_clusterId && that_present_clusterId))
        return false;
      if (!this.clusterId.equals(that.clusterId))
        return false;
    }

    boolean this_present_httpHostCS = true && this.isSetHttpHostCS();
    boolean that_present_httpHostCS = true && that.isSetHttpHostCS();
    if (this_present_httpHostCS || that_present_httpHostCS) {
      if (!(this_present_httpHostCS && that_present_httpHostCS))
        return false;
      if (!this.httpHostCS.equals(that.httpHostCS))
        return false;
    }

    // Both presence flags are the constant true, so httpPortCS is compared by value alone whatever
    // its isset bit says; for example two instances with port 0, one with the bit on and one off,
    // pass this step.
    boolean this_present_httpPortCS = true;
    boolean that_present_httpPortCS = true;
    if (this_present_httpPortCS || that_present_httpPortCS) {
      if (!(this_present_httpPortCS && that_present_httpPortCS))
        return false;
      if (this.httpPortCS != that.httpPortCS)
        return false;
    }

    boolean this_present_qpidHostCS = true && this.isSetQpidHostCS();
    boolean that_present_qpidHostCS = true && that.isSetQpidHostCS();
    if (this_present_qpidHostCS || that_present_qpidHostCS) {
      if (!(this_present_qpidHostCS && that_present_qpidHostCS))
        return false;
      if (!this.qpidHostCS.equals(that.qpidHostCS))
        return false;
    }

    // qpidPortCS follows the same rule as httpPortCS: compared by raw value with the isset bit not
    // consulted.
    boolean this_present_qpidPortCS = true;
    boolean that_present_qpidPortCS = true;
    if (this_present_qpidPortCS || that_present_qpidPortCS) {
      if (!(this_present_qpidPortCS && that_present_qpidPortCS))
        return false;
      if (this.qpidPortCS != that.qpidPortCS)
        return false;
    }

    boolean this_present_dictUrlHostCS = true && this.isSetDictUrlHostCS();
    boolean that_present_dictUrlHostCS = true && that.isSetDictUrlHostCS();
    if (this_present_dictUrlHostCS || that_present_dictUrlHostCS) {
      if (!(this_present_dictUrlHostCS && that_present_dictUrlHostCS))
        return false;
      if (!this.dictUrlHostCS.equals(that.dictUrlHostCS))
        return false;
    }

    // Optional ints are compared only when both bits are set; two instances with dictUrlPortCS 5
    // and 9 but both bits clear pass this step as equal.
    boolean this_present_dictUrlPortCS = true && this.isSetDictUrlPortCS();
    boolean that_present_dictUrlPortCS = true && that.isSetDictUrlPortCS();
    if (this_present_dictUrlPortCS || that_present_dictUrlPortCS) {
      if (!(this_present_dictUrlPortCS && that_present_dictUrlPortCS))
        return false;
      if (this.dictUrlPortCS != that.dictUrlPortCS)
        return false;
    }

    boolean this_present_grpcHostCS = true && this.isSetGrpcHostCS();
    boolean that_present_grpcHostCS = true && that.isSetGrpcHostCS();
    if (this_present_grpcHostCS || that_present_grpcHostCS) {
      if (!(this_present_grpcHostCS && that_present_grpcHostCS))
        return false;
      if (!this.grpcHostCS.equals(that.grpcHostCS))
        return false;
    }

    boolean this_present_grpcPortCS = true && this.isSetGrpcPortCS();
    boolean that_present_grpcPortCS = true && that.isSetGrpcPortCS();
    if (this_present_grpcPortCS || that_present_grpcPortCS) {
      if (!(this_present_grpcPortCS && that_present_grpcPortCS))
        return false;
      if (this.grpcPortCS != that.grpcPortCS)
        return false;
    }

    // Boolean flags follow the same bit-guarded rule: an unset flag holding true and an unset flag
    // holding false count as equal.
    boolean this_present_isSendDebugDictStatus = true && this.isSetIsSendDebugDictStatus();
    boolean that_present_isSendDebugDictStatus = true && that.isSetIsSendDebugDictStatus();
    if (this_present_isSendDebugDictStatus || that_present_isSendDebugDictStatus) {
      if (!(this_present_isSendDebugDictStatus && that_present_isSendDebugDictStatus))
        return false;
      if (this.isSendDebugDictStatus != that.isSendDebugDictStatus)
        return false;
    }

    boolean this_present_isSendDebugSaleStatus = true && this.isSetIsSendDebugSaleStatus();
    boolean that_present_isSendDebugSaleStatus = true && that.isSetIsSendDebugSaleStatus();
    if (this_present_isSendDebugSaleStatus || that_present_isSendDebugSaleStatus) {
      if (!(this_present_isSendDebugSaleStatus && that_present_isSendDebugSaleStatus))
        return false;
      if (this.isSendDebugSaleStatus != that.isSendDebugSaleStatus)
        return false;
    }

    boolean this_present_isEnabledSendSaleState = true && this.isSetIsEnabledSendSaleState();
    boolean that_present_isEnabledSendSaleState = true && that.isSetIsEnabledSendSaleState();
    if (this_present_isEnabledSendSaleState || that_present_isEnabledSendSaleState) {
      if (!(this_present_isEnabledSendSaleState && that_present_isEnabledSendSaleState))
        return false;
      if (this.isEnabledSendSaleState != that.isEnabledSendSaleState)
        return false;
    }

    boolean this_present_protocolVersion = true && this.isSetProtocolVersion();
    boolean that_present_protocolVersion = true && that.isSetProtocolVersion();
    if (this_present_protocolVersion || that_present_protocolVersion) {
      if (!(this_present_protocolVersion && that_present_protocolVersion))
        return false;
      if (this.protocolVersion != that.protocolVersion)
        return false;
    }

    boolean this_present_unloadSalesRequestThroughCS = true && this.isSetUnloadSalesRequestThroughCS();
    boolean that_present_unloadSalesRequestThroughCS = true && that.isSetUnloadSalesRequestThroughCS();
    if (this_present_unloadSalesRequestThroughCS || that_present_unloadSalesRequestThroughCS) {
      if (!(this_present_unloadSalesRequestThroughCS && that_present_unloadSalesRequestThroughCS))
        return false;
      if (this.unloadSalesRequestThroughCS != that.unloadSalesRequestThroughCS)
        return false;
    }

    boolean this_present_meldeVexId = true && this.isSetMeldeVexId();
    boolean that_present_meldeVexId = true && that.isSetMeldeVexId();
    if (this_present_meldeVexId || that_present_meldeVexId) {
      if (!(this_present_meldeVexId && that_present_meldeVexId))
        return false;
      if (!this.meldeVexId.equals(that.meldeVexId))
        return false;
    }

    boolean this_present_isRewriteConfig = true && this.isSetIsRewriteConfig();
    boolean that_present_isRewriteConfig = true && that.isSetIsRewriteConfig();
    if (this_present_isRewriteConfig || that_present_isRewriteConfig) {
      if (!(this_present_isRewriteConfig && that_present_isRewriteConfig))
        return false;
      if (this.isRewriteConfig != that.isRewriteConfig)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags and values in field order and hashes it with List.hashCode,
    // so the result follows the same presence rules as equals and equal instances hash alike.
    java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

    boolean present_shopId = true && (isSetShopId());
    // The presence flag is added even when false, so an absent field still changes the list and
    // shifts the positions of later entries.
    list.add(present_shopId);
    if (present_shopId)
      list.add(shopId);

    boolean present_shopCode = true && (isSetShopCode());
    list.add(present_shopCode);
    if (present_shopCode)
      list.add(shopCode);

    boolean present_cashId = true && (isSetCashId());
    list.add(present_cashId);
    if (present_cashId)
      list.add(cashId);

    boolean present_cashCode = true && (isSetCashCode());
    list.add(present_cashCode);
    if (present_cashCode)
      list.add(cashCode);

    boolean present_clusterId = true && (isSetClusterId());
    list.add(present_clusterId);
    if (present_clusterId)
      list.add(clusterId);

    boolean present_httpHostCS = true && (isSetHttpHostCS());
    list.add(present_httpHostCS);
    if (present_httpHostCS)
      list.add(httpHostCS);

    // Always true, mirroring equals: httpPortCS is hashed by value whatever its bit, keeping
    // hashCode consistent with equals for this field.
    boolean present_httpPortCS = true;
    list.add(present_httpPortCS);
    if (present_httpPortCS)
      list.add(httpPortCS);

    boolean present_qpidHostCS = true && (isSetQpidHostCS());
    list.add(present_qpidHostCS);
    if (present_qpidHostCS)
      list.add(qpidHostCS);

    boolean present_qpidPortCS = true;
    list.add(present_qpidPortCS);
    if (present_qpidPortCS)
      list.add(qpidPortCS);

    boolean present_dictUrlHostCS = true && (isSetDictUrlHostCS());
    list.add(present_dictUrlHostCS);
    if (present_dictUrlHostCS)
      list.add(dictUrlHostCS);

    // Optional primitives add their value only when the bit is set, so an unset dictUrlPortCS
    // contributes just false whatever number it holds.
    boolean present_dictUrlPortCS = true && (isSetDictUrlPortCS());
    list.add(present_dictUrlPortCS);
    if (present_dictUrlPortCS)
      list.add(dictUrlPortCS);

    boolean present_grpcHostCS = true && (isSetGrpcHostCS());
    list.add(present_grpcHostCS);
    if (present_grpcHostCS)
      list.add(grpcHostCS);

    boolean present_grpcPortCS = true && (isSetGrpcPortCS());
    list.add(present_grpcPortCS);
    if (present_grpcPortCS)
      list.add(grpcPortCS);

    boolean present_isSendDebugDictStatus = true && (isSetIsSendDebugDictStatus());
    list.add(present_isSendDebugDictStatus);
    if (present_isSendDebugDictStatus)
      list.add(isSendDebugDictStatus);

    boolean present_isSendDebugSaleStatus = true && (isSetIsSendDebugSaleStatus());
    list.add(present_isSendDebugSaleStatus);
    if (present_isSendDebugSaleStatus)
      list.add(isSendDebugSaleStatus);

    boolean present_isEnabledSendSaleState = true && (isSetIsEnabledSendSaleState());
    list.add(present_isEnabledSendSaleState);
    if (present_isEnabledSendSaleState)
      list.add(isEnabledSendSaleState);

    boolean present_protocolVersion = true && (isSetProtocolVersion());
    list.add(present_protocolVersion);
    if (present_protocolVersion)
      list.add(protocolVersion);

    boolean present_unloadSalesRequestThroughCS = true && (isSetUnloadSalesRequestThroughCS());
    list.add(present_unloadSalesRequestThroughCS);
    if (present_unloadSalesRequestThroughCS)
      list.add(unloadSalesRequestThroughCS);

    boolean present_meldeVexId = true && (isSetMeldeVexId());
    list.add(present_meldeVexId);
    if (present_meldeVexId)
      list.add(meldeVexId);

    boolean present_isRewriteConfig = true && (isSetIsRewriteConfig());
    list.add(present_isRewriteConfig);
    if (present_isRewriteConfig)
      list.add(isRewriteConfig);

    return list.hashCode();
  }

  @Override
  public int compareTo(SyncConfigInfo other) {
    // other must not be null, since other.getClass() would throw NullPointerException; for
    // differing runtime classes the order falls back to comparing class names.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean.compareTo orders false before true, so an instance lacking shopId sorts before one
    // that has it, regardless of later fields.
    lastComparison = java.lang.Boolean.valueOf(isSetShopId()).compareTo(other.isSetShopId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShopId()) {
      // Values are compared only when both are present, since the presence step above returned
      // already if they differed; TBaseHelper.compareTo uses the natural ordering of the values.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.shopId, other.shopId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetShopCode()).compareTo(other.isSetShopCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShopCode()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.shopCode, other.shopCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetCashId()).compareTo(other.isSetCashId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCashId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cashId, other.cashId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetCashCode()).compareTo(other.isSetCashCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCashCode()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cashCode, other.cashCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetClusterId()).compareTo(other.isSetClusterId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetClusterId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.clusterId, other.clusterId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetHttpHostCS()).compareTo(other.isSetHttpHostCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHttpHostCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.httpHostCS, other.httpHostCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here the ports are ordered by their isset bits first, then by value only when set.
    lastComparison = java.lang.Boolean.valueOf(isSetHttpPortCS()).compareTo(other.isSetHttpPortCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHttpPortCS()) {
      // Example: two instances with httpPortCS bits both set and ports 80 and 8080 give a negative
      // result here, and no later field is examined.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.httpPortCS, other.httpPortCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetQpidHostCS()).compareTo(other.isSetQpidHostCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQpidHostCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.qpidHostCS, other.qpidHostCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetQpidPortCS()).compareTo(other.isSetQpidPortCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetQpidPortCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.qpidPortCS, other.qpidPortCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetDictUrlHostCS()).compareTo(other.isSetDictUrlHostCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDictUrlHostCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dictUrlHostCS, other.dictUrlHostCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetDictUrlPortCS()).compareTo(other.isSetDictUrlPortCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDictUrlPortCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dictUrlPortCS, other.dictUrlPortCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetGrpcHostCS()).compareTo(other.isSetGrpcHostCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGrpcHostCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.grpcHostCS, other.grpcHostCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetGrpcPortCS()).compareTo(other.isSetGrpcPortCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGrpcPortCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.grpcPortCS, other.grpcPortCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetIsSendDebugDictStatus()).compareTo(other.isSetIsSendDebugDictStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsSendDebugDictStatus()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSendDebugDictStatus, other.isSendDebugDictStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetIsSendDebugSaleStatus()).compareTo(other.isSetIsSendDebugSaleStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsSendDebugSaleStatus()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSendDebugSaleStatus, other.isSendDebugSaleStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetIsEnabledSendSaleState()).compareTo(other.isSetIsEnabledSendSaleState());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsEnabledSendSaleState()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isEnabledSendSaleState, other.isEnabledSendSaleState);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetProtocolVersion()).compareTo(other.isSetProtocolVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProtocolVersion()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.protocolVersion, other.protocolVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetUnloadSalesRequestThroughCS()).compareTo(other.isSetUnloadSalesRequestThroughCS());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUnloadSalesRequestThroughCS()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unloadSalesRequestThroughCS, other.unloadSalesRequestThroughCS);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetMeldeVexId()).compareTo(other.isSetMeldeVexId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMeldeVexId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.meldeVexId, other.meldeVexId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.valueOf(isSetIsRewriteConfig()).compareTo(other.isSetIsRewriteConfig());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsRewriteConfig()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isRewriteConfig, other.isRewriteConfig);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field has matching presence and, where present, matching value in the
    // order of the fields above.
    return 0;
  }

  // Thin wrapper over _Fields.findByThriftId, so an unknown id returns null rather than throwing.
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Chooses the codec from the protocol's reported scheme class and fills this instance in
    // place; fields missing from the input keep their current values, so reuse an instance only
    // after clear.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Uses the same lookup as read, so the layout written matches what a reader on the same
    // protocol type expects.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public java.lang.String toString() {
    // Renders the nine leading fields always, null strings as "null" and ports as raw ints even
    // when unset, while the later fields appear only when present.
    java.lang.StringBuilder sb = new java.lang.StringBuilder("SyncConfigInfo(");
    boolean first = true;

    sb.append("shopId:");
    if (this.shopId == null) {
      sb.append("null");
    } else {
      sb.append(this.shopId);
    }
    // first is set false after every field, so every following field gets a ", " separator; the
    // nine leading fields keep first false when the optional section begins.
    first = false;
    if (!first) sb.append(", ");
    sb.append("shopCode:");
    if (this.shopCode == null) {
      sb.append("null");
    } else {
      sb.append(this.shopCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("cashId:");
    if (this.cashId == null) {
      sb.append("null");
    } else {
      sb.append(this.cashId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("cashCode:");
    if (this.cashCode == null) {
      sb.append("null");
    } else {
      sb.append(this.cashCode);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("clusterId:");
    if (this.clusterId == null) {
      sb.append("null");
    } else {
      sb.append(this.clusterId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("httpHostCS:");
    if (this.httpHostCS == null) {
      sb.append("null");
    } else {
      sb.append(this.httpHostCS);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("httpPortCS:");
    sb.append(this.httpPortCS);
    first = false;
    if (!first) sb.append(", ");
    sb.append("qpidHostCS:");
    if (this.qpidHostCS == null) {
      sb.append("null");
    } else {
      sb.append(this.qpidHostCS);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("qpidPortCS:");
    sb.append(this.qpidPortCS);
    first = false;
    // The inner null test cannot fail once isSetDictUrlHostCS is true, so a present dictUrlHostCS
    // is always printed with its text.
    if (isSetDictUrlHostCS()) {
      if (!first) sb.append(", ");
      sb.append("dictUrlHostCS:");
      if (this.dictUrlHostCS == null) {
        sb.append("null");
      } else {
        sb.append(this.dictUrlHostCS);
      }
      first = false;
    }
    if (isSetDictUrlPortCS()) {
      if (!first) sb.append(", ");
      sb.append("dictUrlPortCS:");
      sb.append(this.dictUrlPortCS);
      first = false;
    }
    if (isSetGrpcHostCS()) {
      if (!first) sb.append(", ");
      sb.append("grpcHostCS:");
      if (this.grpcHostCS == null) {
        sb.append("null");
      } else {
        sb.append(this.grpcHostCS);
      }
      first = false;
    }
    if (isSetGrpcPortCS()) {
      if (!first) sb.append(", ");
      sb.append("grpcPortCS:");
      sb.append(this.grpcPortCS);
      first = false;
    }
    if (isSetIsSendDebugDictStatus()) {
      if (!first) sb.append(", ");
      sb.append("isSendDebugDictStatus:");
      sb.append(this.isSendDebugDictStatus);
      first = false;
    }
    if (isSetIsSendDebugSaleStatus()) {
      if (!first) sb.append(", ");
      sb.append("isSendDebugSaleStatus:");
      sb.append(this.isSendDebugSaleStatus);
      first = false;
    }
    if (isSetIsEnabledSendSaleState()) {
      if (!first) sb.append(", ");
      sb.append("isEnabledSendSaleState:");
      sb.append(this.isEnabledSendSaleState);
      first = false;
    }
    if (isSetProtocolVersion()) {
      if (!first) sb.append(", ");
      sb.append("protocolVersion:");
      sb.append(this.protocolVersion);
      first = false;
    }
    if (isSetUnloadSalesRequestThroughCS()) {
      if (!first) sb.append(", ");
      sb.append("unloadSalesRequestThroughCS:");
      sb.append(this.unloadSalesRequestThroughCS);
      first = false;
    }
    if (isSetMeldeVexId()) {
      if (!first) sb.append(", ");
      sb.append("meldeVexId:");
      if (this.meldeVexId == null) {
        sb.append("null");
      } else {
        sb.append(this.meldeVexId);
      }
      first = false;
    }
    if (isSetIsRewriteConfig()) {
      if (!first) sb.append(", ");
      sb.append("isRewriteConfig:");
      sb.append(this.isRewriteConfig);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  // Called by both standard scheme methods; the body contains no statements, so neither read nor
  // write rejects an instance because fields are absent.
  public void validate() throws org.apache.thrift.TException {
  }

  // Java serialization hook: the state is encoded with TCompactProtocol over the object stream, so
  // the serialized form is the standard-scheme encoding, not Java's default field layout.
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      // TException is wrapped because writeObject may only throw IOException; the cause stays
      // attached for callers that unwrap it.
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Decodes with the same TCompactProtocol wrapper used by writeObject; the two must stay
      // matched or serialized instances cannot be read back.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  // Returns a new codec object on each call; the codec holds no fields of its own, so this only
  // adds an allocation per read or write.
  private static class SyncConfigInfoStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public SyncConfigInfoStandardScheme getScheme() {
      return new SyncConfigInfoStandardScheme();
    }
  }

  // Tagged codec: each value travels with its id and type, so readers tolerate reordering, missing
  // fields and unknown ids.
  private static class SyncConfigInfoStandardScheme extends org.apache.thrift.scheme.StandardScheme<SyncConfigInfo> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, SyncConfigInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Reads field headers until a STOP marker; input that ends before STOP surfaces as a
        // TException from the protocol.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        // Dispatches on the wire id, not the name, so a peer that renames a field but keeps its id
        // still decodes correctly.
        switch (schemeField.id) {
          case 1: // SHOP_ID
            // The type is checked before reading; a field sent with id 1 but, say, type I32 is
            // skipped rather than misread, and shopId stays as it was.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.shopId = iprot.readString();
              // For a string this call changes nothing, because the value was just assigned
              // non-null; it keeps the pattern uniform with the primitive cases.
              struct.setShopIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // SHOP_CODE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.shopCode = iprot.readString();
              struct.setShopCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // CASH_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.cashId = iprot.readString();
              struct.setCashIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CASH_CODE
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.cashCode = iprot.readString();
              struct.setCashCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // CLUSTER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.clusterId = iprot.readString();
              struct.setClusterIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // HTTP_HOST_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.httpHostCS = iprot.readString();
              struct.setHttpHostCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // HTTP_PORT_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              // After the read the bit is set explicitly; without it isSetHttpPortCS would stay
              // false and the tuple writer would drop the port.
              struct.httpPortCS = iprot.readI32();
              struct.setHttpPortCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // QPID_HOST_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.qpidHostCS = iprot.readString();
              struct.setQpidHostCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // QPID_PORT_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.qpidPortCS = iprot.readI32();
              struct.setQpidPortCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // DICT_URL_HOST_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.dictUrlHostCS = iprot.readString();
              struct.setDictUrlHostCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // DICT_URL_PORT_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.dictUrlPortCS = iprot.readI32();
              struct.setDictUrlPortCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // GRPC_HOST_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.grpcHostCS = iprot.readString();
              struct.setGrpcHostCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // GRPC_PORT_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.grpcPortCS = iprot.readI32();
              struct.setGrpcPortCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 20: // IS_SEND_DEBUG_DICT_STATUS
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.isSendDebugDictStatus = iprot.readBool();
              struct.setIsSendDebugDictStatusIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 21: // IS_SEND_DEBUG_SALE_STATUS
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.isSendDebugSaleStatus = iprot.readBool();
              struct.setIsSendDebugSaleStatusIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 22: // IS_ENABLED_SEND_SALE_STATE
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.isEnabledSendSaleState = iprot.readBool();
              struct.setIsEnabledSendSaleStateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 40: // PROTOCOL_VERSION
            if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
              struct.protocolVersion = iprot.readI32();
              struct.setProtocolVersionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 50: // UNLOAD_SALES_REQUEST_THROUGH_CS
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.unloadSalesRequestThroughCS = iprot.readBool();
              struct.setUnloadSalesRequestThroughCSIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 60: // CASH_SERVER_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.meldeVexId = iprot.readString();
              struct.setMeldeVexIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 70: // IS_REWRITE_CONFIG
            if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
              struct.isRewriteConfig = iprot.readBool();
              struct.setIsRewriteConfigIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped using the type from the header, so data from a peer with extra
          // fields still decodes; the extra values are discarded.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field, read or skipped, must be closed before the next readFieldBegin so the
        // protocol stays aligned with the input.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      struct.validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, SyncConfigInfo struct) throws org.apache.thrift.TException {
      struct.validate();

      // Writing order is field declaration order; readers accept any order, but keeping it stable
      // keeps output byte-for-byte repeatable.
      oprot.writeStructBegin(STRUCT_DESC);
      // A null string is left out instead of being written empty, so a reader keeps its own value
      // for that field.
      if (struct.shopId != null) {
        oprot.writeFieldBegin(SHOP_ID_FIELD_DESC);
        oprot.writeString(struct.shopId);
        oprot.writeFieldEnd();
      }
      if (struct.shopCode != null) {
        oprot.writeFieldBegin(SHOP_CODE_FIELD_DESC);
        oprot.writeString(struct.shopCode);
        oprot.writeFieldEnd();
      }
      if (struct.cashId != null) {
        oprot.writeFieldBegin(CASH_ID_FIELD_DESC);
        oprot.writeString(struct.cashId);
        oprot.writeFieldEnd();
      }
      if (struct.cashCode != null) {
        oprot.writeFieldBegin(CASH_CODE_FIELD_DESC);
        oprot.writeString(struct.cashCode);
        oprot.writeFieldEnd();
      }
      if (struct.clusterId != null) {
        oprot.writeFieldBegin(CLUSTER_ID_FIELD_DESC);
        oprot.writeString(struct.clusterId);
        oprot.writeFieldEnd();
      }
      if (struct.httpHostCS != null) {
        oprot.writeFieldBegin(HTTP_HOST_CS_FIELD_DESC);
        oprot.writeString(struct.httpHostCS);
        oprot.writeFieldEnd();
      }
      // Both leading ports are written unconditionally, even when their bits are clear, so an
      // unset port reaches the peer as 0 and the reader marks it present.
      oprot.writeFieldBegin(HTTP_PORT_CS_FIELD_DESC);
      oprot.writeI32(struct.httpPortCS);
      oprot.writeFieldEnd();
      if (struct.qpidHostCS != null) {
        oprot.writeFieldBegin(QPID_HOST_CS_FIELD_DESC);
        oprot.writeString(struct.qpidHostCS);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(QPID_PORT_CS_FIELD_DESC);
      oprot.writeI32(struct.qpidPortCS);
      oprot.writeFieldEnd();
      // isSetDictUrlHostCS is the same null test as the outer condition, so both always agree and
      // a non-null host is always written.
      if (struct.dictUrlHostCS != null) {
        if (struct.isSetDictUrlHostCS()) {
          oprot.writeFieldBegin(DICT_URL_HOST_CS_FIELD_DESC);
          oprot.writeString(struct.dictUrlHostCS);
          oprot.writeFieldEnd();
        }
      }
      // Optional ints are guarded by their bit instead, so dictUrlPortCS left unset is omitted and
      // the reader keeps its own value.
      if (struct.isSetDictUrlPortCS()) {
        oprot.writeFieldBegin(DICT_URL_PORT_CS_FIELD_DESC);
        oprot.writeI32(struct.dictUrlPortCS);
        oprot.writeFieldEnd();
      }
      if (struct.grpcHostCS != null) {
        if (struct.isSetGrpcHostCS()) {
          oprot.writeFieldBegin(GRPC_HOST_CS_FIELD_DESC);
          oprot.writeString(struct.grpcHostCS);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetGrpcPortCS()) {
        oprot.writeFieldBegin(GRPC_PORT_CS_FIELD_DESC);
        oprot.writeI32(struct.grpcPortCS);
        oprot.writeFieldEnd();
      }
      // Flags are written only when their bit is on, so an explicit false is sent while a
      // never-set flag is omitted.
      if (struct.isSetIsSendDebugDictStatus()) {
        oprot.writeFieldBegin(IS_SEND_DEBUG_DICT_STATUS_FIELD_DESC);
        oprot.writeBool(struct.isSendDebugDictStatus);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIsSendDebugSaleStatus()) {
        oprot.writeFieldBegin(IS_SEND_DEBUG_SALE_STATUS_FIELD_DESC);
        oprot.writeBool(struct.isSendDebugSaleStatus);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIsEnabledSendSaleState()) {
        oprot.writeFieldBegin(IS_ENABLED_SEND_SALE_STATE_FIELD_DESC);
        oprot.writeBool(struct.isEnabledSendSaleState);
        oprot.writeFieldEnd();
      }
      if (struct.isSetProtocolVersion()) {
        oprot.writeFieldBegin(PROTOCOL_VERSION_FIELD_DESC);
        oprot.writeI32(struct.protocolVersion);
        oprot.writeFieldEnd();
      }
      if (struct.isSetUnloadSalesRequestThroughCS()) {
        oprot.writeFieldBegin(UNLOAD_SALES_REQUEST_THROUGH_CS_FIELD_DESC);
        oprot.writeBool(struct.unloadSalesRequestThroughCS);
        oprot.writeFieldEnd();
      }
      if (struct.meldeVexId != null) {
        if (struct.isSetMeldeVexId()) {
          oprot.writeFieldBegin(CASH_SERVER_ID_FIELD_DESC);
          oprot.writeString(struct.meldeVexId);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetIsRewriteConfig()) {
        oprot.writeFieldBegin(IS_REWRITE_CONFIG_FIELD_DESC);
        oprot.writeBool(struct.isRewriteConfig);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the struct for the reader's loop; without it the reader would try to
      // parse following bytes as more fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class SyncConfigInfoTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public SyncConfigInfoTupleScheme getScheme() {
      return new SyncConfigInfoTupleScheme();
    }
  }

  // Positional codec: no ids or types are written, so both sides must list the same twenty fields
  // in the same order or values land in the wrong fields.
  private static class SyncConfigInfoTupleScheme extends org.apache.thrift.scheme.TupleScheme<SyncConfigInfo> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, SyncConfigInfo struct) throws org.apache.thrift.TException {
      // The cast requires a TTupleProtocol; any other protocol reporting the tuple scheme makes
      // this throw ClassCastException.
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Bit positions 0 to 19 follow the enum declaration order, not the Thrift ids; for example
      // protocolVersion, id 40, uses bit 16.
      java.util.BitSet optionals = new java.util.BitSet();
      if (struct.isSetShopId()) {
        optionals.set(0);
      }
      if (struct.isSetShopCode()) {
        optionals.set(1);
      }
      if (struct.isSetCashId()) {
        optionals.set(2);
      }
      if (struct.isSetCashCode()) {
        optionals.set(3);
      }
      if (struct.isSetClusterId()) {
        optionals.set(4);
      }
      if (struct.isSetHttpHostCS()) {
        optionals.set(5);
      }
      // Unlike the standard writer, the tuple writer sends the leading ports only when their bits
      // are set, so the two layouts can disagree about an unset port.
      if (struct.isSetHttpPortCS()) {
        optionals.set(6);
      }
      if (struct.isSetQpidHostCS()) {
        optionals.set(7);
      }
      if (struct.isSetQpidPortCS()) {
        optionals.set(8);
      }
      if (struct.isSetDictUrlHostCS()) {
        optionals.set(9);
      }
      if (struct.isSetDictUrlPortCS()) {
        optionals.set(10);
      }
      if (struct.isSetGrpcHostCS()) {
        optionals.set(11);
      }
      if (struct.isSetGrpcPortCS()) {
        optionals.set(12);
      }
      if (struct.isSetIsSendDebugDictStatus()) {
        optionals.set(13);
      }
      if (struct.isSetIsSendDebugSaleStatus()) {
        optionals.set(14);
      }
      if (struct.isSetIsEnabledSendSaleState()) {
        optionals.set(15);
      }
      if (struct.isSetProtocolVersion()) {
        optionals.set(16);
      }
      if (struct.isSetUnloadSalesRequestThroughCS()) {
        optionals.set(17);
      }
      if (struct.isSetMeldeVexId()) {
        optionals.set(18);
      }
      if (struct.isSetIsRewriteConfig()) {
        optionals.set(19);
      }
      // Writes exactly twenty presence bits. Example: an instance built by the nine-argument
      // constructor with all strings non-null and nothing else set has bits 0 to 8 on, mask value
      // 511.
      oprot.writeBitSet(optionals, 20);
      // Values follow in the same order as their bits and only for set bits, so the reader can
      // consume them by walking the mask.
      if (struct.isSetShopId()) {
        oprot.writeString(struct.shopId);
      }
      if (struct.isSetShopCode()) {
        oprot.writeString(struct.shopCode);
      }
      if (struct.isSetCashId()) {
        oprot.writeString(struct.cashId);
      }
      if (struct.isSetCashCode()) {
        oprot.writeString(struct.cashCode);
      }
      if (struct.isSetClusterId()) {
        oprot.writeString(struct.clusterId);
      }
      if (struct.isSetHttpHostCS()) {
        oprot.writeString(struct.httpHostCS);
      }
      if (struct.isSetHttpPortCS()) {
        oprot.writeI32(struct.httpPortCS);
      }
      if (struct.isSetQpidHostCS()) {
        oprot.writeString(struct.qpidHostCS);
      }
      if (struct.isSetQpidPortCS()) {
        oprot.writeI32(struct.qpidPortCS);
      }
      if (struct.isSetDictUrlHostCS()) {
        oprot.writeString(struct.dictUrlHostCS);
      }
      if (struct.isSetDictUrlPortCS()) {
        oprot.writeI32(struct.dictUrlPortCS);
      }
      if (struct.isSetGrpcHostCS()) {
        oprot.writeString(struct.grpcHostCS);
      }
      if (struct.isSetGrpcPortCS()) {
        oprot.writeI32(struct.grpcPortCS);
      }
      if (struct.isSetIsSendDebugDictStatus()) {
        oprot.writeBool(struct.isSendDebugDictStatus);
      }
      if (struct.isSetIsSendDebugSaleStatus()) {
        oprot.writeBool(struct.isSendDebugSaleStatus);
      }
      if (struct.isSetIsEnabledSendSaleState()) {
        oprot.writeBool(struct.isEnabledSendSaleState);
      }
      if (struct.isSetProtocolVersion()) {
        oprot.writeI32(struct.protocolVersion);
      }
      if (struct.isSetUnloadSalesRequestThroughCS()) {
        oprot.writeBool(struct.unloadSalesRequestThroughCS);
      }
      // meldeVexId is written here only when non-null, matching bit 18 set above.
      if (struct.isSetMeldeVexId()) {
        oprot.writeString(struct.meldeVexId);
      }
      if (struct.isSetIsRewriteConfig()) {
        oprot.writeBool(struct.isRewriteConfig);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, SyncConfigInfo struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Must request the same twenty bits the writer sent; a different width would misalign every
      // value that follows.
      java.util.BitSet incoming = iprot.readBitSet(20);
      // Each set bit triggers a read of the matching type in order, so a mask of only bits 0 and
      // 16 reads one string into shopId and then one int into protocolVersion.
      if (incoming.get(0)) {
        struct.shopId = iprot.readString();
        struct.setShopIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.shopCode = iprot.readString();
        struct.setShopCodeIsSet(true);
      }
      if (incoming.get(2)) {
        struct.cashId = iprot.readString();
        struct.setCashIdIsSet(true);
      }
      if (incoming.get(3)) {
        struct.cashCode = iprot.readString();
        struct.setCashCodeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.clusterId = iprot.readString();
        struct.setClusterIdIsSet(true);
      }
      if (incoming.get(5)) {
        struct.httpHostCS = iprot.readString();
        struct.setHttpHostCSIsSet(true);
      }
      if (incoming.get(6)) {
        // The bit is set after assignment so a decoded port counts as present, matching what the
        // sender's bit said.
        struct.httpPortCS = iprot.readI32();
        struct.setHttpPortCSIsSet(true);
      }
      if (incoming.get(7)) {
        struct.qpidHostCS = iprot.readString();
        struct.setQpidHostCSIsSet(true);
      }
      if (incoming.get(8)) {
        struct.qpidPortCS = iprot.readI32();
        struct.setQpidPortCSIsSet(true);
      }
      if (incoming.get(9)) {
        struct.dictUrlHostCS = iprot.readString();
        struct.setDictUrlHostCSIsSet(true);
      }
      if (incoming.get(10)) {
        struct.dictUrlPortCS = iprot.readI32();
        struct.setDictUrlPortCSIsSet(true);
      }
      if (incoming.get(11)) {
        struct.grpcHostCS = iprot.readString();
        struct.setGrpcHostCSIsSet(true);
      }
      if (incoming.get(12)) {
        struct.grpcPortCS = iprot.readI32();
        struct.setGrpcPortCSIsSet(true);
      }
      if (incoming.get(13)) {
        struct.isSendDebugDictStatus = iprot.readBool();
        struct.setIsSendDebugDictStatusIsSet(true);
      }
      if (incoming.get(14)) {
        struct.isSendDebugSaleStatus = iprot.readBool();
        struct.setIsSendDebugSaleStatusIsSet(true);
      }
      if (incoming.get(15)) {
        struct.isEnabledSendSaleState = iprot.readBool();
        struct.setIsEnabledSendSaleStateIsSet(true);
      }
      if (incoming.get(16)) {
        struct.protocolVersion = iprot.readI32();
        struct.setProtocolVersionIsSet(true);
      }
      if (incoming.get(17)) {
        struct.unloadSalesRequestThroughCS = iprot.readBool();
        struct.setUnloadSalesRequestThroughCSIsSet(true);
      }
      // Bit 18 is the string meldeVexId; the struct's field name is used, not the constant name
      // CASH_SERVER_ID.
      if (incoming.get(18)) {
        struct.meldeVexId = iprot.readString();
        struct.setMeldeVexIdIsSet(true);
      }
      // Last value in the layout; any field appended later has to be given bit 20 and a wider
      // bitset on both writer and reader.
      if (incoming.get(19)) {
        struct.isRewriteConfig = iprot.readBool();
        struct.setIsRewriteConfigIsSet(true);
      }
    }
  }

}
