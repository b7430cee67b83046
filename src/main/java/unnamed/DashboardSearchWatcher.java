/*
 * Feeds each edit of a search box to a DashboardGridFragment. The trimmed text is stored on the
 * fragment, passed to the fragment's search-clear update, and handed to its adapter's filter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class DashboardSearchWatcher implements TextWatcher {
    public final DashboardGridFragment owner;

    public DashboardSearchWatcher(DashboardGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means "  abc " is stored and filtered as "abc".
        owner.searchText = s.toString().trim();
        owner.updateSearchClear(owner.searchText);
        String searchLog = "" + owner.searchText;

        // While the adapter is null, typing filters nothing, but the text is still stored on the
        // fragment.
        if (owner.adapter != null) {
            owner.adapter.getFilter().filter(owner.searchText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No-op.
    }
}
