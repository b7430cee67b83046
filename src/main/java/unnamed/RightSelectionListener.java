package unnamed;

import com.quatezo.ecplibrary.models.RightObject;

/**
 * Host of the visual aid right drawer: told the chosen parent and child items.
 */
public interface RightSelectionListener {
    void onRightItemSelected(RightObject parent, RightObject child);
}
