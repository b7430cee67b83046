/*
 * Base binding for a doctor list row. Its constructor passes the binding component, root view and
 * local field count to ViewDataBinding. It then keeps references to two images, a container layout
 * and the title and subtitle text views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.databind.DoctorListModel;

/**
 * The views are final and fixed at construction. isExpanded, doctorModel, formHelper and index are
 * binding variables that can change.
 */
public abstract class DoctorListItemBinding extends ViewDataBinding {
  public boolean isExpanded;

  public DoctorListModel doctorModel;

  public DoctorListAdapter2 formHelper;

  public int index;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final LinearLayout layoutContainer;

  public final TextView textTitle;

  public final TextView textSubtitle;

  public DoctorListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOne, ImageView imageTwo, LinearLayout layout, LinearLayout layoutContainer,
      TextView textTitle, TextView textSubtitle) {
    // The view fields are final, so they can only be assigned here, after the super call.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutContainer = layoutContainer;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }
}
