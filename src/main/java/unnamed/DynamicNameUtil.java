package unnamed;

import android.app.Activity;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.DynamicModuleName;

/**
 * The configured display name of the chemist ("C") or stockist ("S") module, or the app's own
 * word when none is configured.
 */
public class DynamicNameUtil {

    public static String getDynamicName(String type, Activity activity) {
        ECPApplication app = (ECPApplication) activity.getApplication();
        boolean chemist = type.equalsIgnoreCase("C");
        DynamicModuleName module = app.getDynamicModule(chemist ? "Ch" : "St");
        if (module != null) {
            return module.getDisplayName();
        }
        return activity.getString(chemist ? R.string.chemist : R.string.stockist);
    }
}
