package unnamed;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * State and views shared by the photo and customisation grids: whether the grid is in delete
 * mode, the ids whose boxes are unticked, and the save and reset buttons of the hosting screen.
 */
public class ViewBindings {

    public static boolean deleteMode;

    public static Set<Integer> uncheckedIds = new HashSet<>();

    public static View saveButton;

    public static View resetButton;
}
