package unnamed;

import android.app.Activity;

import com.quatezo.ecp.databind.DrReqApprovalModel;
import com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrList;

import java.util.List;

/**
 * Doctor addition requests awaiting approval: doctor and city over speciality, requester, date and
 * status. A tap opens the request.
 */
public class DrRequestAdapter extends TwoLineListAdapter<DrReqApprovalModel> {
    public DrRequestAdapter(Activity activity, List<DrReqApprovalModel> items) {
        super(activity, items);
    }

    @Override
    public CharSequence getTitle(DrReqApprovalModel item) {
        return item.getVarDrName() + " | " + item.getVarCityName();
    }

    @Override
    public CharSequence getDetail(DrReqApprovalModel item) {
        return item.getVarSpeciality() + " | " + item.getVarCategory() + "\n" + item.getVarEmpName_Req()
                + " | " + item.getVarReqDate() + " | " + item.getVarStatus();
    }

    @Override
    public void onItemClick(DrReqApprovalModel item, int position) {
        ((MasterRequestApprovalDrList) activity).openDetails(item, null);
    }
}
