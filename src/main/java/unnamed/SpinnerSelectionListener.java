/*
 * Handles a product-line pick in a spinner on a HospitalDetailListFragment. It copies the chosen
 * line's code and name into the fragment and flips its searchMode. It then closes an open search
 * bar and reloads doctors for the current filterLetter.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final HospitalDetailListFragment host;

    public SpinnerSelectionListener(HospitalDetailListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // position indexes productLineList directly, so the list must hold the spinner's items in
        // the same order.
        host.parentProLineCode = host.productLineList.get(position).getPlmintGlCode();

        host.proLineName = host.productLineList.get(position).getPlmvarProLineName();

        WebServiceHelper.log(Log.WARN,"fk proline code", "-- >>" + host.parentProLineCode);
        // searchMode is toggled, not set, on every selection: two selections in a row bring it
        // back to its starting value.
        host.searchMode = !host.searchMode;

        boolean searchMode = host.searchMode;

        // An open search bar is cleared of text and swapped back for the header before the reload
        // below runs.
        if (host.searchLayout.getVisibility() == View.VISIBLE) {

            host.searchEdit.setText("");

            host.searchLayout.setVisibility(View.GONE);
            host.headerLayout.setVisibility(View.VISIBLE);

        }


        host.loadDoctors(host.filterLetter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing
    }
}
