package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Another name of DataBindingUtil.inflate: inflates a data-binding layout and returns its
 * binding.
 */
public class BindingInflater {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layout, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layout, parent, attachToParent);
    }
}
