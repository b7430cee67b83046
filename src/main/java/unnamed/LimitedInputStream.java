/*
 * Wraps a stream so that, after mark(readlimit), at most readlimit bytes can be read, skipped or
 * reported as available until reset() clears the mark. The limit field is the remaining budget:
 * each read or skip subtracts what it actually consumed, and once it reaches 0, reads return -1 as
 * if the stream had ended.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    // Integer.MIN_VALUE means no mark is active.
    public int limit;

    public LimitedInputStream(InputStream in) {
        super(in);
        this.limit = Integer.MIN_VALUE;
    }

    /**
     * Returns -1 when the budget is used up; otherwise returns n, capped at the budget while a
     * mark is active. For example, limit 10 and n 25 give 10, and with no mark n 25 stays 25.
     */
    public final long clampToLimit(long n) {
        return (limit == 0) ? -1 : (((limit != Integer.MIN_VALUE) && (n > limit)) ? limit : n);
    }

    @Override
    public int available() throws IOException {
        return (limit == Integer.MIN_VALUE) ? super.available() : Math.min(limit, super.available());
    }

    /**
     * A -1 count means end of stream, so it must not be subtracted; without a mark nothing is
     * tracked.
     */
    public final void consumeLimit(long n) {
        if ((limit != Integer.MIN_VALUE) && (n != -1)) {
            limit -= n;
        }
    }

    /**
     * The budget restarts at readlimit on every mark, even if an earlier one was still active.
     */
    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        limit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        } else {
            int n = super.read();
            consumeLimit(1);
            return n;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = (int) clampToLimit((long) len);
        if (n == -1) {
            return -1;
        } else {
            int n1 = super.read(b, off, n);
            consumeLimit((long) n1);
            return n1;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long n) throws IOException {
        long l = clampToLimit(n);
        // An exhausted budget gives 0 rather than -1, as skip reports a count and not end of
        // stream.
        if (l == -1) {
            return 0;
        } else {
            n = super.skip(l);
            consumeLimit(n);
            return n;
        }
    }
}
