/*
 * Draws a bar chart with two bars per month, one for the primary value and one for the secondary
 * value. The rows are copied from a static list, chosen by the static viewMode. onCreateView
 * builds one month label per row, decides whether the axes start at zero, and then doubles every
 * row: even x positions take the primary value and odd ones the secondary. The chart reuses its
 * existing data set when it already has one; otherwise it creates a two-color set.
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

public class PrimarySecondaryBarFragment extends Fragment {

    /**
     * Must be set before the view is created. 1 reads PrimaryVsSecondaryFragment, 3 reads
     * PrimarySecondaryProductReportActivity, and any other value reads SalesAnalysisFragment.
     */
    public static int viewMode=1;
    public BarChart barChart;
    /**
     * The data set cycles through these per entry, so the first color marks primary bars and the
     * second marks secondary bars.
     */
    public static final int[] barColors = {AppUtils.parseColor("#ED7D31"),AppUtils.parseColor("#70AD47")};
    public List<LstclsTSChartData> chartData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            if (barChart != null) {
                barChart.invalidate();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_page, container, false);


        view.findViewById(R.id.linechart).setVisibility(View.GONE);
        barChart = view.findViewById(R.id.chart1);


        // Cleared first so that rebuilding the view does not append the source rows a second time.
        chartData.clear();
        switch (viewMode) {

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

        StringBuilder v= new StringBuilder();
        v.append("");
        v.append(chartData.size());
        v.toString();

        // One label per source row, so labels.length is half the number of bars.
        final String[] labels = new String[chartData.size()];
        for (int i = 0; i < chartData.size(); i++)
        {
            labels[i] = chartData.get(i).getVarMonth();
        }

        barChart.getDescription().setEnabled(false);
        // The chart draws value text only while fewer than 60 entries are visible, which with two
        // bars per row means under 30 months.
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        XAxis xAxis = barChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 stops the axis from labeling fractional x positions between bars.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(labels.length);

        // maps the axis value onto a month label, two bars per month
        xAxis.setValueFormatter((value, axis) -> {
            // With 3 rows there are 6 bars at x 0 to 5; x=4 and x=5 give the third month, and
            // positions outside the data are held to the first or last month.
            int index = Math.max(0, Math.min(labels.length - 1, Math.round(value) / 2));
            return labels[index];
        });
        xAxis.setTextSize(8f);

        ValueLabelFormatter valueFormatter=new ValueLabelFormatter();

        boolean isPositive=true;
        int size = chartData.size();

        // Any primary or secondary string containing "-" means a negative value. The axes are then
        // left unpinned so those bars can extend below zero.
        for (int j = 0; j < size;j++){

            if ((chartData.get(j).getDecPrimaryValue()!=null && chartData.get(j).getDecPrimaryValue().contains("-"))
                    || (chartData.get(j).getDecSecondaryValue()!=null && chartData.get(j).getDecSecondaryValue().contains("-"))){
                isPositive=false;
                break;
            }
        }

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setLabelCount(5,false);
        leftAxis.setValueFormatter(valueFormatter);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(10f);
        if (isPositive) leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setSpaceTop(10f);
        if (isPositive) rightAxis.setAxisMinimum(0f);

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(10f);
        l.setXEntrySpace(4f);

        // Both y axes hide their labels, so only the bar values and the month labels are shown.
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.getAxisRight().setDrawLabels(false);


        // setting data
        ArrayList<BarEntry> values1 = new ArrayList<>();

        // each entry appears twice: even positions show the primary value, odd positions the secondary one
        List<LstclsTSChartData> listDataChart = new ArrayList<>();
        for (LstclsTSChartData data:chartData){
            listDataChart.add(data);
            listDataChart.add(data);
        }

        // Row k gives bars at x = 2k and 2k+1. For example, row 0 with primary "12.5" and a null
        // secondary gives entries (0, 12.5) and (1, 0).
        int _size = listDataChart.size();
        for (int i = 0; i <= _size-1; i++) {
            if (i%2==0){
                if (listDataChart.get(i).getDecPrimaryValue()!=null
                        && !listDataChart.get(i).getDecPrimaryValue().equalsIgnoreCase("")) {
                    // Float.parseFloat throws on text that is not a number; empty or null text
                    // becomes 0 instead.
                    float _getDecimalVal = Float.parseFloat(listDataChart.get(i).getDecPrimaryValue());
                    values1.add(new BarEntry(i, _getDecimalVal));
                }else{
                    values1.add(new BarEntry(i, 0));
                }
            }else {
                if (listDataChart.get(i).getDecSecondaryValue()!=null
                        && !listDataChart.get(i).getDecSecondaryValue().equalsIgnoreCase("")) {
                    float _getDecimalVal = Float.parseFloat(listDataChart.get(i).getDecSecondaryValue());
                    values1.add(new BarEntry(i, _getDecimalVal));
                }else{
                    values1.add(new BarEntry(i, 0));
                }

            }
        }


        // When the chart already holds data, only the entries of its first set are replaced and
        // both the data and the chart are notified.
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            dataSet.setValues(values1);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {

            BarDataSet dataset = new BarDataSet(values1, "Primary vs Secondary");
            dataset.setDrawIcons(false);
            dataset.setColors(barColors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(dataset);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(8f);
            // Bars sit 1 unit apart, so a width of 0.7 leaves a 0.3 gap between neighbours.
            data.setBarWidth(0.7f);
            barChart.setData(data);
        }
        return view;
    }
}
