package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.SlideNewActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;

/**
 * "Day punch" tab of the home screen, shown when the day-punch tag is Y. Start Day and End Day each
 * ask for confirmation and then open the map screen through SlideNewActivity.openMapLocation (type
 * 1 start, 2 end), which saves a genuine fix under the GMAP_* preferences and hands the type back
 * to onMapResult. That writes today's DayPunch_Location row: the start time and place, or later
 * the end time and place on the same row, flagged for upload (chrSyncFlag Y) with the next sync.
 * End Day needs a start today; each punch is taken once.
 */
public class DayPunchFragment extends Fragment {

    public static final int TYPE_START = 1;
    public static final int TYPE_END = 2;

    public Activity activity;
    public Button startButton, endButton;
    public TextView startTimeText, endTimeText;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.layout_daypunch, container, false);

        startButton = (Button) rootview.findViewById(R.id.btnStartDay);
        endButton = (Button) rootview.findViewById(R.id.btnEndDay);
        startTimeText = (TextView) rootview.findViewById(R.id.tvStartDayTime);
        endTimeText = (TextView) rootview.findViewById(R.id.tvEndDayTime);

        startButton.setOnClickListener(v -> confirmPunch(TYPE_START, getString(R.string.start_day_conform)));
        endButton.setOnClickListener(v -> {
            if (getPunchTime(TYPE_START).isEmpty()) {
                new MessageDialog(activity, getString(R.string.plz_tap_strt_day), MessageType.ALERT).show();
            } else {
                confirmPunch(TYPE_END, getString(R.string.end_day_conform));
            }
        });
        refresh();
        return rootview;
    }

    public final void confirmPunch(int type, String message) {
        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
                .setTitle(getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(getString(R.string.yes), (dialog, which) ->
                        ((SlideNewActivity) activity).openMapLocation(type))
                .setNegativeButton(getString(R.string.no), null)
                .setCancelable(false)
                .show();
    }

    /** Today's punch time of the given type, or "" when there is none yet. */
    public final String getPunchTime(int type) {
        DBAdapter db = new DBAdapter(ECPApplication.getInstance());
        db.open();
        String time = db.getTime(AlertHelper.formatNow("yyyy-MM-dd"), type);
        db.close();
        return time == null ? "" : time;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Shows today's punches; a punch already taken cannot be taken again. */
    public void refresh() {
        if (startButton == null || !isAdded()) {
            return;
        }
        String start = getPunchTime(TYPE_START);
        String end = getPunchTime(TYPE_END);
        startTimeText.setText(start.isEmpty() ? "" : getString(R.string.start_day) + " : " + start);
        endTimeText.setText(end.isEmpty() ? "" : getString(R.string.end_day) + " : " + end);
        startButton.setEnabled(start.isEmpty());
        endButton.setEnabled(end.isEmpty());
    }

    /**
     * The map screen came back with a fix for the given punch type. Home hands it to the tab it
     * created, which after a recreation of home is not the one on screen, so this works from the
     * application alone; the tab on screen shows the punch when it resumes.
     */
    public void onMapResult(int type) {
        ECPApplication application = ECPApplication.getInstance();
        String latitude = application.getPrefs().getString("GMAP_LAT_LOC", "");
        String longitude = application.getPrefs().getString("GMAP_LON_LOC", "");
        String today = AlertHelper.formatNow("yyyy-MM-dd");
        String now = AlertHelper.formatNow("yyyy-MM-dd HH:mm:ss");
        DBAdapter db = new DBAdapter(application);
        db.open();
        if (type == TYPE_START) {
            db.insertStartDay(today, now, latitude, longitude, now, "Y");
        } else if (type == TYPE_END) {
            db.insertEndDay(today, now, latitude, longitude, now, "Y");
        }
        db.close();
        refresh();
    }
}
