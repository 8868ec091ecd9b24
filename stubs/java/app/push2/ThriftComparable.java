package app.push2;

import protocol.Protocol;

/** Stand-in for the Thrift runtime's TBase: a comparable struct that reads and writes itself. */
public interface ThriftComparable extends Comparable {
    void write(Protocol oprot) throws ThriftException;

    void read(Protocol iprot) throws ThriftException;
}
