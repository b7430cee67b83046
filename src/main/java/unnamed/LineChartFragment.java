/*
 * Fragment that draws a line chart of achievement values by month. The data is copied from a
 * static list chosen by the static reportType: 1 uses PrimaryVsSecondaryFragment, 3 uses
 * PrimarySecondaryProductReportActivity, and any other value uses SalesAnalysisFragment. onAttach
 * stores the Activity, which supplies the dataset colours and fill drawable. onCreateView inflates
 * the layout, hides the chart1 view and calls drawChart, so reportType and the chosen source list
 * must be set before the view is created.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.LstclsTSChartData;
import com.quatezo.ecp.viewsnew.PrimarySecondaryProductReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class LineChartFragment extends Fragment {
    public LineChart chart;
    public Activity activity;
    /**
     * Static, so one value selects the data source for every instance of this fragment.
     */
    public static int reportType = 1;

    public List<LstclsTSChartData> chartData = new ArrayList<LstclsTSChartData>();
    public LineChartFragment() {
        // Required empty public constructor
    }
    public ArrayList<String> labels = new ArrayList<String>();

    /**
     * Copies the chosen source into chartData and derives the y-axis range and month labels. It
     * then configures axes and gestures and either refreshes the existing dataset or builds a new
     * styled one.
     */
    public final void drawChart() {
        labels.clear();
        chartData.clear();
        switch (reportType){
            case 1:
                chartData.addAll(PrimaryVsSecondaryFragment.chartData);
                break;
            case 3:
                chartData.addAll(PrimarySecondaryProductReportActivity.chartData);
                break;
            default:
                chartData.addAll(SalesAnalysisFragment.chartDataList);
                break;
        }

        StringBuilder test = Outline.newBuilder("");
        test.append(chartData.size()).toString();
        // Builds a sorted copy of the values only to find the minimum and maximum. Null or empty
        // achievements count as 0. For example, "45", "" and "80" give [0, 45, 80], so min is 0
        // and max is 80.
        float dd[] = new float[chartData.size()];
        String[] monhtLabels = new String[chartData.size()];
        for (int i = 0; i < chartData.size(); i++) {
            monhtLabels[i] = chartData.get(i).getVarMonth();
            dd[i] = Float.parseFloat(chartData.get(i).getDecAchievement() == null || chartData.get(i).getDecAchievement().equalsIgnoreCase("") ? "0" : chartData.get(i).getDecAchievement());
        }
        Arrays.sort(dd);
        // get maximum achievement
        double max = dd.length > 0 ? dd[dd.length-1] : 0;
        // get minimum achievement
        double min = dd.length > 0 ? dd[0] : 0;
        // Adds 10 units of headroom above the highest point. In the example above, the axis
        // maximum becomes 90.
        max += 10;
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);

        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        LimitLine ll = new LimitLine(8f, "Index 10");
        ll.setLineWidth(4f);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(0f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5);
        xAxis.setDrawGridLines(false);
        // Maps an entry's x index to its month label. Any exception during the lookup is printed,
        // and the axis shows an empty label instead.
        xAxis.setValueFormatter((value, axis) -> {
            try {
                int val = (int) value;
                if (val <= monhtLabels.length) return monhtLabels[val];
                else return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        });
        xAxis.setTextSize(6f);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        // The left axis spans from the lowest value to the highest value plus 10, while its labels
        // are hidden below.
        leftAxis.setAxisMaximum((float) max);
        leftAxis.setAxisMinimum((float) min);
        leftAxis.enableAxisLineDashedLine(8f,8f,0f);
        leftAxis.setDrawZeroLine(false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        // hide the left axis labels and the right axis
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < chartData.size(); i++) {
            String val = chartData.get(i).getDecAchievement() == null || chartData.get(i).getDecAchievement().equalsIgnoreCase("") ? "0" : chartData.get(i).getDecAchievement();
            // The x value is the list position, so it matches the formatter's month index. The
            // attached data object is "details" followed by a random number from 1 to 50.
            Entry Entry = new Entry(i, Float.parseFloat(val), Outline.newBuilder("details").append(new Random().nextInt(50) + 1).toString());
            values.add(Entry);

        }
        LineDataSet set1;

        // If the chart already holds a dataset, only its values are replaced and the chart is
        // notified. The styling in the else branch is therefore applied only on the first draw.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "% Ach.");
            set1.setDrawIcons(false);
            // A dash length of 10 with a gap of 0 draws a solid line. The same holds for the
            // highlight line and the legend form.
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 0f, 0f);
            set1.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            set1.setCircleColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 0f}, 0f));
            set1.setFormSize(10.f);

            if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // set data
            chart.setData(data);
        }

        // draw points over time
        chart.animateX(2500);
        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the attached context is not an Activity. drawChart relies on it
        // for colours and the fill drawable.
        if (context instanceof Activity) activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // chart is assigned only in onCreateView, which runs after onCreate, so on a new instance
        // this invalidate is skipped.
        if (getArguments() != null) {
            if (chart != null) {
                chart.invalidate();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_page, container, false);
        chart = view.findViewById(R.id.linechart);
        View chart1 = view.findViewById(R.id.chart1);
        chart1.setVisibility(View.GONE);
        // Failures while drawing, such as an achievement string that is not a number, are printed,
        // and the inflated view is still returned.
        try {
            drawChart();
        } catch (Exception e) {
           e.printStackTrace();
        }
        return view;
    }

}
