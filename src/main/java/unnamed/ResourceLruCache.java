/*
 * An LRU cache of Resource values keyed by Key, where each entry's weight is its getSize. Evicted
 * items go to the listener's recycler, and trimToLevel shrinks the cache according to a
 * memory-trim level.
 */
package unnamed;

import android.annotation.SuppressLint;

public class ResourceLruCache extends LruCache<Key, Resource> implements ResourceCache {
  public ResourceCache.EvictionListener listener;

  public ResourceLruCache(long size) {
    super(size);
  }

  @Override
  public void onItemEvicted(Key key, Resource item) {
    // Evicted items are recycled only when a listener is set, and the listener is cast to
    // ResourceReleaseHandler to reach its recycler.
    if (this.listener != null && item != null) {
      ((ResourceReleaseHandler) this.listener).recycler.recycle(item);
    }
  }

  @Override
  public int getSize(Resource item) {
    // A null item weighs 1.
    return item == null ? 1 : item.getSize();
  }

  public Resource put(Key key, Resource resource) {
    return (Resource)super.putEntry(key, resource);
  }

@SuppressLint("InlinedApi")
  public void trimToLevel(int level) {
    // Level 40 or above empties the cache; levels 20 to 39, or exactly 15, cut it to half of its
    // maximum size. For example, level 10 changes nothing.
    if (level >= 40) {
      this.trimToSize(0L);
    } else if (level >= 20 || level == 15) {
      this.trimToSize(this.getMaxSize() / 2L);
    }

  }

  public Resource remove(Key key) {
    return (Resource)super.removeEntry(key);
  }
}
