package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Competitor choice of the competitor form: keeps the chosen competitor's code (0 for the
 * "Select" prompt) for the save request.
 */
public class CompetitorSelectionListener implements AdapterView.OnItemSelectedListener {
    public final CompetitorFragment fragment;

    public CompetitorSelectionListener(CompetitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.competitorGlCode = position < fragment.products.size() ? fragment.products.get(position).getProductId() : 0;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        fragment.competitorGlCode = 0;
    }
}
