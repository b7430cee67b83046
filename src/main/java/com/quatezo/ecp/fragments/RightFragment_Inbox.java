/*
 * A filter panel whose radio buttons set a shared string naming the inbox message filter. The
 * string is "All" by default and is reset to "All" each time a new fragment is created. The
 * category list in the layout is hidden.
 */
package com.quatezo.ecp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;

public class RightFragment_Inbox extends Fragment {

    /**
     * This is public static, so every instance shares one value. No code in this class reads it;
     * it is only written here.
     */
    public static String filter = "All";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = "All";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_right_inbox, container, false);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.catTypeGrp);
        // The button is checked before the listener is attached, so this does not go through the
        // switch. The initial value comes from onCreate.
        radioGroup.check(R.id.rdAll);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rdAll:
                    filter = "All";
                    break;

                case R.id.rdNormal:
                    filter = "rdNormal";
                    break;

                case R.id.rdPriority:
                    filter = "rdPriority";
                    break;

                case R.id.rdUnRead:
                    filter = "rdUnRead";
                    break;

                case R.id.rdRead:
                    filter = "rdRead";
                    break;

                // Any id not listed falls back to "All".
                default:
                    filter = "All";
                    break;
            }
        });

        view.findViewById(R.id.catList).setVisibility(View.GONE);

        return view;
    }

    public void reset() {

    }

}
