package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quatezo.ecp.erisnew.DrSurveyMapCheActivity;
import com.quatezo.ecplibrary.models.DrSurvayMapChemistModel;

/**
 * Chemist choice of the doctor survey mapping. The prompt (0) and "Add New" (1) leave an empty,
 * editable form; a listed chemist fills the form with its data and locks it, then loads the
 * stockists of its city with its associated stockist chosen.
 */
public class ChemistSelectListener implements AdapterView.OnItemSelectedListener {
    public final DrSurveyMapCheActivity activity;

    public ChemistSelectListener(DrSurveyMapCheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.resetForm();
        if (position < 2 || position >= activity.chemistModels.size()) {
            return;
        }
        DrSurvayMapChemistModel chemist = activity.chemistModels.get(position);
        activity.nameEdit.setText(chemist.getVarChemistNameWithCity());
        activity.address1Edit.setText(chemist.getVarAddress());
        activity.address2Edit.setText(chemist.getVarAddress2());
        activity.address3Edit.setText(chemist.getVarAddress3());
        activity.pinEdit.setText(chemist.getVarPincode());
        activity.contactEdit.setText(chemist.getVarContactPerson());
        activity.countEdit.setText(String.valueOf(chemist.getDecPotentialBusiness()));
        activity.phoneEdit.setText(chemist.getVarPhone());
        activity.mobileEdit.setText(chemist.getVarMobile());
        activity.dl1Edit.setText(chemist.getVarDLNo1());
        activity.dl2Edit.setText(chemist.getVarDLNo2());
        activity.tinEdit.setText(chemist.getVarTIN_No());
        for (int i = 0; i < activity.chemistTypes.size(); i++) {
            if (activity.chemistTypes.get(i).getIntGlCode() == chemist.getFk_ChemistTypeGlCode()) {
                activity.typeSpinner.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < activity.cityModels.size(); i++) {
            if (activity.cityModels.get(i).getVarCityName().equalsIgnoreCase(chemist.getVarCityName())) {
                activity.citySpinner.setSelection(i);
                activity.cityGlCode = activity.cityModels.get(i).getFk_CityGlCode();
                break;
            }
        }
        activity.nameEdit.setEnabled(false);
        activity.typeSpinner.setEnabled(false);
        activity.address1Edit.setEnabled(false);
        activity.address2Edit.setEnabled(false);
        activity.address3Edit.setEnabled(false);
        activity.citySpinner.setEnabled(false);
        activity.pinEdit.setEnabled(false);
        activity.contactEdit.setEnabled(false);
        activity.countEdit.setEnabled(false);
        activity.phoneEdit.setEnabled(false);
        activity.mobileEdit.setEnabled(false);
        activity.dl1Edit.setEnabled(false);
        activity.dl2Edit.setEnabled(false);
        activity.tinEdit.setEnabled(false);
        activity.startBackgroundLoad("STOCKIST", "true", String.valueOf(chemist.getFk_StockiestGlCodeAsso()));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
