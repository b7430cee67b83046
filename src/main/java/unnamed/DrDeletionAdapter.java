package unnamed;

import android.app.Activity;

import com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrList;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

import java.util.List;

/**
 * Doctor deletion requests awaiting approval: doctor and city over speciality, requester, date and
 * status. A tap opens the request.
 */
public class DrDeletionAdapter extends TwoLineListAdapter<DocDeleteModel> {
    public DrDeletionAdapter(Activity activity, List<DocDeleteModel> items) {
        super(activity, items);
    }

    @Override
    public CharSequence getTitle(DocDeleteModel item) {
        return item.varDrName + " | " + item.varCity;
    }

    @Override
    public CharSequence getDetail(DocDeleteModel item) {
        return item.varSpeciality + " | " + item.varCategory + "\n" + item.fk_EmpName_ReqBy + " | "
                + item.dtRequestedDate + " | " + item.Status;
    }

    @Override
    public void onItemClick(DocDeleteModel item, int position) {
        ((MasterRequestApprovalDrList) activity).openDeletionDetails(item);
    }
}
