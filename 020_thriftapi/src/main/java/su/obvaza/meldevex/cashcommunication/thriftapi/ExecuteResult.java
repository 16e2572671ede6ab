/*
 * Holds the two text results of an execute call, out and err, and moves them to and from Thrift
 * protocols. Reading and writing look up a scheme in a static map by the protocol's scheme class.
 * The standard scheme writes tagged, typed fields, and the tuple scheme writes a presence bitset
 * followed by bare values. A field counts as set exactly when it is non-null, so null means absent
 * for copying, equality, hashing, ordering and both wire forms. Java serialization goes through
 * the same Thrift code, using the compact protocol.
 */
package su.obvaza.meldevex.cashcommunication.thriftapi;

/**
 * Result of CashCommunicationService.execute, in Thrift 0.10 Java output style:
 * struct ExecuteResult { 1: string out, 2: string err }
 */

@SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
public class ExecuteResult implements org.apache.thrift.TBase<ExecuteResult, ExecuteResult._Fields>, java.io.Serializable, Cloneable, Comparable<ExecuteResult> {
  // Struct name passed to writeStructBegin by the standard scheme.
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("ExecuteResult");

  // Readers match incoming fields by these numeric ids (1 and 2) and wire types, not by name, so
  // the ids must stay in step with every peer.
  private static final org.apache.thrift.protocol.TField OUT_FIELD_DESC = new org.apache.thrift.protocol.TField("out", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField ERR_FIELD_DESC = new org.apache.thrift.protocol.TField("err", org.apache.thrift.protocol.TType.STRING, (short)2);

  // Filled once in the static block below with two entries, and consulted by read and write to
  // choose an encoding for the protocol in use.
  private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new ExecuteResultStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new ExecuteResultTupleSchemeFactory());
  }

  // Both fields are public and nullable; null doubles as the unset state, since there is no
  // separate isset bitfield.
  public java.lang.String out; // required
  public java.lang.String err; // required

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    OUT((short)1, "out"),
    ERR((short)2, "err");

    /**
     * Filled from every enum constant in the static block, so findByName resolves "out" and "err"
     * and returns null for any other name.
     */
    private static final java.util.Map<java.lang.String, _Fields> byName = new java.util.HashMap<java.lang.String, _Fields>();

    static {
      for (_Fields field : java.util.EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // An unknown id yields null; fieldForId hands that null straight back to its caller.
      switch(fieldId) {
        case 1: // OUT
          return OUT;
        case 2: // ERR
          return ERR;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new java.lang.IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(java.lang.String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final java.lang.String _fieldName;

    _Fields(short thriftId, java.lang.String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public java.lang.String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // Both fields use the DEFAULT requirement, which is why validate has nothing to check.
    java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.OUT, new org.apache.thrift.meta_data.FieldMetaData("out", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.ERR, new org.apache.thrift.meta_data.FieldMetaData("err", org.apache.thrift.TFieldRequirementType.DEFAULT, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
    // Registers this class's metadata in Thrift's global registry so it can be looked up by struct
    // class.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ExecuteResult.class, metaDataMap);
  }

  public ExecuteResult() {
  }

  public ExecuteResult(
    java.lang.String out,
    java.lang.String err)
  {
    this();
    this.out = out;
    this.err = err;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ExecuteResult(ExecuteResult other) {
    // Copying the references is enough for a deep copy because Java strings are immutable; an
    // unset field stays null.
    if (other.isSetOut()) {
      this.out = other.out;
    }
    if (other.isSetErr()) {
      this.err = other.err;
    }
  }

  @Override
  public ExecuteResult deepCopy() {
    return new ExecuteResult(this);
  }

  @Override
  public void clear() {
    this.out = null;
    this.err = null;
  }

  public java.lang.String getOut() {
    return this.out;
  }

  public ExecuteResult setOut(java.lang.String out) {
    this.out = out;
    return this;
  }

  public void unsetOut() {
    this.out = null;
  }

  /** Returns true if field out is set (has been assigned a value) and false otherwise */
  public boolean isSetOut() {
    return this.out != null;
  }

  // Passing true has no effect, because setness follows the field value; the read schemes assign
  // the string first and then call this with true.
  public void setOutIsSet(boolean value) {
    if (!value) {
      this.out = null;
    }
  }

  public java.lang.String getErr() {
    return this.err;
  }

  public ExecuteResult setErr(java.lang.String err) {
    this.err = err;
    return this;
  }

  public void unsetErr() {
    this.err = null;
  }

  /** Returns true if field err is set (has been assigned a value) and false otherwise */
  public boolean isSetErr() {
    return this.err != null;
  }

  public void setErrIsSet(boolean value) {
    if (!value) {
      this.err = null;
    }
  }

  @Override
  public void setFieldValue(_Fields field, java.lang.Object value) {
    // A null value unsets the field, which is the same as storing null.
    switch (field) {
    case OUT:
      if (value == null) {
        unsetOut();
      } else {
        setOut((java.lang.String)value);
      }
      break;

    case ERR:
      if (value == null) {
        unsetErr();
      } else {
        setErr((java.lang.String)value);
      }
      break;

    }
  }

  @Override
  public java.lang.Object getFieldValue(_Fields field) {
    switch (field) {
    case OUT:
      return getOut();

    case ERR:
      return getErr();

    }
    // Reached only for a constant that the switch does not handle; both current constants return
    // above.
    throw new java.lang.IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException.
    if (field == null) {
      throw new java.lang.IllegalArgumentException();
    }

    switch (field) {
    case OUT:
      return isSetOut();
    case ERR:
      return isSetErr();
    }
    throw new java.lang.IllegalStateException();
  }

  @Override
  public boolean equals(java.lang.Object that) {
    if (that instanceof ExecuteResult)
      return this.equals((ExecuteResult)that);
    return false;
  }

  public boolean equals(ExecuteResult that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    // Presence is compared before value: both unset counts as equal, exactly one set counts as
    // unequal, and both set falls to String.equals. For example, out null versus out "" are
    // unequal because "" is set.
    boolean this_present_out = true && this.isSetOut();
    boolean that_present_out = true && that.isSetOut();
    if (this_present_out || that_present_out) {
      if (!(this_present_out && that_present_out))
        return false;
      if (!this.out.equals(that.out))
        return false;
    }

    boolean this_present_err = true && this.isSetErr();
    boolean that_present_err = true && that.isSetErr();
    if (this_present_err || that_present_err) {
      if (!(this_present_err && that_present_err))
        return false;
      if (!this.err.equals(that.err))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the presence flags together with the values, so objects that equals treats as equal
    // hash alike. For example, out null with err "a" hashes the list [false, true, "a"].
    java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

    boolean present_out = true && (isSetOut());
    list.add(present_out);
    if (present_out)
      list.add(out);

    boolean present_err = true && (isSetErr());
    list.add(present_err);
    if (present_err)
      list.add(err);

    return list.hashCode();
  }

  @Override
  public int compareTo(ExecuteResult other) {
    // Objects of different runtime classes are ordered by class name before any field is looked
    // at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // An unset field sorts before a set one, because Boolean.compare(false, true) is negative; out
    // is compared fully before err.
    lastComparison = java.lang.Boolean.compare(isSetOut(), other.isSetOut());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOut()) {
      // Both values are non-null here because both sides reported out as set.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.out, other.out);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = java.lang.Boolean.compare(isSetErr(), other.isSetErr());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetErr()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.err, other.err);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Dispatches to the standard or tuple scheme registered for this protocol's scheme class.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public java.lang.String toString() {
    // Unset fields print as the literal text null, so the output cannot tell an unset field from
    // the string "null".
    java.lang.StringBuilder sb = new java.lang.StringBuilder("ExecuteResult(");
    boolean first = true;

    sb.append("out:");
    if (this.out == null) {
      sb.append("null");
    } else {
      sb.append(this.out);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("err:");
    if (this.err == null) {
      sb.append("null");
    } else {
      sb.append(this.err);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  // With no required fields this accepts any state, including both fields null, so both read paths
  // and the standard write pass through it.
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    // check for sub-struct validity
  }

  // Java serialization writes the compact Thrift encoding to the stream, and any TException is
  // rethrown wrapped in an IOException.
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
    try {
      // Fills only the fields that the encoded data contains; the rest keep their default of null.
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class ExecuteResultStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public ExecuteResultStandardScheme getScheme() {
      return new ExecuteResultStandardScheme();
    }
  }

  private static class ExecuteResultStandardScheme extends org.apache.thrift.scheme.StandardScheme<ExecuteResult> {

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, ExecuteResult struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Fields are consumed in whatever order they arrive until the STOP marker, so field order
        // on the wire does not matter.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OUT
            // A field whose id matches but whose wire type is not STRING is skipped, leaving the
            // current value untouched instead of failing.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.out = iprot.readString();
              struct.setOutIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ERR
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.err = iprot.readString();
              struct.setErrIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are skipped over, so extra fields in the input do not break
            // reading.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, ExecuteResult struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // A null field is left out of the output entirely, and a reader then sees it as unset.
      if (struct.out != null) {
        oprot.writeFieldBegin(OUT_FIELD_DESC);
        oprot.writeString(struct.out);
        oprot.writeFieldEnd();
      }
      if (struct.err != null) {
        oprot.writeFieldBegin(ERR_FIELD_DESC);
        oprot.writeString(struct.err);
        oprot.writeFieldEnd();
      }
      // The STOP marker ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ExecuteResultTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public ExecuteResultTupleScheme getScheme() {
      return new ExecuteResultTupleScheme();
    }
  }

  private static class ExecuteResultTupleScheme extends org.apache.thrift.scheme.TupleScheme<ExecuteResult> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, ExecuteResult struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Bit 0 marks out and bit 1 marks err. For example, with out set and err null the bitset is
      // {0} and only the out string follows it.
      java.util.BitSet optionals = new java.util.BitSet();
      if (struct.isSetOut()) {
        optionals.set(0);
      }
      if (struct.isSetErr()) {
        optionals.set(1);
      }
      // The width of 2 bits must match readBitSet(2) on the reading side.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetOut()) {
        oprot.writeString(struct.out);
      }
      if (struct.isSetErr()) {
        oprot.writeString(struct.err);
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, ExecuteResult struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Tuple data carries no field ids or types, so both ends must agree on this exact bit layout
      // and value order.
      java.util.BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.out = iprot.readString();
        struct.setOutIsSet(true);
      }
      if (incoming.get(1)) {
        struct.err = iprot.readString();
        struct.setErrIsSet(true);
      }
    }
  }

}

