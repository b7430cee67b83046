package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.ModelPhotoCaptureList;

/**
 * Binding of list_item, one photo type row: its icon, name and photo count, the add and view
 * buttons, and the extra view that the approval list hides. item is the bound row.
 */
public abstract class ListItemBinding extends ViewDataBinding {
    public ModelPhotoCaptureList item;

    public final LinearLayout rowLayout;
    public final ImageView imageView;
    public final TextView textName;
    public final TextView txtDetails;
    public final Button addButton;
    public final Button viewButton;
    public final View extraView;

    public ListItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rowLayout,
                           ImageView imageView, TextView textName, TextView txtDetails, Button addButton,
                           Button viewButton, View extraView) {
        super(bindingComponent, root, localFieldCount);
        this.rowLayout = rowLayout;
        this.imageView = imageView;
        this.textName = textName;
        this.txtDetails = txtDetails;
        this.addButton = addButton;
        this.viewButton = viewButton;
        this.extraView = extraView;
    }

    public abstract void setItem(ModelPhotoCaptureList item);
}
