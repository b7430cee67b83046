/*
 * Reads the ClickedId argument in onCreate, creates the two database helpers, and queries
 * getCustomData for that id with an empty string to build a CustomImageAdapter. Each reload method
 * repeats the query and replaces the adapter field, so callers must call getAdapter again
 * afterwards to see the new one. All reload methods depend on onCreate having run, since they use
 * dbAdapterNew and clickedId.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.vidNew.VidCustomizationActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.doa.DBAdapterNew;
import com.quatezo.ecplibrary.models.CustomisedImageBean;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment without a view that builds the custom image adapter for the id passed as ClickedId.
 */
public class CustomisationFragment extends Fragment {
    public DBAdapter dbAdapter;
    public DBAdapterNew dbAdapterNew;
    /**
     * Stays 0 until onCreate reads the argument.
     */
    public int clickedId = 0;
    public BaseCustomAdapter adapter;

    public void refreshAdapter() {
        // Before rebuilding, each index of the static CustomImageAdapter.items list is passed to
        // selectItem on the host, which must be a VidCustomizationActivity; requireNonNull throws
        // when the fragment is detached.
        if (adapter != null && CustomImageAdapter.items != null) {
            for (int i = 0; i < CustomImageAdapter.items.size(); i++) {
                ((VidCustomizationActivity) Objects.requireNonNull(getActivity()))
                        .selectItem(i);
            }
        }
        ArrayList<CustomisedImageBean> customData = dbAdapterNew.getCustomData(dbAdapter, clickedId, "");
        adapter = new CustomImageAdapter(getActivity(), customData, clickedId);
    }

    public BaseCustomAdapter getAdapter() {
        return adapter;
    }

    public void reloadAdapterShowCustom() {
        ArrayList<CustomisedImageBean> customData = dbAdapterNew.getCustomData(dbAdapter, clickedId, "");
        // Uses the five-argument constructor with true, false, the reverse of
        // reloadAdapterIfNotEmpty.
        adapter = new CustomImageAdapter(getActivity(), customData, clickedId, true, false);
    }

    public void reloadAdapterIfNotEmpty() {
        ArrayList<CustomisedImageBean> customData = dbAdapterNew.getCustomData(dbAdapter, clickedId, "");
        // An empty result keeps the previous adapter instead of installing an empty one.
        if (customData.size() > 0)
            adapter = new CustomImageAdapter(getActivity(), customData, clickedId, false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbAdapter = new DBAdapter(getActivity());
        dbAdapterNew = new DBAdapterNew();
        // Rebuilt with its adapter and database helpers on activity recreation, so none outlive the activity.
        setRetainInstance(false);
        // A missing arguments bundle throws NullPointerException; a bundle without the key gives
        // 0.
        clickedId = Objects.requireNonNull(getArguments()).getInt("ClickedId");

        ArrayList<CustomisedImageBean> customData = dbAdapterNew.getCustomData(dbAdapter, clickedId, "");
        for (int i = 0; i < customData.size(); i++) {
            StringBuilderFactory.create("").append(customData.get(i).getImagepath()).toString();
        }

        adapter = new CustomImageAdapter(getActivity(), customData, clickedId);

    }

}
