/*
 * Wraps a non-null byte array as a loaded resource of type byte[]. The reported size is the array
 * length in bytes, and recycling releases nothing.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} wrapping a byte array.
 */
public class BytesResource implements Resource<byte[]> {
	public final byte[] bytes;

	public BytesResource(byte[] bytes) {
		Preconditions.checkNotNull(bytes, "Argument must not be null");
		this.bytes = bytes;
	}

	@Override
	public Class<byte[]> getResourceClass() {
		return byte[].class;
	}

	@Override
	public byte[] get() {
		return bytes;
	}

	@Override
	public int getSize() {
		return bytes.length;
	}

	@Override
	public void recycle() {}
}
