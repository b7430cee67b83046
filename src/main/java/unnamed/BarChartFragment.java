/*
 * Draws a bar chart that sets each month's primary value beside its target value, using one of
 * three static data lists chosen by the static dataMode. onCreateView hides the layout's line
 * chart, copies the chosen list into chartData and builds month labels from it. It then sets up
 * the axes and legend and doubles every month into two consecutive x positions. If the chart
 * already holds data, its first dataset gets the new values; otherwise a new dataset is created.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.LstclsTSChartData;
import com.quatezo.ecp.viewsnew.PrimarySecondaryProductReportActivity;

import java.util.ArrayList;
import java.util.List;

public class BarChartFragment extends Fragment {

    public BarChart chart;
    /**
     * Static, so it is shared by all instances and must be set before onCreateView runs: 1 reads
     * PrimaryVsSecondaryFragment, 3 reads PrimarySecondaryProductReportActivity, and any other
     * value reads SalesAnalysisFragment.
     */
    public static int dataMode = 1;

    /**
     * Emptied and refilled from the source list each time onCreateView runs.
     */
    public List<LstclsTSChartData> chartData = new ArrayList<>();
    /**
     * The dataset cycles through these two colours by entry index, so even (primary) bars get the
     * first colour and odd (target) bars the second.
     */
    public static final int[] barColors = new int[]{
            WebServiceHelper.parseColor("#70AD47"),
            WebServiceHelper.parseColor("#FFC000")};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // chart is only assigned in onCreateView, so on a first creation it is still null here
            // and nothing is redrawn.
            if (chart!=null){ chart.invalidate();}

        }
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.layout_fragment_page, container, false);
        View linechart = root.findViewById(R.id.linechart);
        // The layout holds both chart types; only the bar chart is shown here.
        linechart.setVisibility(View.GONE);

        chart = root.findViewById(R.id.chart1);
        // Clearing first stops a recreated view from adding the same months twice.
        chartData.clear();
        switch (dataMode) {
            case 1:
                chartData.addAll(PrimaryVsSecondaryFragment.chartData);
                break;
            case 3:
                chartData.addAll(PrimarySecondaryProductReportActivity.chartData);
                break;
            default:
                chartData.addAll(SalesAnalysisFragment.chartDataList);break;
        }
        StringUtils.builder("").append(chartData.size()).toString();
        // Label index matches the month's position in chartData, which the x-axis formatter
        // depends on.
        String[] lstMonth=new String[chartData.size()];
        for (int a = 0; a < chartData.size(); a++) {
            lstMonth[a] = chartData.get(a).getVarMonth();
        }
        chart.getDescription().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        XAxis xAxisl = chart.getXAxis();
        xAxisl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisl.setDrawGridLines(false);
        xAxisl.setGranularity(1f);
        // One label per month, although the x range spans two positions per month.
        xAxisl.setLabelCount(lstMonth.length);
        // maps the axis position onto the month labels, two bars per month
        xAxisl.setValueFormatter((value, axis) -> {
            // With months [Jan, Feb] the x range is 0..3. Values 0 and 1 give Jan, values 2 and 3
            // give Feb, and positions outside the data are held to the first or last month.
            int idx = Math.max(0, Math.min(lstMonth.length - 1, Math.round(value) / 2));
            return lstMonth[idx];
        });
        xAxisl.setTextSize(8);
        ValueLabelFormatter yAxisFormatter = new ValueLabelFormatter();

        YAxis yAxisl = chart.getAxisLeft();
        yAxisl.setLabelCount(5, false);
        yAxisl.setValueFormatter(yAxisFormatter);
        yAxisl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxisl.setSpaceTop(10);
        // Both axes start at zero so every bar rises from the baseline.
        yAxisl.setAxisMinimum(0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setValueFormatter(yAxisFormatter);
        rightAxis.setSpaceTop(10);
        rightAxis.setAxisMinimum(0);
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);


        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(10f);
        l.setXEntrySpace(4f);
        // With labels off on both y axes, the shared formatter only takes effect if they are
        // turned back on.
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisRight().setDrawLabels(false);
        ArrayList<BarEntry> values = new ArrayList<>();
        // each month appears twice: even index for the primary bar, odd index for the target bar
        List<LstclsTSChartData> tempList=new ArrayList<>();
        for(LstclsTSChartData mo:chartData){
           tempList.add(mo);
           tempList.add(mo);
        }
        // count is twice the month count; for [Jan, Feb] it is 4: x 0 Jan primary, 1 Jan target, 2
        // Feb primary, 3 Feb target.
        int count=tempList.size();
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0){
                // A null or empty value becomes a zero-height bar, so every x position keeps an
                // entry and the label formatter's divide-by-two stays aligned; text that is not a
                // number makes Float.parseFloat throw NumberFormatException.
                if (tempList.get(i).getDecPrimaryValue() != null && !tempList.get(i).getDecPrimaryValue().equalsIgnoreCase("")) {
                    float val = Float.parseFloat(tempList.get(i).getDecPrimaryValue());
                    values.add(new BarEntry(i, val));
                }else {
                    values.add(new BarEntry(i, 0));
                }
            }else {
                if (tempList.get(i).getDecTargetValue() != null && !tempList.get(i).getDecTargetValue().equalsIgnoreCase("")) {
                    float val = Float.parseFloat(tempList.get(i).getDecTargetValue());
                    values.add(new BarEntry(i, val));
                }else {
                    values.add(new BarEntry(i, 0));
                }
            }

        }


        // When a dataset already exists, its values are replaced in place, and both the data and
        // the chart are notified so the axis ranges are recomputed.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            BarDataSet set1 = new BarDataSet(values, "Primary vs Target");
            set1.setDrawIcons(false);
            set1.setColors(barColors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(8);
            // Entries sit one x unit apart, so a 0.7 width leaves a 0.3 gap between neighbouring
            // bars.
            data.setBarWidth(0.7f);

            chart.setData(data);

        }
        if (chart!=null){ chart.invalidate();}
        return root;
    }
}
