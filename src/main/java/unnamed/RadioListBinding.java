/*
 * Abstract data-binding holder for a layout with a list view, a container and a radio group of
 * buttons. The constructor passes the component provider, root view and index to ViewDataBinding
 * and stores the view references in final fields for the generated subclass and callers.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

public abstract class RadioListBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final RadioButton firstRadio;
    public final ListView listView;
    public final RadioGroup radioGroup;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;

    public RadioListBinding(Object obj, View view, int i, ListView listView, LinearLayout linearLayout, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioGroup radioGroup) {
        super(obj, view, i);
        this.listView = listView;
        this.container = linearLayout;
        this.firstRadio = radioButton;
        this.secondRadio = radioButton2;
        this.thirdRadio = radioButton4;
        this.radioGroup = radioGroup;
    }
}
