/*
 * Exposes an ImageView's image matrix as a Property. get copies the current matrix out and set
 * applies a new one.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property {
  public final Matrix matrix = new Matrix();

  public ImageMatrixProperty() {
    super(Matrix.class, "imageMatrixProperty");
  }

  @Override
  public Object get(Object object) {
    ImageView imageView = (ImageView) object;
    // The view's matrix is copied into one shared instance, so each get overwrites the Matrix
    // returned by the previous call.
    matrix.set(imageView.getImageMatrix());
    return matrix;
  }

  @Override
  public void set(Object object, Object value) {
    ImageView imageView = (ImageView) object;
    imageView.setImageMatrix((Matrix) value);
  }
}
