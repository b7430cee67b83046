package unnamed;

import java.util.HashMap;

/**
 * Has no fields, so an instance holds no state.
 */
public class MapHolder {

    public MapHolder() {
        // the map is created but not kept
        new HashMap<>();
    }
}
