package unnamed;

import android.view.View;

/**
 * Opens the week plan of a hospital tour plan approval row, with the row's key parts, set code,
 * period and status as they were when the row was bound.
 */
public class ViewOpenListener implements View.OnClickListener {
    public final HospitalTpaAdapter adapter;
    public final String[] keyParts;
    public final int tourPlanCode;
    public final String period;
    public final String weekList;
    public final String status;
    public final int setCode;

    public ViewOpenListener(HospitalTpaAdapter adapter, String[] keyParts, int tourPlanCode, String period,
                            String weekList, String status, int setCode) {
        this.adapter = adapter;
        this.keyParts = keyParts;
        this.tourPlanCode = tourPlanCode;
        this.period = period;
        this.weekList = weekList;
        this.status = status;
        this.setCode = setCode;
    }

    @Override
    public void onClick(View v) {
        adapter.openViewActivity(keyParts, tourPlanCode, period, weekList, status, setCode, v);
    }
}
