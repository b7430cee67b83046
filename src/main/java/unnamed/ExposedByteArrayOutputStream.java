/*
 * Returns the stream's internal array itself; its length is the capacity, so only the first size()
 * bytes hold written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

    public ExposedByteArrayOutputStream(int length) {
        super(length);
    }

    public final byte[] getBuffer() {
        byte[] bArr = this.buf;
        Objects.requireNonNull(bArr, "buf");
        return bArr;
    }
}
