package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.erisnew.DrSurveyMapCheActivity;

/**
 * City choice of the doctor survey mapping: a city the user picks reloads the stockists that can
 * be associated. While the form shows a listed chemist the city spinner is locked and the chemist
 * choice loads the stockists itself.
 */
public class CitySelectListener implements AdapterView.OnItemSelectedListener {
    public final DrSurveyMapCheActivity activity;

    public CitySelectListener(DrSurveyMapCheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!parent.isEnabled() || position >= activity.cityModels.size()) {
            return;
        }
        activity.cityGlCode = activity.cityModels.get(position).getFk_CityGlCode();
        if (position > 0) {
            activity.startBackgroundLoad("STOCKIST", "false", "0");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
