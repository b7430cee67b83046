package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** Labels a value axis with grouped digits and at most two decimals: 1234.5 gives "1,234.5". */
public class ValueLabelFormatter implements IAxisValueFormatter {

    public final DecimalFormat format = new DecimalFormat("###,###,##0.##");

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return format.format(value);
    }
}
