/*
 * Keeps CloseableStore items by string key; clearAll calls close2 on each before emptying the map,
 * and getKeys returns a copied key set.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ItemRegistry {
  public final HashMap<String, CloseableStore> itemsByKey = new HashMap<>();

  public final CloseableStore get(String key) {
    return itemsByKey.get(key);
  }

  public Set<String> getKeys() {
    return new HashSet<>(itemsByKey.keySet());
  }

  public final void clearAll() {
    for (CloseableStore item : itemsByKey.values()) {
      item.close2();
    }
    itemsByKey.clear();
  }
}
