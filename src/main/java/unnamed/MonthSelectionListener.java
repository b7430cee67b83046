package unnamed;

import com.quatezo.ecplibrary.doa.clsVisitedMedSpe;

import java.util.ArrayList;

/** Host of the MSL filter drawer, handed the chosen month and designations. */
public interface MonthSelectionListener {

    void onMonthsSelected(String monthAndYear, ArrayList<clsVisitedMedSpe> designations);
}
