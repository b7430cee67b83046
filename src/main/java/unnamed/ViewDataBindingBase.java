package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.ModelPhotoDocDetail;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;
import com.quatezo.ecp.photoCapture.PhotoDocDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of nav_header_photo_doctor_list, the header of the photo details screen: the entity's
 * picture and its details line. photoDocDetail is the entity shown.
 */
public abstract class ViewDataBindingBase extends ViewDataBinding {
    public ModelPhotoDocDetail photoDocDetail;

    public final CircleImageView image;
    public final TextView textDetails;

    public ViewDataBindingBase(Object bindingComponent, View root, int localFieldCount, CircleImageView image,
                               TextView textDetails) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.textDetails = textDetails;
    }

    public abstract void setPhotoDocDetail(ModelPhotoDocDetail photoDocDetail);

    public abstract void setPresenter(PhotoCaptureDrListPresenter presenter);

    public abstract void setActivity(PhotoDocDetailsActivity activity);
}
