package app.push2;

import java.io.ByteArrayOutputStream;

/** Stand-in for the Thrift runtime's TByteArrayOutputStream. */
public class ByteOutputBuffer extends ByteArrayOutputStream {
    public ByteOutputBuffer(int size) {
        super(size);
    }
}
