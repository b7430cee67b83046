/*
 * Wraps an InputStream and passes every read through onBytesRead, which counts bytes and raises an
 * IOException when end of stream arrives before the expected count.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tracks the number of bytes read from the wrapped stream and throws an exception if the
 * stream ends before the length passed to the constructor has been read.
 */
public final class LengthLimitedInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LengthLimitedInputStream(InputStream proxied, long expectedLength) {
        super(proxied);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream has ready;
        // for example expected 100, read 40 and 10 ready gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    public final int onBytesRead(int read) throws IOException {
        if (read >= 0) {
            bytesRead += read;
        } else if ((expectedLength - bytesRead) > 0) {
            throw new IOException(
                    "Failed to read all expected data"
                            + ", expected: "
                            + expectedLength
                            + ", but read: "
                            + bytesRead);
        }
        return read;
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // The single-byte read returns the byte value, not a count, so it is mapped to 1 or -1
        // before counting.
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0 /*offset*/, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        return onBytesRead(super.read(buffer, byteOffset, byteCount));
    }
}
