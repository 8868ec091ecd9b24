package protocol;

import app.push2.TField;
import app.push2.TList;
import app.push2.ThriftException;

/** Stand-in for the Thrift runtime's TProtocol (bundled with the MiPush SDK): the struct, field and list calls the structs make. */
public abstract class Protocol {
    public abstract void writeStructBegin() throws ThriftException;

    public abstract void writeStructEnd() throws ThriftException;

    public abstract void writeFieldBegin(TField field) throws ThriftException;

    public abstract void writeFieldEnd() throws ThriftException;

    public abstract void writeFieldStop() throws ThriftException;

    public abstract void writeListBegin(TList list) throws ThriftException;

    public abstract void writeListEnd() throws ThriftException;

    public abstract void writeI32(int value) throws ThriftException;

    public abstract void writeI64(long value) throws ThriftException;

    public abstract void writeBool(boolean value) throws ThriftException;

    public abstract void writeString(String value) throws ThriftException;

    public abstract void writeBinary(byte[] value) throws ThriftException;

    public abstract String readString() throws ThriftException;

    public abstract void readStructBegin() throws ThriftException;

    public abstract void readStructEnd() throws ThriftException;

    public abstract TField readFieldBegin() throws ThriftException;

    public abstract void readFieldEnd() throws ThriftException;

    public abstract TList readListBegin() throws ThriftException;

    public abstract void readListEnd() throws ThriftException;

    public abstract boolean readBool() throws ThriftException;

    public abstract byte readByte() throws ThriftException;

    public abstract short readI16() throws ThriftException;

    public abstract int readI32() throws ThriftException;

    public abstract long readI64() throws ThriftException;

    public abstract double readDouble() throws ThriftException;

    public abstract byte[] readBinary() throws ThriftException;
}
