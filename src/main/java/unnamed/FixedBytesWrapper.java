/*
 * Passes the superclass a copy of the first 25 bytes and returns the whole array from zza.
 */
package unnamed;

import java.util.Arrays;

public final class FixedBytesWrapper extends CertificateDataStub {
  public final byte[] bytes;

  public FixedBytesWrapper(byte[] bytes) {
    super(Arrays.copyOfRange(bytes, 0, 25));
    this.bytes = bytes;
  }

  @Override
  public final byte[] zza() {
    return bytes;
  }
}
