package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Callback interface for listening to when Fragments are attached to a FragmentManager.
 */
public interface FragmentAttachListener {
    /**
     * Called when the given Fragment has been attached to the FragmentManager.
     *
     * @param fragmentManager FragmentManager that has attached the Fragment.
     * @param fragment        Fragment that has been attached.
     */
    void onFragmentAttached(@NonNull FragmentManager fragmentManager,
                            @NonNull Fragment fragment);
}
