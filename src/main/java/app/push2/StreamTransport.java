/*
 * Write-only transport: write sends bytes to outputStream, and read always throws.
 */
package app.push2;

import proto.NotificationFilterBase;

import java.io.IOException;
import java.io.OutputStream;

public final class StreamTransport extends NotificationFilterBase {
    public OutputStream outputStream;

    public StreamTransport(int filterId) {
        super(filterId);
    }

    @Override
    public final int read(byte[] bArr, int i, int i2)
            throws ProtocolException {
        throw new ProtocolException("Cannot read from null inputStream");
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        try {
            // outputStream must be set before the first write; until then every write throws.
            if (this.outputStream == null) {
                throw new ProtocolException("Cannot write to null outputStream");
            }
            try {
                this.outputStream.write(bArr, i, i2);
            } catch (IOException e) {
                // The IOException is wrapped so callers see a ProtocolException, which sneakyThrow
                // then rethrows even though write declares no exceptions.
                throw new ProtocolException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
