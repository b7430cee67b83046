/*
 * Backs the decoder's DecodeCallback with two pools: released bitmaps go to bitmapPool, and byte
 * arrays are taken from and returned to arrayPool when one is set.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands pooled byte arrays to the decoder and returns bitmaps and byte arrays to their pools.
 */
public final class ByteArrayPoolAdapter implements BitmapDecoder.DecodeCallback {

  public final BitmapStore bitmapPool;
  public final ArrayStore arrayPool;

  public ByteArrayPoolAdapter(BitmapStore bitmapPool, ArrayStore arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @Override
  public void releaseBitmap(Bitmap bitmap) {
    bitmapPool.put(bitmap);
  }

  @Override
  public byte[] getByteArray(int size) {
    // With no array pool, each request allocates a fresh array and released arrays are simply
    // dropped; otherwise arrayPool must be an ArrayStoreImpl or the cast throws
    // ClassCastException.
    if (arrayPool == null) {
      return new byte[size];
    }
    return (byte[]) ((ArrayStoreImpl) arrayPool).get(size, byte[].class);
  }

  @Override
  public void releaseByteArray(byte[] bytes) {
    if (arrayPool == null) {
      return;
    }
    ((ArrayStoreImpl) arrayPool).put(bytes);
  }
}
