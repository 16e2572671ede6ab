/*
 * Defines the wire contract for four calls to a cash-side sync agent, together with the Java types
 * that carry them over Thrift. On the calling side, Client writes a named *_args struct through
 * sendBase for each method and then blocks in receiveBase to fill the matching *_result struct. On
 * the serving side, Processor maps each method name to a ProcessFunction. That function decodes
 * the *_args, calls the Iface implementation and returns the *_result to be written back. Every
 * struct is serialized through its StandardScheme, which writes only non-null object fields and,
 * when reading, skips unknown or mistyped fields.
 */
package su.obvaza.meldevex.cashcommunication.thriftapi;

/**
 * Thrift service of the cash-side sync agent, in Thrift 0.10 Java output style (async client and
 * processor left out, as nothing here uses them). Written for this build from the calls of 019:
 * service CashCommunicationService {
 *   void load(1: string loadScript, 2: SyncConfigInfo configInfo),
 *   void unload(1: string unloadScript, 2: string fromDate, 3: string toDate, 4: string shopId,
 *               5: string cashCode, 6: SyncConfigInfo configInfo),
 *   ExecuteResult execute(1: string command, 2: bool isNewThread),
 *   void reconfigureSyncProperties(1: SyncConfigInfo configInfo)
 * }
 */

@SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
public class CashCommunicationService {

  // Both sides share this contract. Client implements it by sending requests, and a server passes
  // its own implementation to Processor, which calls these methods once the arguments are decoded.
  // No method is one-way, so even a void call waits for a reply.
  public interface Iface {

    /**
     * load carries a script string and a SyncConfigInfo, which travel as field ids 1 and 2 of
     * load_args.
     */
    public void load(java.lang.String loadScript, SyncConfigInfo configInfo) throws org.apache.thrift.TException;

    /**
     * unload sends its six arguments in declaration order as field ids 1 to 6 of unload_args. None
     * is required on the wire, so a null string is simply not written.
     */
    public void unload(java.lang.String unloadScript, java.lang.String fromDate, java.lang.String toDate, java.lang.String shopId, java.lang.String cashCode, SyncConfigInfo configInfo) throws org.apache.thrift.TException;

    /**
     * execute is the only call that returns a value. The ExecuteResult travels as field 0 of
     * execute_result, and Client throws when that field is absent.
     */
    public ExecuteResult execute(java.lang.String command, boolean isNewThread) throws org.apache.thrift.TException;

    /**
     * This call sends only the config struct, as field 1 of its args.
     */
    public void reconfigureSyncProperties(SyncConfigInfo configInfo) throws org.apache.thrift.TException;

  }

  // A synchronous client over the input and output protocols kept by TServiceClient. Each public
  // call runs send_X and then recv_X, so the reply is fully read before the method returns and
  // before the next request can be written.
  public static class Client extends org.apache.thrift.TServiceClient implements Iface {
    /**
     * Lets wiring code build clients from protocols without naming a constructor. Both overloads
     * forward to the matching Client constructor.
     */
    public static class Factory implements org.apache.thrift.TServiceClientFactory<Client> {
      public Factory() {}
      @Override
      public Client getClient(org.apache.thrift.protocol.TProtocol prot) {
        return new Client(prot);
      }
      @Override
      public Client getClient(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot) {
        return new Client(iprot, oprot);
      }
    }

    /**
     * Uses one protocol object both for reading replies and for writing requests, which is the
     * usual setup over a single socket transport.
     */
    public Client(org.apache.thrift.protocol.TProtocol prot)
    {
      super(prot, prot);
    }

    /**
     * Takes separate input and output protocols, for setups where requests and replies use
     * different streams or encodings.
     */
    public Client(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.protocol.TProtocol oprot) {
      super(iprot, oprot);
    }

    @Override
    public void load(java.lang.String loadScript, SyncConfigInfo configInfo) throws org.apache.thrift.TException
    {
      // The call completes only when recv_load returns. A transport failure, or an exception
      // message sent back by the server, surfaces here as a TException.
      send_load(loadScript, configInfo);
      recv_load();
    }

    public void send_load(java.lang.String loadScript, SyncConfigInfo configInfo) throws org.apache.thrift.TException
    {
      // A fresh args struct is built for each call. The setters store references, so the caller's
      // configInfo object is serialized as it is, without being copied first.
      load_args args = new load_args();
      args.setLoadScript(loadScript);
      args.setConfigInfo(configInfo);
      // sendBase frames the struct as a CALL message under the name "load". Processor on the other
      // side uses that same name as its lookup key.
      sendBase("load", args);
    }

    public void recv_load() throws org.apache.thrift.TException
    {
      // load_result has no fields, so reading it only consumes the reply. receiveBase turns an
      // EXCEPTION reply into a thrown TApplicationException before this point is reached.
      load_result result = new load_result();
      receiveBase(result, "load");
      return;
    }

    @Override
    public void unload(java.lang.String unloadScript, java.lang.String fromDate, java.lang.String toDate, java.lang.String shopId, java.lang.String cashCode, SyncConfigInfo configInfo) throws org.apache.thrift.TException
    {
      // Follows the same blocking pattern as load: nothing is returned, but the method returns
      // only after the server has answered.
      send_unload(unloadScript, fromDate, toDate, shopId, cashCode, configInfo);
      recv_unload();
    }

    public void send_unload(java.lang.String unloadScript, java.lang.String fromDate, java.lang.String toDate, java.lang.String shopId, java.lang.String cashCode, SyncConfigInfo configInfo) throws org.apache.thrift.TException
    {
      // Each argument goes into its own field. A null argument leaves its field unset, and the
      // scheme then leaves it out of the message instead of sending an empty value.
      unload_args args = new unload_args();
      args.setUnloadScript(unloadScript);
      args.setFromDate(fromDate);
      args.setToDate(toDate);
      args.setShopId(shopId);
      args.setCashCode(cashCode);
      args.setConfigInfo(configInfo);
      sendBase("unload", args);
    }

    public void recv_unload() throws org.apache.thrift.TException
    {
      // The result is empty again. Waiting for it here is what makes unload synchronous.
      unload_result result = new unload_result();
      receiveBase(result, "unload");
      return;
    }

    @Override
    public ExecuteResult execute(java.lang.String command, boolean isNewThread) throws org.apache.thrift.TException
    {
      // Unlike the void calls, this reply carries data, so the value decoded by recv_execute is
      // returned directly.
      send_execute(command, isNewThread);
      return recv_execute();
    }

    public void send_execute(java.lang.String command, boolean isNewThread) throws org.apache.thrift.TException
    {
      execute_args args = new execute_args();
      args.setCommand(command);
      // setIsNewThread also sets the presence bit. A primitive cannot be null, so that bit is the
      // only record that a value was given.
      args.setIsNewThread(isNewThread);
      sendBase("execute", args);
    }

    public ExecuteResult recv_execute() throws org.apache.thrift.TException
    {
      execute_result result = new execute_result();
      receiveBase(result, "execute");
      // The server fills success with whatever its Iface.execute returned. If that value was null,
      // the field is never written, isSetSuccess is false here, and the call fails with
      // MISSING_RESULT instead of returning null.
      if (result.isSetSuccess()) {
        return result.success;
      }
      throw new org.apache.thrift.TApplicationException(org.apache.thrift.TApplicationException.MISSING_RESULT, "execute failed: unknown result");
    }

    @Override
    public void reconfigureSyncProperties(SyncConfigInfo configInfo) throws org.apache.thrift.TException
    {
      // Same send-then-wait pattern as the other calls, with a single struct argument.
      send_reconfigureSyncProperties(configInfo);
      recv_reconfigureSyncProperties();
    }

    public void send_reconfigureSyncProperties(SyncConfigInfo configInfo) throws org.apache.thrift.TException
    {
      reconfigureSyncProperties_args args = new reconfigureSyncProperties_args();
      // configInfo is the only field. If it is null, the request carries an empty args struct.
      args.setConfigInfo(configInfo);
      sendBase("reconfigureSyncProperties", args);
    }

    public void recv_reconfigureSyncProperties() throws org.apache.thrift.TException
    {
      reconfigureSyncProperties_result result = new reconfigureSyncProperties_result();
      receiveBase(result, "reconfigureSyncProperties");
      return;
    }

  }
  // Server-side dispatcher. TBaseProcessor reads the incoming message name and finds the
  // ProcessFunction registered under it. That function decodes the args, calls the wrapped Iface
  // and writes the result back as the reply.
  public static class Processor<I extends Iface> extends org.apache.thrift.TBaseProcessor<I> implements org.apache.thrift.TProcessor {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(Processor.class.getName());
    /**
     * The public constructor starts from an empty map, so exactly the four calls of this service
     * are dispatched.
     */
    public Processor(I iface) {
      super(iface, getProcessMap(new java.util.HashMap<java.lang.String, org.apache.thrift.ProcessFunction<I, ? extends org.apache.thrift.TBase>>()));
    }

