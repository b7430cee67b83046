/*
 * Wraps a ByteSink so that each write, flush and close runs between the WatchdogTimeout's enter
 * and finish calls. Writes are split into chunks of whole segments totalling at least 65536 bytes,
 * or the remaining count, and each chunk is timed on its own. When exit returns true after an
 * IOException, the timeout's own exception is thrown in place of the original.
 */
package unnamed;

import java.io.IOException;

/** Sink that enforces {@link WatchdogTimeout} constraints. */
public class TimeoutSink implements ByteSink {
  public final ByteSink sink;

  public final WatchdogTimeout timeout;

  public TimeoutSink(WatchdogTimeout timeout, ByteSink sink) {
    this.timeout = timeout;
    this.sink = sink;
  }

  @Override public void write(SegmentBuffer source, long byteCount) throws IOException {
    ByteUtil.checkOffsetAndCount(source.size, 0, byteCount);

    while (byteCount > 0) {
      // Count how many bytes to write. This loop guarantees we split on a segment boundary.
      long toWrite = 0L;
      // Example: with 8192-byte segments and a byteCount of 100000, the first chunk is 8 segments,
      // 65536 bytes. The second stops after 5 segments, at 40960, which is over the 34464 bytes
      // left, and is trimmed to 34464.
      for (BufferSegment s = source.head; toWrite < 0x10000; s = s.next) {
        int segmentSize = s.limit - s.pos;
        toWrite += segmentSize;
        if (toWrite >= byteCount) {
          toWrite = byteCount;
          break;
        }
      }

      // Emit one write. Only this section is subject to the timeout.
      boolean throwOnTimeout = false;
      timeout.enter();
      try {
        sink.write(source, toWrite);
        byteCount -= toWrite;
        // Set only after the inner write succeeds, so finish receives true only for a call that
        // did not throw.
        throwOnTimeout = true;
      } catch (IOException e) {
        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
      } finally {
        timeout.finish(throwOnTimeout);
      }
    }
  }

  @Override public void flush() throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.flush();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit() ? timeout.newTimeoutException(e) : e;
    } finally {
      timeout.finish(throwOnTimeout);
    }
  }

  @Override public void close() throws IOException {
    boolean throwOnTimeout = false;
    timeout.enter();
    try {
      sink.close();
      throwOnTimeout = true;
    } catch (IOException e) {
      throw timeout.exit() ? timeout.newTimeoutException(e) : e;
    } finally {
      timeout.finish(throwOnTimeout);
    }
  }

  @Override public IoTimeout timeout() {
    return timeout;
  }

  @Override public String toString() {
    return "AsyncTimeout.sink(" + sink + ")";
  }
}
