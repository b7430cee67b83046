package unnamed;

import com.quatezo.ecp.master_request_approval.MasterRequestApprovalDrDetails;

/** Sends the doctor request's approval once the user answers Yes. */
public class ConfirmApproveListener implements BitmapUtils.CallbackBoolean {

    public final MasterRequestApprovalDrDetails screen;

    public ConfirmApproveListener(MasterRequestApprovalDrDetails screen) {
        this.screen = screen;
    }

    @Override
    public void valueHolder(boolean value) {
        if (value)
            new MasterRequestApprovalDrDetails.ApproveRequestTask(screen).execute();
    }
}
