package unnamed;

import java.io.OutputStream;

/**
 * An {@link OutputStream} that ignores all bytes written to it.
 */
public final class NullOutputStream extends OutputStream {
  /** Discards the specified byte. */
  @Override
  public void write(int b) {}
  /** Discards the specified byte array. */
  @Override
  public void write(byte[] b) {
    // throw null raises NullPointerException, so a null array fails even though nothing is
    // written.
    if (b == null) {
      throw null;
    }
  }
  /** Discards the specified byte array. */
  @Override
  public void write(byte[] b, int off, int len) {
    if (b == null) {
      throw null;
    }
  }

  @Override
  public String toString() {
    return "ByteStreams.nullOutputStream()";
  }
}
