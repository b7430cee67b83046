package unnamed;

import android.app.Activity;

import com.quatezo.ecp.databind.ChReqApprovalModel;
import com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrList;

import java.util.List;

/**
 * Chemist addition requests awaiting approval: chemist and city over category, requester, date and
 * status. A tap opens the request.
 */
public class ChemistRequestAdapter extends TwoLineListAdapter<ChReqApprovalModel> {
    public ChemistRequestAdapter(Activity activity, List<ChReqApprovalModel> items) {
        super(activity, items);
    }

    @Override
    public CharSequence getTitle(ChReqApprovalModel item) {
        return item.getVarChemistName() + " | " + item.getVarCityName();
    }

    @Override
    public CharSequence getDetail(ChReqApprovalModel item) {
        return item.getVarCategory() + "\n" + item.getVarEmpName_Req() + " | " + item.getVarReqDate()
                + " | " + item.getVarStatus();
    }

    @Override
    public void onItemClick(ChReqApprovalModel item, int position) {
        ((MasterRequestApprovalDrList) activity).openDetails(null, item);
    }
}
