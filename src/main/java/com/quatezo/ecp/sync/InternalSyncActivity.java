/*
 * Screen of the incremental ("internal") sync. Login and the home screen open it when
 * WebServiceHelper.shouldUseInternalSync/needsInternalSync says so, with the extras isLogin,
 * isFromSync and isProgressComplate. onStart binds InternalSyncService and listens to its
 * ACTION_SYNC_STATUS broadcasts; once bound, a login flow hands the service the list of sync
 * steps. Each step posts one module's pending rows to synChronizeData_OnFinalSave and stores the
 * server's copy. FLAG 1 moves the circle, 2 shows the failure and offers re-sync, 3 ends the sync
 * and opens the home screen.
 */
package com.quatezo.ecp.sync;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecplibrary.animated_circle.AnimatedCircleLoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;

public class InternalSyncActivity extends AppCompatActivity {

    /** The sync steps in the order the service runs them; each is a type InternalSyncService handles. */
    public static final String[] SYNC_TYPES = {"DoctorList", "CustomerList", "ChemistList", "StockistList",
            "HospitalList", "LeaveDay", "NWDay", "ExtraCustomerVisit", "Configuration", "OTHER"};

    public static final String SYNC_URL =
            "https://services.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx/synChronizeData_OnFinalSave";

    public InternalSyncService syncService;
    public boolean mBound = false;
    public boolean isLoginFlow = false;
    public boolean isReceiverRegistered = false;

    public AnimatedCircleLoadingView progressBar;
    public TextView detailsText;
    public Button actionButton;

    public final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("FLAG", 0);
            switch (flag) {
                case 1:
                    progressBar.setPercent(intent.getIntExtra("percent", 0));
                    break;
                case 2:
                    detailsText.setText(intent.getStringExtra("Message"));
                    progressBar.stopFailure();
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.re_sync);
                    break;
                case 3:
                    progressBar.setPercent(100);
                    detailsText.setText(R.string.Sync_Success);
                    openNextScreen();
                    break;
            }
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            syncService = ((InternalSyncService.LocalBinder) binder).getService();
            syncService.setActivityVisible(true);
            mBound = true;
            if (isLoginFlow) {
                checkInternetAndSync();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sync_data);
        isLoginFlow = getIntent().getBooleanExtra("isLogin", false);
        progressBar = (AnimatedCircleLoadingView) findViewById(R.id.circle_loading_view);
        detailsText = (TextView) findViewById(R.id.text_details);
        actionButton = (Button) findViewById(R.id.doctorVisitReportBtn);
        actionButton.setVisibility(View.GONE);
        detailsText.setText(R.string.wait_sync);

        // Re-sync starts this screen again as a login flow, as the other sync screens do.
        actionButton.setOnClickListener(v -> {
            Intent intent = new Intent(InternalSyncActivity.this, InternalSyncActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("isLogin", true);
            intent.putExtra("isFromSync", true);
            intent.putExtra("isProgressComplate", false);
            startActivity(intent);
            finish();
        });
        if (isLoginFlow) {
            progressBar.startDeterminate();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bindService(new Intent(this, InternalSyncService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter(AppConstants.ACTION_SYNC_STATUS);
        StringUtils2.registerAppReceiver(this, syncReceiver, filter);
        isReceiverRegistered = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isReceiverRegistered) {
            unregisterReceiver(syncReceiver);
            unbindService(serviceConnection);
            isReceiverRegistered = false;
        }
        if (syncService != null) {
            syncService.setActivityVisible(false);
        }
        mBound = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this screen does not start a second sync.
        isLoginFlow = false;
    }

    /** Hands the service its step list when online; offline shows the failure and offers re-sync. */
    public final void checkInternetAndSync() {
        boolean isOnline = false;
        try {
            isOnline = NetworkUtils.isNetworkConnected(this) && NetworkUtils.isInternetAvailable();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (isOnline) {
            if (mBound) {
                syncService.loadSyncList(buildSyncList());
            }
        } else {
            progressBar.stopFailure();
            detailsText.setText(getString(R.string.MsgWiFi));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.re_sync);
        }
    }

    /** The steps as the service reads them: a JSON array of TextPair, firstText the URL, secondText the type. */
    public static String buildSyncList() {
        JSONArray list = new JSONArray();
        try {
            for (String type : SYNC_TYPES) {
                list.put(new JSONObject().put("firstText", SYNC_URL).put("secondText", type));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list.toString();
    }

    public final void openNextScreen() {
        AppConstants.isFirstRun = false;
        Intent intent = new Intent(this, SlideNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isLogin", true);
        intent.putExtra("MOCKLOCATION", "false");
        intent.putExtra("isFrom", "");
        startActivity(intent);
        finish();
    }
}
