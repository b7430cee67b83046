package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.databind.ModelPhotoCapture;

/**
 * Binding of layout_activity_photocapture: a header with the entity's name and details, the list
 * of photo types and the save button. model is the capture's context.
 */
public abstract class ActivityPhotoCaptureBinding extends ViewDataBinding {
    public ModelPhotoCapture model;

    public final LinearLayout headerView;
    public final TextView textName;
    public final TextView txtDetails;
    public final RecyclerView recyclerView;
    public final Button saveButton;

    public ActivityPhotoCaptureBinding(Object bindingComponent, View root, int localFieldCount,
                                       LinearLayout headerView, TextView textName, TextView txtDetails,
                                       RecyclerView recyclerView, Button saveButton) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.textName = textName;
        this.txtDetails = txtDetails;
        this.recyclerView = recyclerView;
        this.saveButton = saveButton;
    }

    public abstract void setModel(ModelPhotoCapture model);
}
