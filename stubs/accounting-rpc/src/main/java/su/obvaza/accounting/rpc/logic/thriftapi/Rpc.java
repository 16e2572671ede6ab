// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: writes a call and
// reads its reply in the Thrift binary form; arguments and struct fields are numbered from 1 in
// the order the methods and constructors take them.
package su.obvaza.accounting.rpc.logic.thriftapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TEnum;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

final class Rpc {

    /** A struct written as its fields in order. */
    interface Struct {
        Object[] fields();
    }

    private Rpc() {
    }

    static <R> R call(TProtocol protocol, String method, Function<Map<Short, Object>, R> result, Object... args) throws TException {
        Object value = callValue(protocol, method, args);
        return value == null ? null : result.apply(asStruct(value));
    }

    /** A call whose answer may also be a plain value (a number, an enum's number), not a struct. */
    static Object callValue(TProtocol protocol, String method, Object... args) throws TException {
        // The sequence id is always 0 and is not compared with the reply's. A generated Thrift
        // client increments it on each call and throws a TApplicationException with
        // BAD_SEQUENCE_ID when the reply's id differs.
        protocol.writeMessageBegin(new TMessage(method, TMessageType.CALL, 0));
        writeStruct(protocol, args);
        protocol.writeMessageEnd();
        protocol.getTransport().flush();

        TMessage message = protocol.readMessageBegin();
        if (message.type == TMessageType.EXCEPTION) {
            TApplicationException e = new TApplicationException();
            e.read(protocol);
            protocol.readMessageEnd();
            throw e;
        }
        // A reply with no field 0 gives null here, and so does call. A generated Thrift client
        // whose method returns a value throws a TApplicationException with MISSING_RESULT in that
        // case.
        Object value = readStruct(protocol).get((short) 0);
        protocol.readMessageEnd();
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<Short, Object> asStruct(Object value) {
        return (Map<Short, Object>) value;
    }

    static void writeStruct(TProtocol out, Object[] fields) throws TException {
        out.writeStructBegin(new TStruct(""));
        for (short i = 0; i < fields.length; i++) {
            if (fields[i] != null) {
                out.writeFieldBegin(new TField("", type(fields[i]), (short) (i + 1)));
                write(out, fields[i]);
                out.writeFieldEnd();
            }
        }
        out.writeFieldStop();
        out.writeStructEnd();
    }

    static byte type(Object value) {
        if (value instanceof String) return TType.STRING;
        if (value instanceof Long) return TType.I64;
        if (value instanceof Integer || value instanceof TEnum) return TType.I32;
        if (value instanceof Boolean) return TType.BOOL;
        if (value instanceof List) return TType.LIST;
        return TType.STRUCT;
    }

    static void write(TProtocol out, Object value) throws TException {
        if (value instanceof String) out.writeString((String) value);
        else if (value instanceof Long) out.writeI64((Long) value);
        else if (value instanceof Integer) out.writeI32((Integer) value);
        else if (value instanceof TEnum) out.writeI32(((TEnum) value).getValue());
        else if (value instanceof Boolean) out.writeBool((Boolean) value);
        else if (value instanceof List) {
            List<?> list = (List<?>) value;
            // An empty list is sent with element type STRING, whatever it is meant to hold. A
            // generated Thrift struct writes the element type its IDL declares.
            out.writeListBegin(new TList(list.isEmpty() ? TType.STRING : type(list.get(0)), list.size()));
            for (Object item : list) write(out, item);
            out.writeListEnd();
        } else writeStruct(out, ((Struct) value).fields());
    }

    static Map<Short, Object> readStruct(TProtocol in) throws TException {
        Map<Short, Object> fields = new HashMap<>();
        in.readStructBegin();
        for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
            fields.put(field.id, read(in, field.type));
            in.readFieldEnd();
        }
        in.readStructEnd();
        return fields;
    }

    private static Object read(TProtocol in, byte type) throws TException {
        switch (type) {
            case TType.STRING: return in.readString();
            case TType.I64: return in.readI64();
            case TType.I32: return in.readI32();
            case TType.BOOL: return in.readBool();
            case TType.STRUCT: return readStruct(in);
            case TType.LIST:
                TList list = in.readListBegin();
                List<Object> items = new ArrayList<>();
                for (int i = 0; i < list.size; i++) items.add(read(in, list.elemType));
                in.readListEnd();
                return items;
            default:
                // This reader has no case for double, byte, i16, map or set. A field of those
                // types is skipped and stored as null, whereas a generated Thrift struct reads the
                // fields its IDL declares with those types.
                TProtocolUtil.skip(in, type);
                return null;
        }
    }
}
