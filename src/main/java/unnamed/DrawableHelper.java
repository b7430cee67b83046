package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads a drawable resource for the activity's theme.
 */
public class DrawableHelper {

    public static Drawable getDrawable(Activity activity, int id) {
        return ContextCompat.getDrawable(activity, id);
    }
}
