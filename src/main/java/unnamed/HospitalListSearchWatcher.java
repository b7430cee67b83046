/*
 * Filters the hospital list as the watched text changes. The trimmed text goes both to the
 * adapter's filter and to the fragment's clear-button update.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class HospitalListSearchWatcher implements TextWatcher {
    public final HospitalListFragment.LoadHospitalsTask owner;

    public HospitalListSearchWatcher(HospitalListFragment.LoadHospitalsTask owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        HospitalListFragment fragment = owner.fragment;
        // Changes made while search is hidden are ignored. Any exception from filtering is only
        // printed, so a failed filter leaves the list as it was instead of crashing.
        if (fragment.searchVisible) {
            try {
                fragment.adapter.getFilter().filter(s.toString().trim());
                owner.fragment.updateClearButton(s.toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
