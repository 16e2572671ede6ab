/*
 * Holds a flat record of string identifiers, host strings, integer ports, an integer version and a
 * boolean flag, and converts it to and from Apache Thrift protocols. A string field counts as
 * present when it is non-null. The six primitive fields instead record presence in one shared byte
 * of bits, which their setters, unsetters, clear, the copy constructor and both readers update.
 * read and write look up a scheme by the protocol's scheme class. The standard scheme writes
 * fields tagged with their ids and skips unknown ones on input, while the tuple scheme writes a
 * 15-bit presence mask followed by the present values in a fixed order. Equality, hashing,
 * ordering and toString all read presence through the same isSet methods, and Java serialization
 * is routed through the compact protocol.
 */
package su.obvaza.meldevex.sales.loader.cashcommunication.thriftapi;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements TBase so generic Thrift code can read, write, copy and inspect the record by field id
 * or name. Comparable orders instances field by field. Serializable is served by the private
 * writeObject and readObject below, which replace default field serialization with a Thrift
 * encoding.
 */
public class SyncConfigInfo
        implements TBase<SyncConfigInfo, SyncConfigInfo._Fields>,
        Serializable, Cloneable, Comparable<SyncConfigInfo> {

    /**
     * Struct descriptor passed to writeStructBegin by the standard writer; protocols that record
     * struct names emit this name.
     */
    private static final TStruct STRUCT_DESC = new TStruct("SyncConfigInfo");

    /**
     * Each descriptor pairs a wire name with its Thrift type and numeric id. The ids must match
     * the _Fields constants and the case labels in the standard reader, or written data is read
     * back into the wrong field or skipped as unknown.
     */
    private static final TField SHOP_ID_FIELD_DESC = new TField("shopId", TType.STRING, (short) 1);
    private static final TField SHOP_CODE_FIELD_DESC = new TField("shopCode", TType.STRING, (short) 2);
    private static final TField CASH_ID_FIELD_DESC = new TField("cashId", TType.STRING, (short) 3);
    private static final TField CASH_CODE_FIELD_DESC = new TField("cashCode", TType.STRING, (short) 4);
    private static final TField CLUSTER_ID_FIELD_DESC = new TField("clusterId", TType.STRING, (short) 5);
    private static final TField HTTP_HOST_CS_FIELD_DESC = new TField("httpHostCS", TType.STRING, (short) 6);
    private static final TField HTTP_PORT_CS_FIELD_DESC = new TField("httpPortCS", TType.I32, (short) 7);
    private static final TField QPID_HOST_CS_FIELD_DESC = new TField("qpidHostCS", TType.STRING, (short) 8);
    private static final TField QPID_PORT_CS_FIELD_DESC = new TField("qpidPortCS", TType.I32, (short) 9);
    private static final TField DICT_URL_HOST_CS_FIELD_DESC = new TField("dictUrlHostCS", TType.STRING, (short) 10);
    private static final TField DICT_URL_PORT_CS_FIELD_DESC = new TField("dictUrlPortCS", TType.I32, (short) 11);
    private static final TField GRPC_HOST_CS_FIELD_DESC = new TField("grpcHostCS", TType.STRING, (short) 12);
    private static final TField GRPC_PORT_CS_FIELD_DESC = new TField("grpcPortCS", TType.I32, (short) 13);
    /**
     * Ids jump from 13 to 40 and then 50. The tagged encoding identifies fields by id, so the gaps
     * cost nothing on the wire, and peers only agree on meaning while these numbers stay fixed.
     */
    private static final TField PROTOCOL_VERSION_FIELD_DESC = new TField("protocolVersion", TType.I32, (short) 40);
    private static final TField UNLOAD_SALES_REQUEST_THROUGH_CS_FIELD_DESC = new TField("unloadSalesRequestThroughCS", TType.BOOL, (short) 50);

    /**
     * Maps a scheme class to the factory that builds its reader and writer. read and write index
     * it with the protocol's getScheme() result, so they expect a protocol that reports
     * StandardScheme or TupleScheme.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<>();

    static {
        // Field-tagged scheme, reported by field-based protocols such as the binary and compact
        // protocols.
        schemes.put(StandardScheme.class, new SyncConfigInfoStandardSchemeFactory());
        // Positional scheme, reported by TTupleProtocol; it relies on both sides sharing the same
        // field list.
        schemes.put(TupleScheme.class, new SyncConfigInfoTupleSchemeFactory());
    }

    /**
     * Public fields can be assigned directly. For a string this also changes its presence, because
     * presence means non-null. Assigning a primitive field directly leaves its presence bit
     * untouched.
     */
    public String shopId;
    public String shopCode;
    public String cashId;
    public String cashCode;
    public String clusterId;
    public String httpHostCS;
    /**
     * A plain int has no null state, so presence lives in bit 0 of __isset_bitfield, and a value
     * of 0 can mean either unset or an explicit zero.
     */
    public int httpPortCS;
    public String qpidHostCS;
    public int qpidPortCS;
    /**
     * The optional fields from here down are written by the standard writer and printed by
     * toString only when present.
     */
    public String dictUrlHostCS; // optional
    public int dictUrlPortCS; // optional
    public String grpcHostCS; // optional
    public int grpcPortCS; // optional
    public int protocolVersion; // optional
    public boolean unloadSalesRequestThroughCS; // optional

    /**
     * Bit positions inside __isset_bitfield, one for each primitive field. Six of the byte's eight
     * bits are in use.
     */
    private static final int __HTTPPORTCS_ISSET_ID = 0;
    private static final int __QPIDPORTCS_ISSET_ID = 1;
    private static final int __DICTURLPORTCS_ISSET_ID = 2;
    private static final int __GRPCPORTCS_ISSET_ID = 3;
    private static final int __PROTOCOLVERSION_ISSET_ID = 4;
    private static final int __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID = 5;
    /**
     * Presence bits for the primitive fields, all clear at construction. Each primitive setter
     * raises its bit and each unset clears it. The copy constructor copies the whole byte at once,
     * and readObject resets it to zero.
     */
    private byte __isset_bitfield = 0;
    private static final _Fields optionals[] = {_Fields.DICT_URL_HOST_CS, _Fields.DICT_URL_PORT_CS,
            _Fields.GRPC_HOST_CS, _Fields.GRPC_PORT_CS, _Fields.PROTOCOL_VERSION,
            _Fields.UNLOAD_SALES_REQUEST_THROUGH_CS};
    /**
     * Per-field metadata keyed by _Fields, filled by the second static block and exposed
     * read-only.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    /**
     * Lists every field with its Thrift id and wire name, so generic code can address a field by
     * id or by name instead of through the typed accessors.
     */
    public enum _Fields implements TFieldIdEnum {
        SHOP_ID((short) 1, "shopId"),
        SHOP_CODE((short) 2, "shopCode"),
        CASH_ID((short) 3, "cashId"),
        CASH_CODE((short) 4, "cashCode"),
        CLUSTER_ID((short) 5, "clusterId"),
        HTTP_HOST_CS((short) 6, "httpHostCS"),
        HTTP_PORT_CS((short) 7, "httpPortCS"),
        QPID_HOST_CS((short) 8, "qpidHostCS"),
        QPID_PORT_CS((short) 9, "qpidPortCS"),
        DICT_URL_HOST_CS((short) 10, "dictUrlHostCS"),
        DICT_URL_PORT_CS((short) 11, "dictUrlPortCS"),
        GRPC_HOST_CS((short) 12, "grpcHostCS"),
        GRPC_PORT_CS((short) 13, "grpcPortCS"),
        PROTOCOL_VERSION((short) 40, "protocolVersion"),
        UNLOAD_SALES_REQUEST_THROUGH_CS((short) 50, "unloadSalesRequestThroughCS");

        /**
         * Name lookup table, built once when the enum class initialises. Its keys are wire names
         * such as "shopId", not the Java constant names.
         */
        private static final Map<String, _Fields> byName = new HashMap<>();

        static {
            // EnumSet.allOf iterates in declaration order. The wire names are distinct, so no
            // entry overwrites another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire id to its constant with a switch. Ids other than 1 to 13, 40 and 50 return
         * null, and the caller decides what an unknown id means; fieldForId passes that null on
         * unchanged.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return SHOP_ID;
                case 2:
                    return SHOP_CODE;
                case 3:
                    return CASH_ID;
                case 4:
                    return CASH_CODE;
                case 5:
                    return CLUSTER_ID;
                case 6:
                    return HTTP_HOST_CS;
                case 7:
                    return HTTP_PORT_CS;
                case 8:
                    return QPID_HOST_CS;
                case 9:
                    return QPID_PORT_CS;
                case 10:
                    return DICT_URL_HOST_CS;
                case 11:
                    return DICT_URL_PORT_CS;
                case 12:
                    return GRPC_HOST_CS;
                case 13:
                    return GRPC_PORT_CS;
                case 40:
                    return PROTOCOL_VERSION;
                case 50:
                    return UNLOAD_SALES_REQUEST_THROUGH_CS;
                default:
                    return null;
            }
        }

        /**
         * For callers that treat an unknown id as an error. Id 14, for example, has no constant
         * and raises IllegalArgumentException with the message "Field 14 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            final _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }

        /**
         * Returns null for any name missing from the table, including a constant name like
         * "SHOP_ID", because only wire names are keys.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        /**
         * Kept as a short to match the width of the ids in the TField descriptors.
         */
        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        /**
         * Gives the same id as the matching TField descriptor, for example 40 for
         * PROTOCOL_VERSION.
         */
        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    static {
        // The EnumMap keeps entries in enum order. Fields 1 to 9 are marked DEFAULT and the six
        // fields from 10 onward OPTIONAL. No field is REQUIRED, which is why validate has nothing
        // to check.
        final Map<_Fields, FieldMetaData> tmpMap = new EnumMap<>(_Fields.class);
        tmpMap.put(_Fields.SHOP_ID,
                new FieldMetaData("shopId", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.SHOP_CODE,
                new FieldMetaData("shopCode", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CASH_ID,
                new FieldMetaData("cashId", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CASH_CODE,
                new FieldMetaData("cashCode", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CLUSTER_ID,
                new FieldMetaData("clusterId", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.HTTP_HOST_CS,
                new FieldMetaData("httpHostCS", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.HTTP_PORT_CS,
                new FieldMetaData("httpPortCS", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.QPID_HOST_CS,
                new FieldMetaData("qpidHostCS", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.QPID_PORT_CS,
                new FieldMetaData("qpidPortCS", TFieldRequirementType.DEFAULT,
                        new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.DICT_URL_HOST_CS,
                new FieldMetaData("dictUrlHostCS", TFieldRequirementType.OPTIONAL,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.DICT_URL_PORT_CS,
                new FieldMetaData("dictUrlPortCS", TFieldRequirementType.OPTIONAL,
                        new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.GRPC_HOST_CS,
                new FieldMetaData("grpcHostCS", TFieldRequirementType.OPTIONAL,
                        new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.GRPC_PORT_CS,
                new FieldMetaData("grpcPortCS", TFieldRequirementType.OPTIONAL,
                        new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.PROTOCOL_VERSION,
                new FieldMetaData("protocolVersion", TFieldRequirementType.OPTIONAL,
                        new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.UNLOAD_SALES_REQUEST_THROUGH_CS,
                new FieldMetaData("unloadSalesRequestThroughCS", TFieldRequirementType.OPTIONAL,
                        new FieldValueMetaData(TType.BOOL)));
        // Wrapped unmodifiable so callers cannot change the shared metadata.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map in Thrift's global per-class registry, so
        // FieldMetaData.getStructMetaDataMap(SyncConfigInfo.class) can find it.
        FieldMetaData.addStructMetaDataMap(SyncConfigInfo.class, metaDataMap);
    }

    /**
     * Leaves every string null, every number 0, the boolean false and all presence bits clear, so
     * isSet reports false for every field.
     */
    public SyncConfigInfo() {
    }

    /**
     * Fills the nine non-optional fields. The two ports are marked present explicitly, because a
     * plain int cannot signal presence. Each string counts as present only if its argument is
     * non-null. The six optional fields stay unset.
     */
    public SyncConfigInfo(
            String shopId,
            String shopCode,
            String cashId,
            String cashCode,
            String clusterId,
            String httpHostCS,
            int httpPortCS,
            String qpidHostCS,
            int qpidPortCS) {
        this();
        this.shopId = shopId;
        this.shopCode = shopCode;
        this.cashId = cashId;
        this.cashCode = cashCode;
        this.clusterId = clusterId;
        this.httpHostCS = httpHostCS;
        this.httpPortCS = httpPortCS;
        setHttpPortCSIsSet(true);
        this.qpidHostCS = qpidHostCS;
        this.qpidPortCS = qpidPortCS;
        setQpidPortCSIsSet(true);
    }

    /**
     * Copies the presence byte wholesale first, so the primitive assignments below need no
     * per-field bit updates and carry the source's presence exactly.
     */
    public SyncConfigInfo(SyncConfigInfo other) {
        __isset_bitfield = other.__isset_bitfield;
        // The String reference is shared, which is enough because Java strings are immutable. An
        // absent string in other stays null here.
        if (other.isSetShopId()) {
            shopId = other.shopId;
        }
        if (other.isSetShopCode()) {
            shopCode = other.shopCode;
        }
        if (other.isSetCashId()) {
            cashId = other.cashId;
        }
        if (other.isSetCashCode()) {
            cashCode = other.cashCode;
        }
        if (other.isSetClusterId()) {
            clusterId = other.clusterId;
        }
        if (other.isSetHttpHostCS()) {
            httpHostCS = other.httpHostCS;
        }
        // Primitives are copied unconditionally. An unset port brings across whatever value it
        // holds, and its presence bit is already clear from the byte copy.
        httpPortCS = other.httpPortCS;
        if (other.isSetQpidHostCS()) {
            qpidHostCS = other.qpidHostCS;
        }
        qpidPortCS = other.qpidPortCS;
        if (other.isSetDictUrlHostCS()) {
            dictUrlHostCS = other.dictUrlHostCS;
        }
        dictUrlPortCS = other.dictUrlPortCS;
        if (other.isSetGrpcHostCS()) {
            grpcHostCS = other.grpcHostCS;
        }
        grpcPortCS = other.grpcPortCS;
        protocolVersion = other.protocolVersion;
        unloadSalesRequestThroughCS = other.unloadSalesRequestThroughCS;
    }

    /**
     * Delegates to the copy constructor. Every field is a string or a primitive, so the copy
     * shares no mutable state with this object.
     */
    public SyncConfigInfo deepCopy() {
        return new SyncConfigInfo(this);
    }

    /**
     * Returns the object to its freshly constructed state: strings null, presence bits clear,
     * numbers zero and the flag false.
     */
    @Override
    public void clear() {
        shopId = null;
        shopCode = null;
        cashId = null;
        cashCode = null;
        clusterId = null;
        httpHostCS = null;
        // For each primitive the bit is cleared and the value zeroed. Both steps are needed,
        // because isSet reads only the bit while the getters and the standard writer read the
        // value.
        setHttpPortCSIsSet(false);
        httpPortCS = 0;
        qpidHostCS = null;
        setQpidPortCSIsSet(false);
        qpidPortCS = 0;
        dictUrlHostCS = null;
        setDictUrlPortCSIsSet(false);
        dictUrlPortCS = 0;
        grpcHostCS = null;
        setGrpcPortCSIsSet(false);
        grpcPortCS = 0;
        setProtocolVersionIsSet(false);
        protocolVersion = 0;
        setUnloadSalesRequestThroughCSIsSet(false);
        unloadSalesRequestThroughCS = false;
    }

    /**
     * Returns the stored reference, which is null when the field is unset.
     */
    public String getShopId() {
        return this.shopId;
    }

    /**
     * Fluent setter that returns this so calls can be chained. Passing null is allowed and leaves
     * the field unset.
     */
    public SyncConfigInfo setShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    /**
     * Same effect as setShopId(null).
     */
    public void unsetShopId() {
        this.shopId = null;
    }

    /** Returns true if field shopId is set (has been assigned a value) and false otherwise */
    public boolean isSetShopId() {
        return this.shopId != null;
    }

    /**
     * Only false has an effect: it nulls the string. true cannot make a null string present,
     * because presence is defined as non-null. The readers call this with true purely for
     * uniformity.
     */
    public void setShopIdIsSet(boolean value) {
        if (!value) {
            this.shopId = null;
        }
    }

    /**
     * Null means shopCode is unset.
     */
    public String getShopCode() {
        return this.shopCode;
    }

    /**
     * Chainable. Presence follows from the argument being non-null, with no separate bookkeeping.
     */
    public SyncConfigInfo setShopCode(String shopCode) {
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

    /**
     * As with the other string fields, only false changes anything.
     */
    public void setShopCodeIsSet(boolean value) {
        if (!value) {
            this.shopCode = null;
        }
    }

    public String getCashId() {
        return this.cashId;
    }

    /**
     * Chainable setter. A null argument makes cashId absent for equals, hashCode, compareTo and
     * the writers.
     */
    public SyncConfigInfo setCashId(String cashId) {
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

    /**
     * true is a no-op here; false clears cashId.
     */
    public void setCashIdIsSet(boolean value) {
        if (!value) {
            this.cashId = null;
        }
    }

    public String getCashCode() {
        return this.cashCode;
    }

    /**
     * Chainable. The value is stored as given, with no trimming or checking.
     */
    public SyncConfigInfo setCashCode(String cashCode) {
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

    /**
     * Only false acts, by nulling cashCode.
     */
    public void setCashCodeIsSet(boolean value) {
        if (!value) {
            this.cashCode = null;
        }
    }

    public String getClusterId() {
        return this.clusterId;
    }

    /**
     * Chainable setter for clusterId; null leaves it unset.
     */
    public SyncConfigInfo setClusterId(String clusterId) {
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

    /**
     * false nulls clusterId; true changes nothing.
     */
    public void setClusterIdIsSet(boolean value) {
        if (!value) {
            this.clusterId = null;
        }
    }

    public String getHttpHostCS() {
        return this.httpHostCS;
    }

    /**
     * Chainable setter. The string is stored as given, with no format or range check.
     */
    public SyncConfigInfo setHttpHostCS(String httpHostCS) {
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

    /**
     * Only false has an effect: it nulls httpHostCS.
     */
    public void setHttpHostCSIsSet(boolean value) {
        if (!value) {
            this.httpHostCS = null;
        }
    }

    /**
     * Returns the stored int even when unset. A caller that must tell unset apart from 0 checks
     * isSetHttpPortCS first.
     */
    public int getHttpPortCS() {
        return this.httpPortCS;
    }

    /**
     * Stores the value and raises bit 0 in one call, so setting 0 still marks the field present.
     */
    public SyncConfigInfo setHttpPortCS(int httpPortCS) {
        this.httpPortCS = httpPortCS;
        setHttpPortCSIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit. The stored int keeps its old value, which getHttpPortCS still
     * returns and the standard writer still sends.
     */
    public void unsetHttpPortCS() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __HTTPPORTCS_ISSET_ID);
    }

    /** Returns true if field httpPortCS is set (has been assigned a value) and false otherwise */
    public boolean isSetHttpPortCS() {
        return EncodingUtils.testBit(__isset_bitfield, __HTTPPORTCS_ISSET_ID);
    }

    /**
     * EncodingUtils.setBit returns a new byte with bit 0 forced to the given value. The result
     * must be stored back, because the byte is a primitive and is not changed in place.
     */
    public void setHttpPortCSIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __HTTPPORTCS_ISSET_ID, value);
    }

    public String getQpidHostCS() {
        return this.qpidHostCS;
    }

    /**
     * Chainable; null leaves qpidHostCS unset.
     */
    public SyncConfigInfo setQpidHostCS(String qpidHostCS) {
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

    /**
     * false nulls qpidHostCS; true is a no-op.
     */
    public void setQpidHostCSIsSet(boolean value) {
        if (!value) {
            this.qpidHostCS = null;
        }
    }

    /**
     * Returns 0 or a stale value when unset; check isSetQpidPortCS to tell them apart.
     */
    public int getQpidPortCS() {
        return this.qpidPortCS;
    }

    /**
     * Stores the value and raises bit 1, so any value, including 0, counts as present.
     */
    public SyncConfigInfo setQpidPortCS(int qpidPortCS) {
        this.qpidPortCS = qpidPortCS;
        setQpidPortCSIsSet(true);
        return this;
    }

    /**
     * Clears bit 1 only; the old value stays in the field.
     */
    public void unsetQpidPortCS() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __QPIDPORTCS_ISSET_ID);
    }

    /** Returns true if field qpidPortCS is set (has been assigned a value) and false otherwise */
    public boolean isSetQpidPortCS() {
        return EncodingUtils.testBit(__isset_bitfield, __QPIDPORTCS_ISSET_ID);
    }

    /**
     * Writes bit 1 of the shared presence byte.
     */
    public void setQpidPortCSIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __QPIDPORTCS_ISSET_ID, value);
    }

    public String getDictUrlHostCS() {
        return this.dictUrlHostCS;
    }

    /**
     * Chainable setter for an optional string. A null argument means the standard writer and
     * toString omit the field entirely.
     */
    public SyncConfigInfo setDictUrlHostCS(String dictUrlHostCS) {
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

    /**
     * Only false acts: it nulls dictUrlHostCS.
     */
    public void setDictUrlHostCSIsSet(boolean value) {
        if (!value) {
            this.dictUrlHostCS = null;
        }
    }

    /**
     * Returns the stored int regardless of presence.
     */
    public int getDictUrlPortCS() {
        return this.dictUrlPortCS;
    }

    /**
     * Stores the value and raises bit 2. Without that bit the standard writer would leave this
     * optional field out of its output.
     */
    public SyncConfigInfo setDictUrlPortCS(int dictUrlPortCS) {
        this.dictUrlPortCS = dictUrlPortCS;
        setDictUrlPortCSIsSet(true);
        return this;
    }

    /**
     * Clears bit 2. Writers and toString then skip dictUrlPortCS, although the int keeps its
     * value.
     */
    public void unsetDictUrlPortCS() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DICTURLPORTCS_ISSET_ID);
    }

    /** Returns true if field dictUrlPortCS is set (has been assigned a value) and false otherwise */
    public boolean isSetDictUrlPortCS() {
        return EncodingUtils.testBit(__isset_bitfield, __DICTURLPORTCS_ISSET_ID);
    }

    /**
     * Writes bit 2 of the shared presence byte.
     */
    public void setDictUrlPortCSIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DICTURLPORTCS_ISSET_ID, value);
    }

    public String getGrpcHostCS() {
        return this.grpcHostCS;
    }

    /**
     * Chainable; null means grpcHostCS is omitted from output.
     */
    public SyncConfigInfo setGrpcHostCS(String grpcHostCS) {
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

    /**
     * false nulls grpcHostCS; true changes nothing.
     */
    public void setGrpcHostCSIsSet(boolean value) {
        if (!value) {
            this.grpcHostCS = null;
        }
    }

    /**
     * Returns the stored int even when bit 3 is clear.
     */
    public int getGrpcPortCS() {
        return this.grpcPortCS;
    }

    /**
     * Stores the value and raises bit 3, so the optional port is written and printed.
     */
    public SyncConfigInfo setGrpcPortCS(int grpcPortCS) {
        this.grpcPortCS = grpcPortCS;
        setGrpcPortCSIsSet(true);
        return this;
    }

    /**
     * Clears bit 3 only; the value stays in place.
     */
    public void unsetGrpcPortCS() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GRPCPORTCS_ISSET_ID);
    }

    /** Returns true if field grpcPortCS is set (has been assigned a value) and false otherwise */
    public boolean isSetGrpcPortCS() {
        return EncodingUtils.testBit(__isset_bitfield, __GRPCPORTCS_ISSET_ID);
    }

    /**
     * Writes bit 3 of the shared presence byte.
     */
    public void setGrpcPortCSIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GRPCPORTCS_ISSET_ID, value);
    }

    /**
     * Returns 0 when protocolVersion was never set, which cannot be told apart from an explicit 0
     * without isSetProtocolVersion.
     */
    public int getProtocolVersion() {
        return this.protocolVersion;
    }

    /**
     * Stores the value and raises bit 4. Field id 40 is then written by the standard writer and
     * appears in toString.
     */
    public SyncConfigInfo setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
        setProtocolVersionIsSet(true);
        return this;
    }

    /**
     * Clears bit 4 so the version is left out of output.
     */
    public void unsetProtocolVersion() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PROTOCOLVERSION_ISSET_ID);
    }

    /** Returns true if field protocolVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetProtocolVersion() {
        return EncodingUtils.testBit(__isset_bitfield, __PROTOCOLVERSION_ISSET_ID);
    }

    /**
     * Writes bit 4 of the shared presence byte.
     */
    public void setProtocolVersionIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PROTOCOLVERSION_ISSET_ID, value);
    }

    /**
     * Returns false both when the flag is unset and when it is explicitly false;
     * isSetUnloadSalesRequestThroughCS distinguishes the two.
     */
    public boolean isUnloadSalesRequestThroughCS() {
        return this.unloadSalesRequestThroughCS;
    }

    /**
     * Stores the flag and raises bit 5. Setting false this way still makes the field present, so
     * it is written.
     */
    public SyncConfigInfo setUnloadSalesRequestThroughCS(boolean unloadSalesRequestThroughCS) {
        this.unloadSalesRequestThroughCS = unloadSalesRequestThroughCS;
        setUnloadSalesRequestThroughCSIsSet(true);
        return this;
    }

    /**
     * Clears bit 5 only; the boolean keeps its value.
     */
    public void unsetUnloadSalesRequestThroughCS() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID);
    }

    /** Returns true if field unloadSalesRequestThroughCS is set (has been assigned a value) and false otherwise */
    public boolean isSetUnloadSalesRequestThroughCS() {
        return EncodingUtils.testBit(__isset_bitfield, __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID);
    }

    /**
     * Writes bit 5, the highest presence bit in use.
     */
    public void setUnloadSalesRequestThroughCSIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __UNLOADSALESREQUESTTHROUGHCS_ISSET_ID, value);
    }

    /**
     * Generic setter used by code that works through _Fields. A null value unsets the field;
     * otherwise the value is cast to String, Integer or Boolean as the field requires. A wrong
     * type throws ClassCastException, and a null field throws NullPointerException from the enum
     * switch.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case SHOP_ID:
                if (value == null) {
                    unsetShopId();
                } else {
                    setShopId((String) value);
                }
                break;

            case SHOP_CODE:
                if (value == null) {
                    unsetShopCode();
                } else {
                    setShopCode((String) value);
                }
                break;

            case CASH_ID:
                if (value == null) {
                    unsetCashId();
                } else {
                    setCashId((String) value);
                }
                break;

            case CASH_CODE:
                if (value == null) {
                    unsetCashCode();
                } else {
                    setCashCode((String) value);
                }
                break;

            case CLUSTER_ID:
                if (value == null) {
                    unsetClusterId();
                } else {
                    setClusterId((String) value);
                }
                break;

            case HTTP_HOST_CS:
                if (value == null) {
                    unsetHttpHostCS();
                } else {
                    setHttpHostCS((String) value);
                }
                break;

            case HTTP_PORT_CS:
                if (value == null) {
                    unsetHttpPortCS();
                } else {
                    // The cast requires exactly an Integer, so a Long or a Short throws
                    // ClassCastException before unboxing.
                    setHttpPortCS((Integer) value);
                }
                break;

            case QPID_HOST_CS:
                if (value == null) {
                    unsetQpidHostCS();
                } else {
                    setQpidHostCS((String) value);
                }
                break;

            case QPID_PORT_CS:
                if (value == null) {
                    unsetQpidPortCS();
                } else {
                    setQpidPortCS((Integer) value);
                }
                break;

            case DICT_URL_HOST_CS:
                if (value == null) {
                    unsetDictUrlHostCS();
                } else {
                    setDictUrlHostCS((String) value);
                }
                break;

            case DICT_URL_PORT_CS:
                if (value == null) {
                    unsetDictUrlPortCS();
                } else {
                    setDictUrlPortCS((Integer) value);
                }
                break;

            case GRPC_HOST_CS:
                if (value == null) {
                    unsetGrpcHostCS();
                } else {
                    setGrpcHostCS((String) value);
                }
                break;

            case GRPC_PORT_CS:
                if (value == null) {
                    unsetGrpcPortCS();
                } else {
                    setGrpcPortCS((Integer) value);
                }
                break;

            case PROTOCOL_VERSION:
                if (value == null) {
                    unsetProtocolVersion();
                } else {
                    setProtocolVersion((Integer) value);
                }
                break;

            case UNLOAD_SALES_REQUEST_THROUGH_CS:
                if (value == null) {
                    unsetUnloadSalesRequestThroughCS();
                } else {
                    // The value must be a Boolean; it is unboxed into the primitive field and bit
                    // 5 is raised by the setter.
                    setUnloadSalesRequestThroughCS((Boolean) value);
                }
                break;

        }
    }

    /**
     * Primitive values are boxed and returned even when unset, so an unset port reads as 0 and an
     * unset flag as false, while an unset string returns null. Use isSet to tell these apart.
     */
    @Override
    public Object getFieldValue(_Fields field) {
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
            case PROTOCOL_VERSION:
                return getProtocolVersion();
            case UNLOAD_SALES_REQUEST_THROUGH_CS:
                return isUnloadSalesRequestThroughCS();

        }
        // Reached only by a _Fields constant that has no case above.
        throw new IllegalStateException();
    }

    /**
     * A null field is rejected explicitly with IllegalArgumentException; every other field
     * delegates to its own presence test.
     */
    @Override
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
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
            case PROTOCOL_VERSION:
                return isSetProtocolVersion();
            case UNLOAD_SALES_REQUEST_THROUGH_CS:
                return isSetUnloadSalesRequestThroughCS();
        }
        throw new IllegalStateException();
    }

    /**
     * Only SyncConfigInfo instances can be equal; null or any other type gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof SyncConfigInfo)
            return this.equals((SyncConfigInfo) that);
        return false;
    }

    /**
     * Compares fields in declaration order and stops at the first difference. A field present on
     * only one side makes the objects unequal, a field present on neither side is skipped, and a
     * field present on both sides is compared by value.
     */
    public boolean equals(SyncConfigInfo that) {
        if (that == null)
            return false;

        // The leading true is a constant, so the presence test alone decides.
        boolean this_present_shopId = true && this.isSetShopId();
        boolean that_present_shopId = true && that.isSetShopId();
        if (this_present_shopId || that_present_shopId) {
            if (!(this_present_shopId && that_present_shopId))
                return false;
            // Both presence tests passed, so shopId is non-null on both sides here and
            // String.equals compares the contents.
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

        // httpPortCS counts as always present, so its bit is ignored. For example, a new
        // SyncConfigInfo() and one after setHttpPortCS(0) both hold 0 and pass this comparison.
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

        // qpidPortCS follows the same rule: only the values are compared and the presence bits are
        // ignored.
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

        // Optional port: the presence bits must agree, and the values are compared only when both
        // are set. Two unset ports holding different stale values are therefore equal.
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

        // protocolVersion is compared only when both sides have bit 4 set.
        boolean this_present_protocolVersion = true && this.isSetProtocolVersion();
        boolean that_present_protocolVersion = true && that.isSetProtocolVersion();
        if (this_present_protocolVersion || that_present_protocolVersion) {
            if (!(this_present_protocolVersion && that_present_protocolVersion))
                return false;
            if (this.protocolVersion != that.protocolVersion)
                return false;
        }

        // The flag is compared only when set on both sides, so an unset flag and an explicit false
        // are unequal.
        boolean this_present_unloadSalesRequestThroughCS = true && this.isSetUnloadSalesRequestThroughCS();
        boolean that_present_unloadSalesRequestThroughCS = true && that.isSetUnloadSalesRequestThroughCS();
        if (this_present_unloadSalesRequestThroughCS || that_present_unloadSalesRequestThroughCS) {
            if (!(this_present_unloadSalesRequestThroughCS && that_present_unloadSalesRequestThroughCS))
                return false;
            if (this.unloadSalesRequestThroughCS != that.unloadSalesRequestThroughCS)
                return false;
        }

        // Every field matched under the presence rules above.
        return true;
    }

    /**
     * Hashes a list of presence flags and values, following equals: a field contributes its value
     * only when present, so equal objects produce equal lists and equal hashes.
     */
    @Override
    public int hashCode() {
        List<Object> list = new ArrayList<Object>();

        // A present field adds true and its value; an absent one adds only false, which keeps the
        // list positions aligned with equals.
        boolean present_shopId = true && (isSetShopId());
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

        // httpPortCS always adds true and its value, matching equals, which ignores its presence
        // bit.
        boolean present_httpPortCS = true;
        list.add(present_httpPortCS);
        if (present_httpPortCS)
            list.add(httpPortCS);

        boolean present_qpidHostCS = true && (isSetQpidHostCS());
        list.add(present_qpidHostCS);
        if (present_qpidHostCS)
            list.add(qpidHostCS);

        // qpidPortCS is treated the same way as httpPortCS.
        boolean present_qpidPortCS = true;
        list.add(present_qpidPortCS);
        if (present_qpidPortCS)
            list.add(qpidPortCS);

        boolean present_dictUrlHostCS = true && (isSetDictUrlHostCS());
        list.add(present_dictUrlHostCS);
        if (present_dictUrlHostCS)
            list.add(dictUrlHostCS);

        // Optional primitives add their value only when their bit is set, so a stale value in an
        // unset port leaves the hash unchanged.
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

        boolean present_protocolVersion = true && (isSetProtocolVersion());
        list.add(present_protocolVersion);
        if (present_protocolVersion)
            list.add(protocolVersion);

        boolean present_unloadSalesRequestThroughCS = true && (isSetUnloadSalesRequestThroughCS());
        list.add(present_unloadSalesRequestThroughCS);
        if (present_unloadSalesRequestThroughCS)
            list.add(unloadSalesRequestThroughCS);

        // List.hashCode combines the elements in order, so each element's position affects the
        // result.
        return list.hashCode();
    }

    /**
     * Orders instances over the fields in declaration order. For each field, an unset side sorts
     * before a set side (Boolean false before true), and when both are set the values decide. Here
     * the two ports' presence bits also take part.
     */
    @Override
    public int compareTo(SyncConfigInfo other) {
        // The classes differ only when other is a subclass; such objects are then ordered by class
        // name. A null other throws NullPointerException from other.getClass().
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Example: this has shopId set and other does not. true compared with false gives 1, so
        // this sorts after other and no later field is examined.
        lastComparison = Boolean.valueOf(isSetShopId()).compareTo(other.isSetShopId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetShopId()) {
            // Both shopIds are non-null here, and TBaseHelper.compareTo applies their natural
            // String ordering.
            lastComparison = TBaseHelper.compareTo(this.shopId, other.shopId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetShopCode()).compareTo(other.isSetShopCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetShopCode()) {
            lastComparison = TBaseHelper.compareTo(this.shopCode, other.shopCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCashId()).compareTo(other.isSetCashId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCashId()) {
            lastComparison = TBaseHelper.compareTo(this.cashId, other.cashId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCashCode()).compareTo(other.isSetCashCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCashCode()) {
            lastComparison = TBaseHelper.compareTo(this.cashCode, other.cashCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetClusterId()).compareTo(other.isSetClusterId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetClusterId()) {
            lastComparison = TBaseHelper.compareTo(this.clusterId, other.clusterId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHttpHostCS()).compareTo(other.isSetHttpHostCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHttpHostCS()) {
            lastComparison = TBaseHelper.compareTo(this.httpHostCS, other.httpHostCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHttpPortCS()).compareTo(other.isSetHttpPortCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHttpPortCS()) {
            // Reached only when both bits are set; then the ints decide. For example, 8080 against
            // 443 gives a positive result, so this sorts after other.
            lastComparison = TBaseHelper.compareTo(this.httpPortCS, other.httpPortCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetQpidHostCS()).compareTo(other.isSetQpidHostCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetQpidHostCS()) {
            lastComparison = TBaseHelper.compareTo(this.qpidHostCS, other.qpidHostCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetQpidPortCS()).compareTo(other.isSetQpidPortCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetQpidPortCS()) {
            lastComparison = TBaseHelper.compareTo(this.qpidPortCS, other.qpidPortCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDictUrlHostCS()).compareTo(other.isSetDictUrlHostCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDictUrlHostCS()) {
            lastComparison = TBaseHelper.compareTo(this.dictUrlHostCS, other.dictUrlHostCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDictUrlPortCS()).compareTo(other.isSetDictUrlPortCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDictUrlPortCS()) {
            lastComparison = TBaseHelper.compareTo(this.dictUrlPortCS, other.dictUrlPortCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGrpcHostCS()).compareTo(other.isSetGrpcHostCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGrpcHostCS()) {
            lastComparison = TBaseHelper.compareTo(this.grpcHostCS, other.grpcHostCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetGrpcPortCS()).compareTo(other.isSetGrpcPortCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetGrpcPortCS()) {
            lastComparison = TBaseHelper.compareTo(this.grpcPortCS, other.grpcPortCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetProtocolVersion()).compareTo(other.isSetProtocolVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProtocolVersion()) {
            lastComparison = TBaseHelper.compareTo(this.protocolVersion, other.protocolVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUnloadSalesRequestThroughCS()).compareTo(other.isSetUnloadSalesRequestThroughCS());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUnloadSalesRequestThroughCS()) {
            // Both flags are set here; false orders before true.
            lastComparison = TBaseHelper.compareTo(this.unloadSalesRequestThroughCS, other.unloadSalesRequestThroughCS);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Zero only when every field has matching presence and equal values wherever present.
        return 0;
    }

    /**
     * Maps a wire id to its field for generic Thrift code; an unknown id gives null.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Chooses the reader that matches the protocol's scheme and fills this object in place. Fields
     * absent from the input keep whatever values and presence this object already had, so reuse
     * may need clear() first.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Chooses the writer the same way. Only the standard writer calls validate before writing.
     */
    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Always shows the nine non-optional fields, with a null string shown as "null" and ports
     * shown even when unset; each optional field appears only when present.
     */
    @Override
    public String toString() {
        // Example: the nine-argument constructor called with "s","c","1","2","k","h",80,"q",5672
        // yields SyncConfigInfo(shopId:s, shopCode:c, cashId:1, cashCode:2, clusterId:k,
        // httpHostCS:h, httpPortCS:80, qpidHostCS:q, qpidPortCS:5672).
        StringBuilder sb = new StringBuilder("SyncConfigInfo(");
        boolean first = true;

        sb.append("shopId:");
        if (this.shopId == null) {
            sb.append("null");
        } else {
            sb.append(this.shopId);
        }
        // first becomes false after the first field and is never reset, so every later field that
        // is shown is preceded by ", ".
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("shopCode:");
        if (this.shopCode == null) {
            sb.append("null");
        } else {
            sb.append(this.shopCode);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("cashId:");
        if (this.cashId == null) {
            sb.append("null");
        } else {
            sb.append(this.cashId);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("cashCode:");
        if (this.cashCode == null) {
            sb.append("null");
        } else {
            sb.append(this.cashCode);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("clusterId:");
        if (this.clusterId == null) {
            sb.append("null");
        } else {
            sb.append(this.clusterId);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("httpHostCS:");
        if (this.httpHostCS == null) {
            sb.append("null");
        } else {
            sb.append(this.httpHostCS);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("httpPortCS:");
        // The int is printed without a presence check, so an unset port appears as its stored
        // value.
        sb.append(this.httpPortCS);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("qpidHostCS:");
        if (this.qpidHostCS == null) {
            sb.append("null");
        } else {
            sb.append(this.qpidHostCS);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("qpidPortCS:");
        sb.append(this.qpidPortCS);
        first = false;
        // Optional fields are printed only when their presence test passes, so an unset
        // dictUrlHostCS is omitted entirely rather than printed as null.
        if (isSetDictUrlHostCS()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("dictUrlHostCS:");
            if (this.dictUrlHostCS == null) {
                sb.append("null");
            } else {
                sb.append(this.dictUrlHostCS);
            }
            first = false;
        }
        if (isSetDictUrlPortCS()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("dictUrlPortCS:");
            sb.append(this.dictUrlPortCS);
            first = false;
        }
        if (isSetGrpcHostCS()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("grpcHostCS:");
            if (this.grpcHostCS == null) {
                sb.append("null");
            } else {
                sb.append(this.grpcHostCS);
            }
            first = false;
        }
        if (isSetGrpcPortCS()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("grpcPortCS:");
            sb.append(this.grpcPortCS);
            first = false;
        }
        // The version appears only when bit 4 is set.
        if (isSetProtocolVersion()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("protocolVersion:");
            sb.append(this.protocolVersion);
            first = false;
        }
        if (isSetUnloadSalesRequestThroughCS()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("unloadSalesRequestThroughCS:");
            sb.append(this.unloadSalesRequestThroughCS);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks because no field is REQUIRED. The standard reader and writer both call
     * it, so adding checks here would make them throw on incomplete objects.
     */
    public void validate() throws TException {
    }

    /**
     * Java serialization hook. It writes the struct with TCompactProtocol straight onto the object
     * stream instead of using default field serialization, and wraps any TException in IOException
     * to fit the Serializable contract.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Deserialization hook. No constructor or field initialiser of this class runs during
     * deserialization, so the presence byte is zeroed explicitly; the compact reader then raises
     * bits only for the fields present in the stream.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Builds a new standard scheme for each read or write call. The scheme keeps no fields, so the
     * instances are interchangeable.
     */
    private static class SyncConfigInfoStandardSchemeFactory implements SchemeFactory {
        public SyncConfigInfoStandardScheme getScheme() {
            return new SyncConfigInfoStandardScheme();
        }
    }

    /**
     * Field-tagged encoding. Each written field carries its type and id, so readers can skip
     * fields they do not know and accept fields in any order.
     */
    private static class SyncConfigInfoStandardScheme extends StandardScheme<SyncConfigInfo> {

        /**
         * Reads fields until the STOP marker and dispatches on each field's id. A known id with
         * the expected type is stored and marked present. A type mismatch or an unknown id is
         * skipped with TProtocolUtil.skip, which consumes its bytes so the next field begins in
         * the right place.
         */
        public void read(TProtocol iprot, SyncConfigInfo struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // STOP ends the struct; without this check the loop would read past the end of the
                // struct.
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        // The type check protects against a peer that uses id 1 for another type;
                        // reading those bytes as a string would misread the stream.
                        if (schemeField.type == TType.STRING) {
                            struct.shopId = iprot.readString();
                            // Has no effect for strings, because the non-null value assigned just
                            // above already makes the field present.
                            struct.setShopIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.STRING) {
                            struct.shopCode = iprot.readString();
                            struct.setShopCodeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == TType.STRING) {
                            struct.cashId = iprot.readString();
                            struct.setCashIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == TType.STRING) {
                            struct.cashCode = iprot.readString();
                            struct.setCashCodeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.STRING) {
                            struct.clusterId = iprot.readString();
                            struct.setClusterIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == TType.STRING) {
                            struct.httpHostCS = iprot.readString();
                            struct.setHttpHostCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == TType.I32) {
                            struct.httpPortCS = iprot.readI32();
                            // Required for primitives: the bit is the only record that httpPortCS
                            // arrived.
                            struct.setHttpPortCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == TType.STRING) {
                            struct.qpidHostCS = iprot.readString();
                            struct.setQpidHostCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9:
                        if (schemeField.type == TType.I32) {
                            struct.qpidPortCS = iprot.readI32();
                            struct.setQpidPortCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if (schemeField.type == TType.STRING) {
                            struct.dictUrlHostCS = iprot.readString();
                            struct.setDictUrlHostCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11:
                        if (schemeField.type == TType.I32) {
                            struct.dictUrlPortCS = iprot.readI32();
                            struct.setDictUrlPortCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 12:
                        if (schemeField.type == TType.STRING) {
                            struct.grpcHostCS = iprot.readString();
                            struct.setGrpcHostCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 13:
                        if (schemeField.type == TType.I32) {
                            struct.grpcPortCS = iprot.readI32();
                            struct.setGrpcPortCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 40:
                        if (schemeField.type == TType.I32) {
                            struct.protocolVersion = iprot.readI32();
                            struct.setProtocolVersionIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 50:
                        if (schemeField.type == TType.BOOL) {
                            // Reads the boolean from id 50 and raises bit 5.
                            struct.unloadSalesRequestThroughCS = iprot.readBool();
                            struct.setUnloadSalesRequestThroughCSIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids, such as a field 60 sent by a peer with a longer field list, are
                    // consumed and dropped.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Called for every field, including skipped ones, so the protocol's per-field
                // bookkeeping stays balanced.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Validation runs after all fields have been read.
            struct.validate();
        }

        @Override
        public void write(TProtocol oprot, SyncConfigInfo struct) throws TException {
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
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
            // Written with no presence check.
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
            if (struct.dictUrlHostCS != null) {
                if (struct.isSetDictUrlHostCS()) {
                    oprot.writeFieldBegin(DICT_URL_HOST_CS_FIELD_DESC);
                    oprot.writeString(struct.dictUrlHostCS);
                    oprot.writeFieldEnd();
                }
            }
            // Optional ports are written only when their bit is set, so the stored value of an
            // unset port never reaches the wire.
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
            // Emits the STOP marker that the reader's loop waits for; without it the reader would
            // treat following data as more fields.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class SyncConfigInfoTupleSchemeFactory implements SchemeFactory {
        public SyncConfigInfoTupleScheme getScheme() {
            return new SyncConfigInfoTupleScheme();
        }
    }

    /**
     * Positional encoding: a 15-bit presence mask, then the present values in declaration order,
     * with no ids or types. Both ends must share the same field list and order, because the reader
     * interprets each value purely by its position.
     */
    private static class SyncConfigInfoTupleScheme extends TupleScheme<SyncConfigInfo> {

        @Override
        public void write(TProtocol prot, SyncConfigInfo struct) throws TException {
            // The cast throws ClassCastException unless the protocol is a TTupleProtocol; write
            // routes here only for protocols that report TupleScheme.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit i stands for the i-th field in declaration order, from 0 for shopId to 14 for
            // unloadSalesRequestThroughCS. Unlike the standard writer, this one includes the two
            // ports only when their bits are set.
            BitSet optionals = new BitSet();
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
            if (struct.isSetProtocolVersion()) {
                optionals.set(13);
            }
            if (struct.isSetUnloadSalesRequestThroughCS()) {
                optionals.set(14);
            }
            // The width 15 must equal the width passed to readBitSet in read. Example: with only
            // shopId and httpPortCS set, bits 0 and 6 are raised, then the string and the int
            // follow.
            oprot.writeBitSet(optionals, 15);
            // Values follow in the same order as the mask bits, and the reader consumes them in
            // that order.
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
            if (struct.isSetProtocolVersion()) {
                oprot.writeI32(struct.protocolVersion);
            }
            if (struct.isSetUnloadSalesRequestThroughCS()) {
                oprot.writeBool(struct.unloadSalesRequestThroughCS);
            }
        }

        @Override
        public void read(TProtocol prot, SyncConfigInfo struct) throws TException {
            // Mirrors the writer's cast; a protocol that is not a TTupleProtocol fails here with
            // ClassCastException.
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // The width matches the writer's 15. Each set bit means one value follows, read in bit
            // order.
            BitSet incoming = iprot.readBitSet(15);
            // Each value is read only when its bit is set; fields whose bits are clear keep their
            // current values in struct.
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
                struct.protocolVersion = iprot.readI32();
                struct.setProtocolVersionIsSet(true);
            }
            // The last bit is the flag. This reader, unlike the standard one, does not call
            // validate afterwards.
            if (incoming.get(14)) {
                struct.unloadSalesRequestThroughCS = iprot.readBool();
                struct.setUnloadSalesRequestThroughCSIsSet(true);
            }
        }

    }

}
