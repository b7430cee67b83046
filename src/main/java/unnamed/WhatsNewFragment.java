package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;

/**
 * "What's new" tab of the home screen: the heading and the version the notes belong to.
 */
public class WhatsNewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.layout_whatsnew, container, false);
        ((TextView) rootview.findViewById(R.id.tvWhatsNewVersion)).setText(getString(R.string.version) + " "
                + ECPApplication.getAppVersionName(getActivity()));
        return rootview;
    }
}
