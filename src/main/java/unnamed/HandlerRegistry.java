/*
 * Keeps a process-wide static SparseArray from each handler's getKey value to the handler, reached
 * through the single instance. register uses append, which replaces an earlier handler with the
 * same key. getHandler returns null for an unregistered key.
 */
package unnamed;

import android.util.SparseArray;

public final class HandlerRegistry {
  public static final SparseArray<KeyedHandler> handlers;
  
  public static final HandlerRegistry instance;
  
  static {
    HandlerRegistry handlerRegistry = new HandlerRegistry();
    instance = handlerRegistry;
    handlers = new SparseArray();
  }
  
  public final void register(KeyedHandler handler) {
    handlers.append(handler.getKey(), handler);
  }
  
  public final KeyedHandler getHandler(int key) {
    return (KeyedHandler)handlers.get(key);
  }
}
