package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import com.quatezo.ecp.views.VisualAd2Activity;

/**
 * Filters the visual aids by the trimmed search text on every keystroke and refreshes the clear
 * button to match.
 */
public class VisualAidSearchWatcher implements TextWatcher {

    public final VisualAd2Activity view;

    public VisualAidSearchWatcher(VisualAd2Activity instanceView) {
        view = instanceView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Failures while filtering are only logged, so a screen whose adapter is not ready yet
        // does not crash on typing.
        try {
            String text = s.toString().trim();
            view.visualAidAdapter.getFilter().filter(text);
            view.updateSearchClearIcon(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