    /**
     * This variant lets a subclass pass a map that already holds extra entries. getProcessMap then
     * adds the four calls to that same map, replacing any subclass entry stored under one of their
     * names.
     */
    protected Processor(I iface, java.util.Map<java.lang.String, org.apache.thrift.ProcessFunction<I, ? extends org.apache.thrift.TBase>> processMap) {
      super(iface, getProcessMap(processMap));
    }

    /**
     * Registers one ProcessFunction under each name that Client passes to sendBase. The strings
     * must match exactly; a request whose name has no entry is not dispatched to the Iface.
     */
    private static <I extends Iface> java.util.Map<java.lang.String,  org.apache.thrift.ProcessFunction<I, ? extends org.apache.thrift.TBase>> getProcessMap(java.util.Map<java.lang.String, org.apache.thrift.ProcessFunction<I, ? extends  org.apache.thrift.TBase>> processMap) {
      processMap.put("load", new load());
      processMap.put("unload", new unload());
      processMap.put("execute", new execute());
      processMap.put("reconfigureSyncProperties", new reconfigureSyncProperties());
      return processMap;
    }

    /**
     * Handler for load. The ProcessFunction base obtains empty args from getEmptyArgsInstance,
     * reads the request into them, calls getResult, and writes the returned struct as the reply.
     */
    public static class load<I extends Iface> extends org.apache.thrift.ProcessFunction<I, load_args> {
      public load() {
        super("load");
      }

      /**
       * A new instance is created per request, so decoded arguments are never shared between
       * calls.
       */
      @Override
      public load_args getEmptyArgsInstance() {
        return new load_args();
      }

      /**
       * false means a reply is always written, even though load_result is empty. recv_load on the
       * client waits for that reply.
       */
      @Override
      protected boolean isOneway() {
        return false;
      }

      @Override
      public load_result getResult(I iface, load_args args) throws org.apache.thrift.TException {
        load_result result = new load_result();
        // Arguments go straight from the decoded struct to the implementation, so a field missing
        // from the request arrives as null.
        iface.load(args.loadScript, args.configInfo);
        return result;
      }
    }

    /**
     * Handler for unload, built the same way as the one for load but with six decoded arguments.
     */
    public static class unload<I extends Iface> extends org.apache.thrift.ProcessFunction<I, unload_args> {
      public unload() {
        super("unload");
      }

      @Override
      public unload_args getEmptyArgsInstance() {
        return new unload_args();
      }

      @Override
      protected boolean isOneway() {
        return false;
      }

      @Override
      public unload_result getResult(I iface, unload_args args) throws org.apache.thrift.TException {
        unload_result result = new unload_result();
        // Arguments are passed by field, not by their position in the message, because the reader
        // fills fields by id. The order in which the client wrote them therefore does not matter.
        iface.unload(args.unloadScript, args.fromDate, args.toDate, args.shopId, args.cashCode, args.configInfo);
        return result;
      }
    }

    /**
     * Handler for execute; it is the only handler that puts a value into its result.
     */
    public static class execute<I extends Iface> extends org.apache.thrift.ProcessFunction<I, execute_args> {
      public execute() {
        super("execute");
      }

      @Override
      public execute_args getEmptyArgsInstance() {
        return new execute_args();
      }

      @Override
      protected boolean isOneway() {
        return false;
      }

      @Override
      public execute_result getResult(I iface, execute_args args) throws org.apache.thrift.TException {
        execute_result result = new execute_result();
        // The implementation's return value becomes field 0 of the reply. A null return is written
        // as a result with no fields.
        result.success = iface.execute(args.command, args.isNewThread);
        return result;
      }
    }

    /**
     * Handler for reconfigureSyncProperties, built like the others.
     */
    public static class reconfigureSyncProperties<I extends Iface> extends org.apache.thrift.ProcessFunction<I, reconfigureSyncProperties_args> {
      public reconfigureSyncProperties() {
        super("reconfigureSyncProperties");
      }

      @Override
      public reconfigureSyncProperties_args getEmptyArgsInstance() {
        return new reconfigureSyncProperties_args();
      }

      @Override
      protected boolean isOneway() {
        return false;
      }

      @Override
      public reconfigureSyncProperties_result getResult(I iface, reconfigureSyncProperties_args args) throws org.apache.thrift.TException {
        reconfigureSyncProperties_result result = new reconfigureSyncProperties_result();
        // Only configInfo is forwarded. A request that left it out passes null.
        iface.reconfigureSyncProperties(args.configInfo);
        return result;
      }
    }

  }

  // Request payload of load. Both fields are object references, so presence is tracked by null
  // alone and no bitfield is needed, unlike in execute_args.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class load_args implements org.apache.thrift.TBase<load_args, load_args._Fields>, java.io.Serializable, Cloneable, Comparable<load_args>   {
    // Descriptor handed to writeStructBegin. The field descriptors below carry the id and the wire
    // type that each field is written with.
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("load_args");

    // Field id 1 with wire type STRING. The reader matches a field by this id and checks this type
    // before decoding, so client and server must agree on both.
    private static final org.apache.thrift.protocol.TField LOAD_SCRIPT_FIELD_DESC = new org.apache.thrift.protocol.TField("loadScript", org.apache.thrift.protocol.TType.STRING, (short)1);
    private static final org.apache.thrift.protocol.TField CONFIG_INFO_FIELD_DESC = new org.apache.thrift.protocol.TField("configInfo", org.apache.thrift.protocol.TType.STRUCT, (short)2);

