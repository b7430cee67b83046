package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;

/**
 * Placeholder shown in a screen's content frame when there is nothing to list.
 */
public class NoDataFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView noDataText = new TextView(inflater.getContext());
        noDataText.setGravity(Gravity.CENTER);
        noDataText.setText(R.string.no_data_found);
        return noDataText;
    }
}
