package unnamed;

import com.quatezo.ecplibrary.models.WorkingDaysFLObject;

/** Host of the city-wise working days list, told which row's dates were tapped. */
public interface DateSelectionListener {

    void onCityWiseDateLongPressed(int position, WorkingDaysFLObject row);
}