    // Maps a protocol's scheme class to the factory that reads and writes this struct. read and
    // write look up the factory by getScheme(), and StandardScheme is the only scheme registered
    // here.
    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new load_argsStandardSchemeFactory());
    }

    // Public so that the scheme and Processor can read and write it directly. Null means unset.
    // Despite the trailing note, validate accepts null here, and the metadata marks the field
    // DEFAULT.
    public java.lang.String loadScript; // required
    public SyncConfigInfo configInfo; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      /**
       * Each constant pairs a Thrift field id with its name. fieldForId and findByName resolve
       * incoming ids and names to these constants.
       */
      LOAD_SCRIPT((short)1, "loadScript"),
      CONFIG_INFO((short)2, "configInfo");

      /**
       * Name index filled once, in the static block below, from every constant; findByName is then
       * a single hash lookup.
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
        // A switch on the id. An id this struct does not declare yields null, which fieldForId
        // passes on to its caller.
        switch(fieldId) {
          case 1: // LOAD_SCRIPT
            return LOAD_SCRIPT;
          case 2: // CONFIG_INFO
            return CONFIG_INFO;
          default:
            return null;
        }
      }

      /**
       * Find the _Fields constant that matches fieldId, throwing an exception
       * if it is not found.
       */
      public static _Fields findByThriftIdOrThrow(int fieldId) {
        // Turns an unknown id into an IllegalArgumentException. For example, id 3 gives "Field 3
        // doesn't exist!", since this struct stops at 2.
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

      /**
       * Kept as a short because Thrift field ids are 16-bit values on the wire.
       */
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
      // The EnumMap keeps its entries in declaration order. The filled map is wrapped read-only
      // and then registered by class, so generic Thrift utilities can look up the field types of
      // this struct.
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      // DEFAULT requirement: the field may be absent on the wire without failing validation.
      tmpMap.put(_Fields.LOAD_SCRIPT, new org.apache.thrift.meta_data.FieldMetaData("loadScript", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.CONFIG_INFO, new org.apache.thrift.meta_data.FieldMetaData("configInfo", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, SyncConfigInfo.class)));
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      // The registration runs once, when load_args is first initialized.
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(load_args.class, metaDataMap);
    }

    // Used by the reader and by Processor. Both fields start as null, that is, unset.
    public load_args() {
    }

    // Convenience constructor. It keeps the references it is given instead of copying them.
    public load_args(
      java.lang.String loadScript,
      SyncConfigInfo configInfo)
    {
      this();
      this.loadScript = loadScript;
      this.configInfo = configInfo;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public load_args(load_args other) {
      // Copies only the fields that are set. The string is shared because strings are immutable,
      // while a new SyncConfigInfo is built from the other's configInfo so the two structs do not
      // hold the same object.
      if (other.isSetLoadScript()) {
        this.loadScript = other.loadScript;
      }
      if (other.isSetConfigInfo()) {
        this.configInfo = new SyncConfigInfo(other.configInfo);
      }
    }

    @Override
    public load_args deepCopy() {
      return new load_args(this);
    }

    @Override
    public void clear() {
      // Setting a field to null is the same as unsetting it, because presence here is just
      // null-ness.
      this.loadScript = null;
      this.configInfo = null;
    }

    public java.lang.String getLoadScript() {
      return this.loadScript;
    }

    // Returns this so that calls can be chained, as in new
    // load_args().setLoadScript(s).setConfigInfo(c).
    public load_args setLoadScript(java.lang.String loadScript) {
      this.loadScript = loadScript;
      return this;
    }

    public void unsetLoadScript() {
      this.loadScript = null;
    }

    /** Returns true if field loadScript is set (has been assigned a value) and false otherwise */
    public boolean isSetLoadScript() {
      return this.loadScript != null;
    }

    // Only false has an effect, since true cannot create a value. The reader calls it with true
    // after it has already assigned the field.
    public void setLoadScriptIsSet(boolean value) {
      if (!value) {
        this.loadScript = null;
      }
    }

    public SyncConfigInfo getConfigInfo() {
      return this.configInfo;
    }

    public load_args setConfigInfo(SyncConfigInfo configInfo) {
      this.configInfo = configInfo;
      return this;
    }

    public void unsetConfigInfo() {
      this.configInfo = null;
    }

    /** Returns true if field configInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetConfigInfo() {
      return this.configInfo != null;
    }

    public void setConfigInfoIsSet(boolean value) {
      if (!value) {
        this.configInfo = null;
      }
    }

    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      case LOAD_SCRIPT:
        if (value == null) {
          unsetLoadScript();
        } else {
          setLoadScript((java.lang.String)value);
        }
        break;

      case CONFIG_INFO:
        if (value == null) {
          unsetConfigInfo();
        } else {
          setConfigInfo((SyncConfigInfo)value);
        }
        break;

      }
    }

    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      // Generic getter. A null field makes the switch throw NullPointerException, and any constant
      // with no case falls through to the IllegalStateException.
      switch (field) {
      case LOAD_SCRIPT:
        return getLoadScript();

      case CONFIG_INFO:
        return getConfigInfo();

      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      // Unlike getFieldValue, a null field is rejected up front with an IllegalArgumentException.
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      case LOAD_SCRIPT:
        return isSetLoadScript();
      case CONFIG_INFO:
        return isSetConfigInfo();
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof load_args)
        return this.equals((load_args)that);
      return false;
    }

    // Two fields match when both are unset, or when both are set with equal values. If one is set
    // and the other is not, the structs are unequal.
    public boolean equals(load_args that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_loadScript = true && this.isSetLoadScript();
      boolean that_present_loadScript = true && that.isSetLoadScript();
      if (this_present_loadScript || that_present_loadScript) {
        if (!(this_present_loadScript && that_present_loadScript))
          return false;
        if (!this.loadScript.equals(that.loadScript))
          return false;
      }

      boolean this_present_configInfo = true && this.isSetConfigInfo();
      boolean that_present_configInfo = true && that.isSetConfigInfo();
      if (this_present_configInfo || that_present_configInfo) {
        if (!(this_present_configInfo && that_present_configInfo))
          return false;
        if (!this.configInfo.equals(that.configInfo))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      // Adds a presence flag before each set value so that hashCode agrees with equals. An unset
      // field adds only false; for example, both fields unset hash as the list [false, false].
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      boolean present_loadScript = true && (isSetLoadScript());
      list.add(present_loadScript);
      if (present_loadScript)
        list.add(loadScript);

      boolean present_configInfo = true && (isSetConfigInfo());
      list.add(present_configInfo);
      if (present_configInfo)
        list.add(configInfo);

      return list.hashCode();
    }

    @Override
    public int compareTo(load_args other) {
      // When the classes differ, ordering is by class name. Otherwise fields are compared in id
      // order: an unset field sorts before a set one, and set values are compared with
      // TBaseHelper.
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      // Boolean.compare(false, true) is -1, so a struct without loadScript sorts before one that
      // has it, whatever configInfo holds.
      lastComparison = java.lang.Boolean.compare(isSetLoadScript(), other.isSetLoadScript());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetLoadScript()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.loadScript, other.loadScript);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = java.lang.Boolean.compare(isSetConfigInfo(), other.isSetConfigInfo());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetConfigInfo()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.configInfo, other.configInfo);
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
      // Delegates to the scheme matching the protocol. The factory creates a new scheme object for
      // each call.
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public java.lang.String toString() {
      // Prints every field, set or not, as name:value pairs in id order, for example
      // load_args(loadScript:x, configInfo:null). The first flag only controls where the separator
      // goes.
      java.lang.StringBuilder sb = new java.lang.StringBuilder("load_args(");
      boolean first = true;

      sb.append("loadScript:");
      if (this.loadScript == null) {
        sb.append("null");
      } else {
        sb.append(this.loadScript);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("configInfo:");
      if (this.configInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.configInfo);
      }
      first = false;
      sb.append(")");
      return sb.toString();
    }

    // There are no required fields to check. It validates configInfo only when present, and the
    // scheme calls it on both read and write.
    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
      if (configInfo != null) {
        configInfo.validate();
      }
    }

    // Java serialization goes through Thrift's compact protocol over the object stream. A
    // TException is wrapped in an IOException because writeObject may only throw IOException.
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    // The mirror of writeObject: the compact protocol reads the struct back from the object
    // stream.
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    // Returns a new scheme each time. The scheme holds no state, so each call costs only an
    // allocation.
    private static class load_argsStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public load_argsStandardScheme getScheme() {
        return new load_argsStandardScheme();
      }
    }

    private static class load_argsStandardScheme extends org.apache.thrift.scheme.StandardScheme<load_args> {

      /**
       * Reads fields until the STOP marker, in whatever order they arrive. A known id with the
       * expected type is decoded. A known id with another type, or an unknown id, is skipped as a
       * whole, so extra fields sent by a peer do not stop the decoding.
       */
      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, load_args struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 1: // LOAD_SCRIPT
              if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                struct.loadScript = iprot.readString();
                struct.setLoadScriptIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 2: // CONFIG_INFO
              if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
                // A new nested struct is built before reading, so nothing from an earlier value of
                // the field is kept.
                struct.configInfo = new SyncConfigInfo();
                struct.configInfo.read(iprot);
                struct.setConfigInfoIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, load_args struct) throws org.apache.thrift.TException {
        // validate runs before anything is written, so a failing nested struct leaves no partial
        // struct in the output.
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // A null field is left out of the message instead of being sent empty. The reader then
        // leaves it null, so null survives the round trip.
        if (struct.loadScript != null) {
          oprot.writeFieldBegin(LOAD_SCRIPT_FIELD_DESC);
          oprot.writeString(struct.loadScript);
          oprot.writeFieldEnd();
        }
        if (struct.configInfo != null) {
          oprot.writeFieldBegin(CONFIG_INFO_FIELD_DESC);
          struct.configInfo.write(oprot);
          oprot.writeFieldEnd();
        }
        // The STOP marker ends the field list. The reader's loop depends on it to know the struct
        // is complete.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

  // Reply payload of load. It has no fields, so it only confirms that the call finished, and every
  // accessor that switches on _Fields has no cases.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class load_result implements org.apache.thrift.TBase<load_result, load_result._Fields>, java.io.Serializable, Cloneable, Comparable<load_result>   {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("load_result");


    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new load_resultStandardSchemeFactory());
    }


    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
/**
 * The enum has no constants, so findByThriftId returns null for every id and findByName never
 * finds a match.
 */
