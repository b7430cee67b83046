package unnamed;

import com.quatezo.ecp.NWDay;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes the non-working day entry at position when the user answers Yes. As in the leave screen,
 * online-visit mode asks the server first (request 2, whose answer deletes the entry with
 * deleteIndex); offline mode deletes it at once and leaves it to the next sync.
 */
public class DeleteConfirmListener implements BitmapUtils.CallbackBoolean {

    public final NWDay screen;
    public final int position;

    public DeleteConfirmListener(NWDay screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    @Override
    public void valueHolder(boolean value) {
        if (!value)
            return;
        int reasonCode = screen.dayEntries.get(position).getRef_SMSReasonGlCode();
        screen.deleteIndex = reasonCode;
        if (!screen.dbAdapter.isOnlineVisit()) {
            screen.deleteEntry(reasonCode, "Y");
        } else if (screen.isOnline()) {
            String url = "https://services.example/MobileWebService/mobileToWebSync.asmx/OM_Delete_NW_Leave";
            Map<String, String> params = new HashMap<>();
            params.put("fk_EmpGLCode_Login", String.valueOf(screen.empGlCode));
            params.put("varClientName", screen.clientName);
            params.put("fk_SMSReasonGlCode", String.valueOf(reasonCode));
            params.put("dtMsgDate", NWDay.selectedDate);
            params.put("chrType", "O");
            params.put("fk_LanguageGlCode", DateUtils.getLanguageCode(screen.getApplicationContext()));
            screen.sendPostRequest(url, params, 2, "json_obj_req_nw_screen");
        } else {
            screen.showNoInternet();
        }
    }
}
