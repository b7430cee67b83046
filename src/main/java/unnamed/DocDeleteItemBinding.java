/*
 * Base binding for a delete-list row. It holds final references to the row's image, row layout and
 * three text views. deleteModel, actionHandler and index are binding variables that can be changed
 * after construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

public abstract class DocDeleteItemBinding extends ViewDataBinding {
  public DocDeleteModel deleteModel;

  public DocDeletePresenter actionHandler;

  public int index;

  public final ImageView imageView;

  public final LinearLayout layoutRow;

  public final TextView textPrimary;

  public final TextView textSecondary;

  public final TextView textTertiary;

  /**
   * super must run first; the view fields are final, so they can only be assigned here.
   */
  public DocDeleteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, LinearLayout layout, LinearLayout layoutRow, TextView textPrimary,
      TextView textSecondary, TextView textTertiary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.layoutRow = layoutRow;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
  }
}