;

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
        switch(fieldId) {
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
    public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      // The map is registered even though it is empty, so a lookup by class still finds an entry.
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(load_result.class, metaDataMap);
    }

    public load_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public load_result(load_result other) {
    }

    @Override
    public load_result deepCopy() {
      return new load_result(this);
    }

    @Override
    public void clear() {
    }

    // No _Fields constant exists, so the only possible argument is null, and switching on null
    // throws NullPointerException.
    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      }
    }

    // This method can never return a value; every call ends in an exception.
    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof load_result)
        return this.equals((load_result)that);
      return false;
    }

    // Any two instances are equal, and the hashCode below is the hash of an empty list, which
    // keeps the two consistent.
    public boolean equals(load_result that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      return true;
    }

    @Override
    public int hashCode() {
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      // An empty ArrayList hashes to 1, so every load_result has hash code 1.
      return list.hashCode();
    }

    @Override
    public int compareTo(load_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      // Two instances of this class always compare as equal.
      return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
      }

    @Override
    public java.lang.String toString() {
      // Always prints load_result().
      java.lang.StringBuilder sb = new java.lang.StringBuilder("load_result(");
      boolean first = true;

      sb.append(")");
      return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private static class load_resultStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public load_resultStandardScheme getScheme() {
        return new load_resultStandardScheme();
      }
    }

    private static class load_resultStandardScheme extends org.apache.thrift.scheme.StandardScheme<load_result> {

      /**
       * Still reads up to STOP and skips every field. A reply carrying extra fields is therefore
       * consumed whole, and the stream stays aligned for the next message.
       */
      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, load_result struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, load_result struct) throws org.apache.thrift.TException {
        struct.validate();

        // Writes an empty struct: the begin, the STOP marker and the end.
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

  // Request payload of unload: five strings and the config struct, with the presence of each
  // tracked by null.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class unload_args implements org.apache.thrift.TBase<unload_args, unload_args._Fields>, java.io.Serializable, Cloneable, Comparable<unload_args>   {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("unload_args");

    // Ids 1 to 6 follow the order of the method's parameters. The strings are written with type
    // STRING, and configInfo with type STRUCT.
    private static final org.apache.thrift.protocol.TField UNLOAD_SCRIPT_FIELD_DESC = new org.apache.thrift.protocol.TField("unloadScript", org.apache.thrift.protocol.TType.STRING, (short)1);
    private static final org.apache.thrift.protocol.TField FROM_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("fromDate", org.apache.thrift.protocol.TType.STRING, (short)2);
    private static final org.apache.thrift.protocol.TField TO_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("toDate", org.apache.thrift.protocol.TType.STRING, (short)3);
    private static final org.apache.thrift.protocol.TField SHOP_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("shopId", org.apache.thrift.protocol.TType.STRING, (short)4);
    private static final org.apache.thrift.protocol.TField CASH_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("cashCode", org.apache.thrift.protocol.TType.STRING, (short)5);
    private static final org.apache.thrift.protocol.TField CONFIG_INFO_FIELD_DESC = new org.apache.thrift.protocol.TField("configInfo", org.apache.thrift.protocol.TType.STRUCT, (short)6);

    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new unload_argsStandardSchemeFactory());
    }

    // All six fields are public and start null. A field that is still null when written is left
    // out of the message.
    public java.lang.String unloadScript; // required
    public java.lang.String fromDate; // required
    public java.lang.String toDate; // required
    public java.lang.String shopId; // required
    public java.lang.String cashCode; // required
    public SyncConfigInfo configInfo; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      /**
       * For example, findByThriftId(4) gives SHOP_ID, and findByName("cashCode") gives CASH_CODE.
       */
      UNLOAD_SCRIPT((short)1, "unloadScript"),
      FROM_DATE((short)2, "fromDate"),
      TO_DATE((short)3, "toDate"),
      SHOP_ID((short)4, "shopId"),
      CASH_CODE((short)5, "cashCode"),
      CONFIG_INFO((short)6, "configInfo");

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
        switch(fieldId) {
          case 1: // UNLOAD_SCRIPT
            return UNLOAD_SCRIPT;
          case 2: // FROM_DATE
            return FROM_DATE;
          case 3: // TO_DATE
            return TO_DATE;
          case 4: // SHOP_ID
            return SHOP_ID;
          case 5: // CASH_CODE
            return CASH_CODE;
          case 6: // CONFIG_INFO
            return CONFIG_INFO;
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
        // findByThriftIdOrThrow(7) throws "Field 7 doesn't exist!" because the ids end at 6.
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
      // All six entries are DEFAULT, so validate requires none of the fields.
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.UNLOAD_SCRIPT, new org.apache.thrift.meta_data.FieldMetaData("unloadScript", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.FROM_DATE, new org.apache.thrift.meta_data.FieldMetaData("fromDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.TO_DATE, new org.apache.thrift.meta_data.FieldMetaData("toDate", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.SHOP_ID, new org.apache.thrift.meta_data.FieldMetaData("shopId", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.CASH_CODE, new org.apache.thrift.meta_data.FieldMetaData("cashCode", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.CONFIG_INFO, new org.apache.thrift.meta_data.FieldMetaData("configInfo", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, SyncConfigInfo.class)));
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(unload_args.class, metaDataMap);
    }

    public unload_args() {
    }

    // Stores the six references as given, in parameter order.
    public unload_args(
      java.lang.String unloadScript,
      java.lang.String fromDate,
      java.lang.String toDate,
      java.lang.String shopId,
      java.lang.String cashCode,
      SyncConfigInfo configInfo)
    {
      this();
      this.unloadScript = unloadScript;
      this.fromDate = fromDate;
      this.toDate = toDate;
      this.shopId = shopId;
      this.cashCode = cashCode;
      this.configInfo = configInfo;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public unload_args(unload_args other) {
      // The five string fields are shared by reference, since strings are immutable. Only
      // configInfo is rebuilt as a new SyncConfigInfo.
      if (other.isSetUnloadScript()) {
        this.unloadScript = other.unloadScript;
      }
      if (other.isSetFromDate()) {
        this.fromDate = other.fromDate;
      }
      if (other.isSetToDate()) {
        this.toDate = other.toDate;
      }
      if (other.isSetShopId()) {
        this.shopId = other.shopId;
      }
      if (other.isSetCashCode()) {
        this.cashCode = other.cashCode;
      }
      if (other.isSetConfigInfo()) {
        this.configInfo = new SyncConfigInfo(other.configInfo);
      }
    }

    @Override
    public unload_args deepCopy() {
      return new unload_args(this);
    }

    @Override
    public void clear() {
      // Clearing sets all six fields back to null, their unset state.
      this.unloadScript = null;
      this.fromDate = null;
      this.toDate = null;
      this.shopId = null;
      this.cashCode = null;
      this.configInfo = null;
    }

    public java.lang.String getUnloadScript() {
      return this.unloadScript;
    }

    public unload_args setUnloadScript(java.lang.String unloadScript) {
      this.unloadScript = unloadScript;
      return this;
    }

    public void unsetUnloadScript() {
      this.unloadScript = null;
    }

    /** Returns true if field unloadScript is set (has been assigned a value) and false otherwise */
    public boolean isSetUnloadScript() {
      return this.unloadScript != null;
    }

    public void setUnloadScriptIsSet(boolean value) {
      if (!value) {
        this.unloadScript = null;
      }
    }

    public java.lang.String getFromDate() {
      return this.fromDate;
    }

    // Dates travel as plain strings. No format is checked in this class, so the receiver gets
    // whatever text the caller passed.
    public unload_args setFromDate(java.lang.String fromDate) {
      this.fromDate = fromDate;
      return this;
    }

    public void unsetFromDate() {
      this.fromDate = null;
    }

    /** Returns true if field fromDate is set (has been assigned a value) and false otherwise */
    public boolean isSetFromDate() {
      return this.fromDate != null;
    }

    public void setFromDateIsSet(boolean value) {
      if (!value) {
        this.fromDate = null;
      }
    }

    public java.lang.String getToDate() {
      return this.toDate;
    }

    public unload_args setToDate(java.lang.String toDate) {
      this.toDate = toDate;
      return this;
    }

    public void unsetToDate() {
      this.toDate = null;
    }

    /** Returns true if field toDate is set (has been assigned a value) and false otherwise */
    public boolean isSetToDate() {
      return this.toDate != null;
    }

    public void setToDateIsSet(boolean value) {
      if (!value) {
        this.toDate = null;
      }
    }

    public java.lang.String getShopId() {
      return this.shopId;
    }

    // Like every setter here, it stores the value and returns this for chaining. Passing null
    // unsets the field.
    public unload_args setShopId(java.lang.String shopId) {
      this.shopId = shopId;
      return this;
    }

    public void unsetShopId() {
      this.shopId = null;
    }

    /** Returns true if field shopId is set (has been assigned a value) and false otherwise */
    public boolean isSetShopId() {
      return this.shopId != null;
    }

    public void setShopIdIsSet(boolean value) {
      if (!value) {
        this.shopId = null;
      }
    }

    public java.lang.String getCashCode() {
      return this.cashCode;
    }

    public unload_args setCashCode(java.lang.String cashCode) {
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

    public SyncConfigInfo getConfigInfo() {
      return this.configInfo;
    }

    public unload_args setConfigInfo(SyncConfigInfo configInfo) {
      this.configInfo = configInfo;
      return this;
    }

    public void unsetConfigInfo() {
      this.configInfo = null;
    }

    /** Returns true if field configInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetConfigInfo() {
      return this.configInfo != null;
    }

    public void setConfigInfoIsSet(boolean value) {
      if (!value) {
        this.configInfo = null;
      }
    }

    // For example, setFieldValue(SHOP_ID, "101") sets shopId, while setFieldValue(SHOP_ID, null)
    // unsets it. A value that is not a String fails the cast.
    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      case UNLOAD_SCRIPT:
        if (value == null) {
          unsetUnloadScript();
        } else {
          setUnloadScript((java.lang.String)value);
        }
        break;

      case FROM_DATE:
        if (value == null) {
          unsetFromDate();
        } else {
          setFromDate((java.lang.String)value);
        }
        break;

      case TO_DATE:
        if (value == null) {
          unsetToDate();
        } else {
          setToDate((java.lang.String)value);
        }
        break;

      case SHOP_ID:
        if (value == null) {
          unsetShopId();
        } else {
          setShopId((java.lang.String)value);
        }
        break;

      case CASH_CODE:
        if (value == null) {
          unsetCashCode();
        } else {
          setCashCode((java.lang.String)value);
        }
        break;

      case CONFIG_INFO:
        if (value == null) {
          unsetConfigInfo();
        } else {
          setConfigInfo((SyncConfigInfo)value);
        }
        break;

      }
    }

    // Maps each constant to its getter. Unset fields come back as null.
    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      switch (field) {
      case UNLOAD_SCRIPT:
        return getUnloadScript();

      case FROM_DATE:
        return getFromDate();

      case TO_DATE:
        return getToDate();

      case SHOP_ID:
        return getShopId();

      case CASH_CODE:
        return getCashCode();

      case CONFIG_INFO:
        return getConfigInfo();

      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      // Reports presence as null-ness for all six fields. A null argument is rejected with an
      // IllegalArgumentException.
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      case UNLOAD_SCRIPT:
        return isSetUnloadScript();
      case FROM_DATE:
        return isSetFromDate();
      case TO_DATE:
        return isSetToDate();
      case SHOP_ID:
        return isSetShopId();
      case CASH_CODE:
        return isSetCashCode();
      case CONFIG_INFO:
        return isSetConfigInfo();
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof unload_args)
        return this.equals((unload_args)that);
      return false;
    }

    // Fields are checked in id order, and the first mismatch returns false. For example, structs
    // that differ only in toDate, null on one side and "x" on the other, fail at the toDate check.
    public boolean equals(unload_args that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_unloadScript = true && this.isSetUnloadScript();
      boolean that_present_unloadScript = true && that.isSetUnloadScript();
      if (this_present_unloadScript || that_present_unloadScript) {
        if (!(this_present_unloadScript && that_present_unloadScript))
          return false;
        if (!this.unloadScript.equals(that.unloadScript))
          return false;
      }

      boolean this_present_fromDate = true && this.isSetFromDate();
      boolean that_present_fromDate = true && that.isSetFromDate();
      if (this_present_fromDate || that_present_fromDate) {
        if (!(this_present_fromDate && that_present_fromDate))
          return false;
        if (!this.fromDate.equals(that.fromDate))
          return false;
      }

      boolean this_present_toDate = true && this.isSetToDate();
      boolean that_present_toDate = true && that.isSetToDate();
      if (this_present_toDate || that_present_toDate) {
        if (!(this_present_toDate && that_present_toDate))
          return false;
        if (!this.toDate.equals(that.toDate))
          return false;
      }

      boolean this_present_shopId = true && this.isSetShopId();
      boolean that_present_shopId = true && that.isSetShopId();
      if (this_present_shopId || that_present_shopId) {
        if (!(this_present_shopId && that_present_shopId))
          return false;
        if (!this.shopId.equals(that.shopId))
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

      boolean this_present_configInfo = true && this.isSetConfigInfo();
      boolean that_present_configInfo = true && that.isSetConfigInfo();
      if (this_present_configInfo || that_present_configInfo) {
        if (!(this_present_configInfo && that_present_configInfo))
          return false;
        if (!this.configInfo.equals(that.configInfo))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      // Adds up to twelve entries: a presence flag for each of the six fields, plus the value of
      // each field that is set.
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      boolean present_unloadScript = true && (isSetUnloadScript());
      list.add(present_unloadScript);
      if (present_unloadScript)
        list.add(unloadScript);

      boolean present_fromDate = true && (isSetFromDate());
      list.add(present_fromDate);
      if (present_fromDate)
        list.add(fromDate);

      boolean present_toDate = true && (isSetToDate());
      list.add(present_toDate);
      if (present_toDate)
        list.add(toDate);

      boolean present_shopId = true && (isSetShopId());
      list.add(present_shopId);
      if (present_shopId)
        list.add(shopId);

      boolean present_cashCode = true && (isSetCashCode());
      list.add(present_cashCode);
      if (present_cashCode)
        list.add(cashCode);

      boolean present_configInfo = true && (isSetConfigInfo());
      list.add(present_configInfo);
      if (present_configInfo)
        list.add(configInfo);

      return list.hashCode();
    }

    // unloadScript decides the order first, and each later field matters only when all earlier
    // ones tie. At every step an unset field sorts before a set one.
    @Override
    public int compareTo(unload_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = java.lang.Boolean.compare(isSetUnloadScript(), other.isSetUnloadScript());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetUnloadScript()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unloadScript, other.unloadScript);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = java.lang.Boolean.compare(isSetFromDate(), other.isSetFromDate());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetFromDate()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.fromDate, other.fromDate);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = java.lang.Boolean.compare(isSetToDate(), other.isSetToDate());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetToDate()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.toDate, other.toDate);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = java.lang.Boolean.compare(isSetShopId(), other.isSetShopId());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetShopId()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.shopId, other.shopId);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = java.lang.Boolean.compare(isSetCashCode(), other.isSetCashCode());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetCashCode()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.cashCode, other.cashCode);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = java.lang.Boolean.compare(isSetConfigInfo(), other.isSetConfigInfo());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetConfigInfo()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.configInfo, other.configInfo);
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
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    // Prints all six fields in id order, showing null for any that are unset.
    @Override
    public java.lang.String toString() {
      java.lang.StringBuilder sb = new java.lang.StringBuilder("unload_args(");
      boolean first = true;

      sb.append("unloadScript:");
      if (this.unloadScript == null) {
        sb.append("null");
      } else {
        sb.append(this.unloadScript);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("fromDate:");
      if (this.fromDate == null) {
        sb.append("null");
      } else {
        sb.append(this.fromDate);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("toDate:");
      if (this.toDate == null) {
        sb.append("null");
      } else {
        sb.append(this.toDate);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("shopId:");
      if (this.shopId == null) {
        sb.append("null");
      } else {
        sb.append(this.shopId);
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
      sb.append("configInfo:");
      if (this.configInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.configInfo);
      }
      first = false;
      sb.append(")");
      return sb.toString();
    }

    // Only the nested configInfo is validated, and only when it is present.
    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
      if (configInfo != null) {
        configInfo.validate();
      }
    }

    // Serialized through the compact protocol, as in load_args, with TException wrapped in
    // IOException.
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private static class unload_argsStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public unload_argsStandardScheme getScheme() {
        return new unload_argsStandardScheme();
      }
    }

    private static class unload_argsStandardScheme extends org.apache.thrift.scheme.StandardScheme<unload_args> {

      /**
       * Reads fields in any order until STOP. For example, a field 5 that arrives as I32 instead
       * of STRING is skipped and leaves cashCode null.
       */
      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, unload_args struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 1: // UNLOAD_SCRIPT
              if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                struct.unloadScript = iprot.readString();
                struct.setUnloadScriptIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 2: // FROM_DATE
              if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                struct.fromDate = iprot.readString();
                struct.setFromDateIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 3: // TO_DATE
              if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                struct.toDate = iprot.readString();
                struct.setToDateIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 4: // SHOP_ID
              if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                struct.shopId = iprot.readString();
                struct.setShopIdIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 5: // CASH_CODE
              if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                struct.cashCode = iprot.readString();
                struct.setCashCodeIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 6: // CONFIG_INFO
              if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
                // A new SyncConfigInfo reads its own fields from the stream, so the nested struct
                // is decoded in full before the loop goes on.
                struct.configInfo = new SyncConfigInfo();
                struct.configInfo.read(iprot);
                struct.setConfigInfoIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      /**
       * validate runs first, then each non-null field is written in id order.
       */
      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, unload_args struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // An unset string is left out entirely, so a receiver cannot tell a null from a field it
        // never had.
        if (struct.unloadScript != null) {
          oprot.writeFieldBegin(UNLOAD_SCRIPT_FIELD_DESC);
          oprot.writeString(struct.unloadScript);
          oprot.writeFieldEnd();
        }
        if (struct.fromDate != null) {
          oprot.writeFieldBegin(FROM_DATE_FIELD_DESC);
          oprot.writeString(struct.fromDate);
          oprot.writeFieldEnd();
        }
        if (struct.toDate != null) {
          oprot.writeFieldBegin(TO_DATE_FIELD_DESC);
          oprot.writeString(struct.toDate);
          oprot.writeFieldEnd();
        }
        if (struct.shopId != null) {
          oprot.writeFieldBegin(SHOP_ID_FIELD_DESC);
          oprot.writeString(struct.shopId);
          oprot.writeFieldEnd();
        }
        if (struct.cashCode != null) {
          oprot.writeFieldBegin(CASH_CODE_FIELD_DESC);
          oprot.writeString(struct.cashCode);
          oprot.writeFieldEnd();
        }
        if (struct.configInfo != null) {
          oprot.writeFieldBegin(CONFIG_INFO_FIELD_DESC);
          struct.configInfo.write(oprot);
          oprot.writeFieldEnd();
        }
        // STOP closes the field list, which the reader's loop waits for.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

  // Reply payload of unload. Like load_result, it has no fields and only marks that the call
  // completed.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class unload_result implements org.apache.thrift.TBase<unload_result, unload_result._Fields>, java.io.Serializable, Cloneable, Comparable<unload_result>   {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("unload_result");


    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new unload_resultStandardSchemeFactory());
    }


    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
/**
 * The enum has no constants, so every id and every name lookup misses.
 */
;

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
        switch(fieldId) {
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
    public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(unload_result.class, metaDataMap);
    }

    public unload_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public unload_result(unload_result other) {
    }

    @Override
    public unload_result deepCopy() {
      return new unload_result(this);
    }

    @Override
    public void clear() {
    }

    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      }
    }

    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof unload_result)
        return this.equals((unload_result)that);
      return false;
    }

    public boolean equals(unload_result that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      return true;
    }

    @Override
    public int hashCode() {
      // An empty list hashes to 1, so every instance has hash code 1, which fits an equals that is
      // always true.
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      return list.hashCode();
    }

    @Override
    public int compareTo(unload_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
      }

    @Override
    public java.lang.String toString() {
      java.lang.StringBuilder sb = new java.lang.StringBuilder("unload_result(");
      boolean first = true;

      sb.append(")");
      return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private static class unload_resultStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public unload_resultStandardScheme getScheme() {
        return new unload_resultStandardScheme();
      }
    }

    private static class unload_resultStandardScheme extends org.apache.thrift.scheme.StandardScheme<unload_result> {

      /**
       * Skips any field up to STOP, so the reply is consumed whole whatever it carries.
       */
      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, unload_result struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, unload_result struct) throws org.apache.thrift.TException {
        struct.validate();

        // The written form is the begin, the STOP marker and the end.
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

  // Request payload of execute. isNewThread is a primitive boolean that cannot be null, so its
  // presence is kept in __isset_bitfield instead.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class execute_args implements org.apache.thrift.TBase<execute_args, execute_args._Fields>, java.io.Serializable, Cloneable, Comparable<execute_args>   {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("execute_args");

    private static final org.apache.thrift.protocol.TField COMMAND_FIELD_DESC = new org.apache.thrift.protocol.TField("command", org.apache.thrift.protocol.TType.STRING, (short)1);
    // The boolean travels as wire type BOOL under id 2, and the reader checks that type before
    // decoding it.
    private static final org.apache.thrift.protocol.TField IS_NEW_THREAD_FIELD_DESC = new org.apache.thrift.protocol.TField("isNewThread", org.apache.thrift.protocol.TType.BOOL, (short)2);

    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new execute_argsStandardSchemeFactory());
    }

    public java.lang.String command; // required
    // Defaults to false. Whether false was actually sent or never set can be told apart only by
    // the bit.
    public boolean isNewThread; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      COMMAND((short)1, "command"),
      IS_NEW_THREAD((short)2, "isNewThread");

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
        switch(fieldId) {
          case 1: // COMMAND
            return COMMAND;
          case 2: // IS_NEW_THREAD
            return IS_NEW_THREAD;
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
    private static final int __ISNEWTHREAD_ISSET_ID = 0;
    // Bit 0, __ISNEWTHREAD_ISSET_ID, records whether isNewThread is set. The byte starts at 0,
    // which means unset.
    private byte __isset_bitfield = 0;
    public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.COMMAND, new org.apache.thrift.meta_data.FieldMetaData("command", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
      tmpMap.put(_Fields.IS_NEW_THREAD, new org.apache.thrift.meta_data.FieldMetaData("isNewThread", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.BOOL)));
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(execute_args.class, metaDataMap);
    }

    public execute_args() {
    }

    public execute_args(
      java.lang.String command,
      boolean isNewThread)
    {
      this();
      this.command = command;
      this.isNewThread = isNewThread;
      // The constructor sets the bit, so new execute_args(cmd, false) counts isNewThread as set
      // even though the value equals the default.
      setIsNewThreadIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public execute_args(execute_args other) {
      // The bitfield is copied so the copy keeps the same set or unset state. The boolean value
      // itself is always copied, being a primitive.
      __isset_bitfield = other.__isset_bitfield;
      if (other.isSetCommand()) {
        this.command = other.command;
      }
      this.isNewThread = other.isNewThread;
    }

    @Override
    public execute_args deepCopy() {
      return new execute_args(this);
    }

    @Override
    public void clear() {
      this.command = null;
      // Clears the bit and resets the value to false, so a cleared struct looks like a freshly
      // built one.
      setIsNewThreadIsSet(false);
      this.isNewThread = false;
    }

    public java.lang.String getCommand() {
      return this.command;
    }

    public execute_args setCommand(java.lang.String command) {
      this.command = command;
      return this;
    }

    public void unsetCommand() {
      this.command = null;
    }

    /** Returns true if field command is set (has been assigned a value) and false otherwise */
    public boolean isSetCommand() {
      return this.command != null;
    }

    public void setCommandIsSet(boolean value) {
      if (!value) {
        this.command = null;
      }
    }

    public boolean isIsNewThread() {
      return this.isNewThread;
    }

    // Stores the value and sets the bit in one step. It returns this for chaining.
    public execute_args setIsNewThread(boolean isNewThread) {
      this.isNewThread = isNewThread;
      setIsNewThreadIsSet(true);
      return this;
    }

    public void unsetIsNewThread() {
      // Only the bit is cleared. The boolean keeps its old value, and isIsNewThread still returns
      // it.
      __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISNEWTHREAD_ISSET_ID);
    }

    /** Returns true if field isNewThread is set (has been assigned a value) and false otherwise */
    public boolean isSetIsNewThread() {
      // testBit reads bit 0 of the byte. For example, a bitfield of 1 means set and 0 means unset.
      return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISNEWTHREAD_ISSET_ID);
    }

    public void setIsNewThreadIsSet(boolean value) {
      // setBit with false clears the bit, so setIsNewThreadIsSet(false) has the same effect as
      // unsetIsNewThread.
      __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISNEWTHREAD_ISSET_ID, value);
    }

    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      case COMMAND:
        if (value == null) {
          unsetCommand();
        } else {
          setCommand((java.lang.String)value);
        }
        break;

      case IS_NEW_THREAD:
        if (value == null) {
          unsetIsNewThread();
        } else {
          // The Boolean is unboxed into setIsNewThread, which also sets the bit.
          setIsNewThread((java.lang.Boolean)value);
        }
        break;

      }
    }

    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      switch (field) {
      case COMMAND:
        return getCommand();

      case IS_NEW_THREAD:
        // Returns the boolean boxed, whether or not the bit is set.
        return isIsNewThread();

      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      case COMMAND:
        return isSetCommand();
      case IS_NEW_THREAD:
        return isSetIsNewThread();
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof execute_args)
        return this.equals((execute_args)that);
      return false;
    }

    public boolean equals(execute_args that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_command = true && this.isSetCommand();
      boolean that_present_command = true && that.isSetCommand();
      if (this_present_command || that_present_command) {
        if (!(this_present_command && that_present_command))
          return false;
        if (!this.command.equals(that.command))
          return false;
      }

      // Here isNewThread always counts as present, so equals compares only the values and ignores
      // the bit. An unset false therefore equals a set false.
      boolean this_present_isNewThread = true;
      boolean that_present_isNewThread = true;
      if (this_present_isNewThread || that_present_isNewThread) {
        if (!(this_present_isNewThread && that_present_isNewThread))
          return false;
        if (this.isNewThread != that.isNewThread)
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      boolean present_command = true && (isSetCommand());
      list.add(present_command);
      if (present_command)
        list.add(command);

      // hashCode likewise always includes the boolean, which keeps it consistent with equals.
      boolean present_isNewThread = true;
      list.add(present_isNewThread);
      if (present_isNewThread)
        list.add(isNewThread);

      return list.hashCode();
    }

    @Override
    public int compareTo(execute_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = java.lang.Boolean.compare(isSetCommand(), other.isSetCommand());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetCommand()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.command, other.command);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      // Unlike equals, compareTo does consult the bit. An unset isNewThread sorts before a set one
      // even when both values are false.
      lastComparison = java.lang.Boolean.compare(isSetIsNewThread(), other.isSetIsNewThread());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetIsNewThread()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isNewThread, other.isNewThread);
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
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public java.lang.String toString() {
      java.lang.StringBuilder sb = new java.lang.StringBuilder("execute_args(");
      boolean first = true;

      sb.append("command:");
      if (this.command == null) {
        sb.append("null");
      } else {
        sb.append(this.command);
      }
      first = false;
      if (!first) sb.append(", ");
      sb.append("isNewThread:");
      // The boolean is printed directly as true or false and never shows as null.
      sb.append(this.isNewThread);
      first = false;
      sb.append(")");
      return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
        __isset_bitfield = 0;
        // read sets the bit again only if field 2 is present in the stream.
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private static class execute_argsStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public execute_argsStandardScheme getScheme() {
        return new execute_argsStandardScheme();
      }
    }

    private static class execute_argsStandardScheme extends org.apache.thrift.scheme.StandardScheme<execute_args> {

      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, execute_args struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 1: // COMMAND
              if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                struct.command = iprot.readString();
                struct.setCommandIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 2: // IS_NEW_THREAD
              if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
                // Decoding the boolean sets the bit, so isSetIsNewThread can tell a received false
                // from a field that was missing.
                struct.isNewThread = iprot.readBool();
                struct.setIsNewThreadIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, execute_args struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        if (struct.command != null) {
          oprot.writeFieldBegin(COMMAND_FIELD_DESC);
          oprot.writeString(struct.command);
          oprot.writeFieldEnd();
        }
        // The boolean is always written, set or not, so the receiver always sees field 2. An unset
        // value goes out as false.
        oprot.writeFieldBegin(IS_NEW_THREAD_FIELD_DESC);
        oprot.writeBool(struct.isNewThread);
        oprot.writeFieldEnd();
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

  // Reply payload of execute. Its single optional field, success, holds the ExecuteResult that the
  // implementation returned.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class execute_result implements org.apache.thrift.TBase<execute_result, execute_result._Fields>, java.io.Serializable, Cloneable, Comparable<execute_result>   {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("execute_result");

    // Field id 0 holds the method's return value. No other field is declared, because execute
    // declares no exceptions.
    private static final org.apache.thrift.protocol.TField SUCCESS_FIELD_DESC = new org.apache.thrift.protocol.TField("success", org.apache.thrift.protocol.TType.STRUCT, (short)0);

    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new execute_resultStandardSchemeFactory());
    }

    // When this is null, the result has no fields on the wire and the client reports
    // MISSING_RESULT.
    public ExecuteResult success; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      /**
       * SUCCESS is the only constant, so findByThriftId returns null for every id except 0.
       */
      SUCCESS((short)0, "success");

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
        switch(fieldId) {
          case 0: // SUCCESS
            return SUCCESS;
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
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      tmpMap.put(_Fields.SUCCESS, new org.apache.thrift.meta_data.FieldMetaData("success", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ExecuteResult.class)));
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(execute_result.class, metaDataMap);
    }

    public execute_result() {
    }

    public execute_result(
      ExecuteResult success)
    {
      this();
      this.success = success;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public execute_result(execute_result other) {
      if (other.isSetSuccess()) {
        // The copy builds a new ExecuteResult from the original instead of sharing it.
        this.success = new ExecuteResult(other.success);
      }
    }

    @Override
    public execute_result deepCopy() {
      return new execute_result(this);
    }

    @Override
    public void clear() {
      this.success = null;
    }

    public ExecuteResult getSuccess() {
      return this.success;
    }

    // Returns this for chaining. Processor assigns the field directly instead of calling this
    // setter.
    public execute_result setSuccess(ExecuteResult success) {
      this.success = success;
      return this;
    }

    public void unsetSuccess() {
      this.success = null;
    }

    /** Returns true if field success is set (has been assigned a value) and false otherwise */
    public boolean isSetSuccess() {
      return this.success != null;
    }

    public void setSuccessIsSet(boolean value) {
      if (!value) {
        this.success = null;
      }
    }

    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      case SUCCESS:
        if (value == null) {
          unsetSuccess();
        } else {
          setSuccess((ExecuteResult)value);
        }
        break;

      }
    }

    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      switch (field) {
      case SUCCESS:
        return getSuccess();

      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      case SUCCESS:
        return isSetSuccess();
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof execute_result)
        return this.equals((execute_result)that);
      return false;
    }

    // Equal when both results lack success, or when both hold equal ExecuteResult values.
    public boolean equals(execute_result that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_success = true && this.isSetSuccess();
      boolean that_present_success = true && that.isSetSuccess();
      if (this_present_success || that_present_success) {
        if (!(this_present_success && that_present_success))
          return false;
        if (!this.success.equals(that.success))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      boolean present_success = true && (isSetSuccess());
      list.add(present_success);
      if (present_success)
        list.add(success);

      return list.hashCode();
    }

    @Override
    public int compareTo(execute_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      lastComparison = java.lang.Boolean.compare(isSetSuccess(), other.isSetSuccess());
      if (lastComparison != 0) {
        return lastComparison;
      }
      // ExecuteResult values are compared with TBaseHelper only when both are set; otherwise
      // presence decides the order.
      if (isSetSuccess()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.success, other.success);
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
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
      }

    @Override
    public java.lang.String toString() {
      java.lang.StringBuilder sb = new java.lang.StringBuilder("execute_result(");
      boolean first = true;

      sb.append("success:");
      if (this.success == null) {
        sb.append("null");
      } else {
        sb.append(this.success);
      }
      first = false;
      sb.append(")");
      return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
      if (success != null) {
        // Validates the nested ExecuteResult when present, both before writing and after reading.
        success.validate();
      }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private static class execute_resultStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public execute_resultStandardScheme getScheme() {
        return new execute_resultStandardScheme();
      }
    }

    private static class execute_resultStandardScheme extends org.apache.thrift.scheme.StandardScheme<execute_result> {

      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, execute_result struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 0: // SUCCESS
              if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
                // A new ExecuteResult reads its own fields, so the whole nested struct is consumed
                // before the loop continues.
                struct.success = new ExecuteResult();
                struct.success.read(iprot);
                struct.setSuccessIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, execute_result struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // A null success is not written, which produces the empty reply that recv_execute rejects.
        if (struct.success != null) {
          oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
          struct.success.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

  // Request payload of reconfigureSyncProperties, carrying only the config struct.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class reconfigureSyncProperties_args implements org.apache.thrift.TBase<reconfigureSyncProperties_args, reconfigureSyncProperties_args._Fields>, java.io.Serializable, Cloneable, Comparable<reconfigureSyncProperties_args>   {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("reconfigureSyncProperties_args");

    // Here configInfo uses id 1, while in load_args it uses id 2. Ids are counted per struct, not
    // shared across the service.
    private static final org.apache.thrift.protocol.TField CONFIG_INFO_FIELD_DESC = new org.apache.thrift.protocol.TField("configInfo", org.apache.thrift.protocol.TType.STRUCT, (short)1);

    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new reconfigureSyncProperties_argsStandardSchemeFactory());
    }

    // Public and initially null. If it is still null, the request carries no fields.
    public SyncConfigInfo configInfo; // required

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
      CONFIG_INFO((short)1, "configInfo");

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
        switch(fieldId) {
          case 1: // CONFIG_INFO
            return CONFIG_INFO;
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
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      // The single field is DEFAULT, so a request without it still passes validation.
      tmpMap.put(_Fields.CONFIG_INFO, new org.apache.thrift.meta_data.FieldMetaData("configInfo", org.apache.thrift.TFieldRequirementType.DEFAULT, 
          new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, SyncConfigInfo.class)));
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(reconfigureSyncProperties_args.class, metaDataMap);
    }

    public reconfigureSyncProperties_args() {
    }

    public reconfigureSyncProperties_args(
      SyncConfigInfo configInfo)
    {
      this();
      this.configInfo = configInfo;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public reconfigureSyncProperties_args(reconfigureSyncProperties_args other) {
      // The copy gets a new SyncConfigInfo built from the original, or stays null when the
      // original has none.
      if (other.isSetConfigInfo()) {
        this.configInfo = new SyncConfigInfo(other.configInfo);
      }
    }

    @Override
    public reconfigureSyncProperties_args deepCopy() {
      return new reconfigureSyncProperties_args(this);
    }

    @Override
    public void clear() {
      this.configInfo = null;
    }

    public SyncConfigInfo getConfigInfo() {
      return this.configInfo;
    }

    public reconfigureSyncProperties_args setConfigInfo(SyncConfigInfo configInfo) {
      this.configInfo = configInfo;
      return this;
    }

    public void unsetConfigInfo() {
      this.configInfo = null;
    }

    /** Returns true if field configInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetConfigInfo() {
      return this.configInfo != null;
    }

    public void setConfigInfoIsSet(boolean value) {
      if (!value) {
        this.configInfo = null;
      }
    }

    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      case CONFIG_INFO:
        if (value == null) {
          unsetConfigInfo();
        } else {
          setConfigInfo((SyncConfigInfo)value);
        }
        break;

      }
    }

    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      switch (field) {
      case CONFIG_INFO:
        return getConfigInfo();

      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      case CONFIG_INFO:
        return isSetConfigInfo();
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof reconfigureSyncProperties_args)
        return this.equals((reconfigureSyncProperties_args)that);
      return false;
    }

    // Equal when both lack configInfo, or when both hold equal configs.
    public boolean equals(reconfigureSyncProperties_args that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      boolean this_present_configInfo = true && this.isSetConfigInfo();
      boolean that_present_configInfo = true && that.isSetConfigInfo();
      if (this_present_configInfo || that_present_configInfo) {
        if (!(this_present_configInfo && that_present_configInfo))
          return false;
        if (!this.configInfo.equals(that.configInfo))
          return false;
      }

      return true;
    }

    @Override
    public int hashCode() {
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      boolean present_configInfo = true && (isSetConfigInfo());
      list.add(present_configInfo);
      if (present_configInfo)
        list.add(configInfo);

      return list.hashCode();
    }

    @Override
    public int compareTo(reconfigureSyncProperties_args other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      // With only one field, presence decides first, then the nested configs are compared.
      lastComparison = java.lang.Boolean.compare(isSetConfigInfo(), other.isSetConfigInfo());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetConfigInfo()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.configInfo, other.configInfo);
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
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public java.lang.String toString() {
      java.lang.StringBuilder sb = new java.lang.StringBuilder("reconfigureSyncProperties_args(");
      boolean first = true;

      sb.append("configInfo:");
      if (this.configInfo == null) {
        sb.append("null");
      } else {
        sb.append(this.configInfo);
      }
      first = false;
      sb.append(")");
      return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
      if (configInfo != null) {
        // Only the nested struct is checked, and only when present.
        configInfo.validate();
      }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private static class reconfigureSyncProperties_argsStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public reconfigureSyncProperties_argsStandardScheme getScheme() {
        return new reconfigureSyncProperties_argsStandardScheme();
      }
    }

    private static class reconfigureSyncProperties_argsStandardScheme extends org.apache.thrift.scheme.StandardScheme<reconfigureSyncProperties_args> {

      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, reconfigureSyncProperties_args struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            case 1: // CONFIG_INFO
              if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
                // The nested struct is decoded into a new object before the bit is set.
                struct.configInfo = new SyncConfigInfo();
                struct.configInfo.read(iprot);
                struct.setConfigInfoIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, reconfigureSyncProperties_args struct) throws org.apache.thrift.TException {
        struct.validate();

        oprot.writeStructBegin(STRUCT_DESC);
        // A null config is left out, so only the STOP marker follows the struct begin.
        if (struct.configInfo != null) {
          oprot.writeFieldBegin(CONFIG_INFO_FIELD_DESC);
          struct.configInfo.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

  // Reply payload of reconfigureSyncProperties. It has no fields and only confirms that the call
  // returned.
  @SuppressWarnings({"cast", "rawtypes", "serial", "unchecked", "unused"})
  public static class reconfigureSyncProperties_result implements org.apache.thrift.TBase<reconfigureSyncProperties_result, reconfigureSyncProperties_result._Fields>, java.io.Serializable, Cloneable, Comparable<reconfigureSyncProperties_result>   {
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("reconfigureSyncProperties_result");


    private static final java.util.Map<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new java.util.HashMap<java.lang.Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
      schemes.put(org.apache.thrift.scheme.StandardScheme.class, new reconfigureSyncProperties_resultStandardSchemeFactory());
    }


    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
/**
 * The enum has no constants, so every lookup by id or by name misses.
 */
;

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
        switch(fieldId) {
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
    public static final java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
      // The empty metadata map is still registered by class, just as for the other results.
      java.util.Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new java.util.EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
      metaDataMap = java.util.Collections.unmodifiableMap(tmpMap);
      org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(reconfigureSyncProperties_result.class, metaDataMap);
    }

    public reconfigureSyncProperties_result() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public reconfigureSyncProperties_result(reconfigureSyncProperties_result other) {
    }

    @Override
    public reconfigureSyncProperties_result deepCopy() {
      return new reconfigureSyncProperties_result(this);
    }

    @Override
    public void clear() {
    }

    @Override
    public void setFieldValue(_Fields field, java.lang.Object value) {
      switch (field) {
      }
    }

    @Override
    public java.lang.Object getFieldValue(_Fields field) {
      switch (field) {
      }
      throw new java.lang.IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new java.lang.IllegalArgumentException();
      }

      switch (field) {
      }
      throw new java.lang.IllegalStateException();
    }

    @Override
    public boolean equals(java.lang.Object that) {
      if (that instanceof reconfigureSyncProperties_result)
        return this.equals((reconfigureSyncProperties_result)that);
      return false;
    }

    public boolean equals(reconfigureSyncProperties_result that) {
      if (that == null)
        return false;
      if (this == that)
        return true;

      return true;
    }

    @Override
    public int hashCode() {
      // An empty list hashes to 1, so every instance hashes alike, which matches an equals that is
      // always true.
      java.util.List<java.lang.Object> list = new java.util.ArrayList<java.lang.Object>();

      return list.hashCode();
    }

    @Override
    public int compareTo(reconfigureSyncProperties_result other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }

      int lastComparison = 0;

      // Instances of this class always compare as equal.
      return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
      }

    @Override
    public java.lang.String toString() {
      java.lang.StringBuilder sb = new java.lang.StringBuilder("reconfigureSyncProperties_result(");
      boolean first = true;

      sb.append(")");
      return sb.toString();
    }

    public void validate() throws org.apache.thrift.TException {
      // check for required fields
      // check for sub-struct validity
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
      try {
        write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
      try {
        read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
      } catch (org.apache.thrift.TException te) {
        throw new java.io.IOException(te);
      }
    }

    private static class reconfigureSyncProperties_resultStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public reconfigureSyncProperties_resultStandardScheme getScheme() {
        return new reconfigureSyncProperties_resultStandardScheme();
      }
    }

    private static class reconfigureSyncProperties_resultStandardScheme extends org.apache.thrift.scheme.StandardScheme<reconfigureSyncProperties_result> {

      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, reconfigureSyncProperties_result struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        // Reads up to STOP and skips every field, keeping the stream aligned whatever the reply
        // carries.
        iprot.readStructBegin();
        while (true)
        {
          schemeField = iprot.readFieldBegin();
          if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
            break;
          }
          switch (schemeField.id) {
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        // check for required fields of primitive type, which can't be checked in the validate method
        struct.validate();
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, reconfigureSyncProperties_result struct) throws org.apache.thrift.TException {
        struct.validate();

        // Writes only the begin, the STOP marker and the end, which is all
        // recv_reconfigureSyncProperties needs in order to return.
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

    }

  }

}
