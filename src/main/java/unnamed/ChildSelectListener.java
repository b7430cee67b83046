package unnamed;

import com.quatezo.ecplibrary.models.ChildObject;

/**
 * Told when a child row (a day or date range) of a tour plan list is chosen.
 */
public interface ChildSelectListener {
    void onChildDatesChanged(ChildObject child);

    default void onChildSelected(ChildObject child) {
        onChildDatesChanged(child);
    }

    default void onSelect(ChildObject child) {
        onChildDatesChanged(child);
    }
}
