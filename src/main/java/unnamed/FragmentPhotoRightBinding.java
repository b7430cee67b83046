package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_photoright_right, the photo capture filter drawer: the doctor, chemist and
 * stockist choice and the employee list. It binds no variables.
 */
public abstract class FragmentPhotoRightBinding extends ViewDataBinding {
    public final RadioGroup radioGroup;
    public final RadioButton radioDr;
    public final RadioButton radioCh;
    public final RadioButton radioSt;
    public final ListView recyclerView;

    public FragmentPhotoRightBinding(Object bindingComponent, View root, int localFieldCount, RadioGroup radioGroup,
                                     RadioButton radioDr, RadioButton radioCh, RadioButton radioSt,
                                     ListView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.radioGroup = radioGroup;
        this.radioDr = radioDr;
        this.radioCh = radioCh;
        this.radioSt = radioSt;
        this.recyclerView = recyclerView;
    }
}
