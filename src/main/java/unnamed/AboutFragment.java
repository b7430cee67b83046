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
 * "About" tab of the home screen: the app's name, its version name and code, and the about text.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.layout_about, container, false);
        ((TextView) rootview.findViewById(R.id.tvAboutApp)).setText(getString(R.string.app_name));
        ((TextView) rootview.findViewById(R.id.tvAboutVersion)).setText(getString(R.string.version) + " : "
                + ECPApplication.getAppVersionName(getActivity()) + "\n" + getString(R.string.version_code) + " : "
                + ECPApplication.getAppVersionCode(getActivity()));
        return rootview;
    }
}
