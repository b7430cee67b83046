/*
 * Shows a target-versus-sales analysis report for one month and set of filter codes, as a header
 * and footer of totals, a product list and a pager of charts. loadData checks connectivity, puts
 * the filter values into the shared WebServiceHelper.params map and starts FetchDetailTask. That
 * task fetches in the background, then on the main thread hands the reply to parseJson. parseJson
 * fills the report model's totals and refills the static productList and chartDataList.
 * onFetchFinished then clears the loading flag and, on success, refreshViews rebuilds the list and
 * chart pages from those lists. onCreateView must run first, because it creates the binding that
 * every other method uses.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatezo.ecp.ECPApplication;
import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.LstclsTSChartData;
import com.quatezo.ecp.databind.LstclsTargetSalesProductWise;
import com.quatezo.ecp.databind.ModelPrimarySecReport;
import com.quatezo.ecp.viewsnew.PrimarySecondaryProductReportActivity;
import com.quatezo.ecp.viewsnew.PrimarySecondaryTargerReportActivity;
import com.quatezo.ecp.viewsnew.PrimaryVsSecondaryReportActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows report clicks back through onProductClick, which opens the product-level report with
 * request code 2. onActivityResult waits for that code.
 */
public class SalesAnalysisFragment extends Fragment implements ProductClickListener
{
    /**
     * Read from the arguments in onCreateView, sent as request parameters in loadData and passed
     * on with product clicks. Each stays 0 when there are no arguments.
     */
    public int divisionGlCode = 0, zoneGlCode = 0, regionGlCode = 0, hqGlCode = 0;

    /**
     * When true, refreshViews shows header and footer B and adds line and bar chart pages.
     * parseJson also stamps the flag onto every product row.
     */
    public boolean showTarget = false;
    /**
     * Set true just before a fetch starts and false in onFetchFinished. The swipe-refresh listener
     * reads it to decide whether to stop its spinner.
     */
    public boolean isLoading = false;

    /**
     * Static, so every instance shares the same two lists. parseJson clears and refills them in
     * place, so an adapter built on productList sees whatever was stored last.
     */
    public static List<LstclsTSChartData> chartDataList = new ArrayList<>();
    public static List<LstclsTargetSalesProductWise> productList = new ArrayList<>();

    public PrimarySecBindingBase binding;

    /**
     * Kept so the next refreshViews can remove the listener it added before. Without that, each
     * redraw would stack another listener on the same ViewPager.
     */
    private ViewPager.OnPageChangeListener unitPageListener;

    /**
     * Static bridge used by FetchDetailTask.onPostExecute. It returns parseJson's result tag
     * unchanged.
     */
    public static String parseResponse(SalesAnalysisFragment context, String source)
    {
        return context.parseJson(source);
    }

    /**
     * Returns early when detached, because getString, getContext and getChildFragmentManager below
     * need an attached activity.
     */
    public final void refreshViews()
    {
        if (getActivity() == null)
        {
            return;
        }

        // Exactly one header and one footer from each A/B pair stays visible.
        if (showTarget)
        {
            binding.layoutHeaderA.setVisibility(View.GONE);
            binding.layoutHeaderB.setVisibility(View.VISIBLE);
            binding.layoutFooterA.setVisibility(View.GONE);
            binding.layoutFooterB.setVisibility(View.VISIBLE);
        } else
        {
            binding.layoutFooterA.setVisibility(View.VISIBLE);
            binding.layoutFooterB.setVisibility(View.GONE);
            binding.layoutHeaderA.setVisibility(View.VISIBLE);
            binding.layoutHeaderB.setVisibility(View.GONE);
        }

        String amtLabel;

        // A valueCode of "Q" picks the strip label. Any other value picks the rupee label.
        if (PrimarySecondaryTargerReportActivity.valueCode.equalsIgnoreCase("Q"))
        {
            amtLabel = getString(R.string.in_strip_value1);
        } else
        {
            amtLabel = getString(R.string.in_ruppe_value1);
        }

        binding.amountLabel.setText(amtLabel);

        // A new layout manager and adapter are built on each call. The adapter wraps the static
        // productList directly, so after clearData the list shows empty.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.productRecyclerView.setLayoutManager(llm);
        binding.productRecyclerView.setNestedScrollingEnabled(false);

        ProductAdapter productAdapter = new ProductAdapter(productList);
        productAdapter.productClickListener = this;
        binding.productRecyclerView.setAdapter(productAdapter);

        // The chart panel is shown only when chart data exists. Otherwise it is hidden and no
        // pager is built.
        if (chartDataList != null && chartDataList.size() > 0)
        {
            binding.chartPanel.layoutChart.setVisibility(View.VISIBLE);
            // These static modes are set before the chart fragments are created below, so those
            // fragments find mode 2 when they read them.
            LineChartFragment.reportType = 2;
            BarChartFragment.dataMode = 2;
            PrimarySecondaryBarFragment.viewMode = 2;

            // Uses the child fragment manager because the pages are nested inside this fragment.
            // With showTarget the pages are line, bar, then PrimarySecondaryBar (three pages);
            // without it, only PrimarySecondaryBar.
            ReportPagerAdapter pagerAdapter = new ReportPagerAdapter(getChildFragmentManager());
            if (showTarget)
            {
                String strLine = "";
                Fragment fragmentLine = new LineChartFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param1", strLine);
                fragmentLine.setArguments(bundle);
                pagerAdapter.fragments.add(fragmentLine);

                String strBar = getString(R.string.thousand_r);

                Fragment fragmentBar = new BarChartFragment();
                bundle = new Bundle();
                bundle.putString("param1", strBar);
                fragmentBar.setArguments(bundle);
                pagerAdapter.fragments.add(fragmentBar);
            }

            String strOb = getString(R.string.thousand_r);

            Fragment fragmentOb = new PrimarySecondaryBarFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", strOb);
            fragmentOb.setArguments(bundle);

            pagerAdapter.fragments.add(fragmentOb);

            binding.chartPanel.viewPager.setAdapter(pagerAdapter);
            // Holds 3 when showTarget is set and 1 otherwise.
            int count = pagerAdapter.getCount();
            if (unitPageListener != null)
            {
                binding.chartPanel.viewPager.removeOnPageChangeListener(unitPageListener);
                unitPageListener = null;
            }
            // With several pages, the unit text is blank while position is 0, the line chart. Past
            // that it follows secondaryCode: "S" gives the thousand string, any other value gives
            // "*In lacs". onPageScrolled passes the first visible page, so while you drag from
            // page 0 the text stays blank.
            if (count > 1)
            {
                binding.chartPanel.viewPager.setCurrentItem(0, true);
                unitPageListener = new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                    {
                        if (position == 0)
                        {
                            binding.chartPanel.txtUnit.setText("");
                        } else
                        {
                            binding.chartPanel.txtUnit.setText(PrimarySecondaryTargerReportActivity.secondaryCode.equalsIgnoreCase("S") ? getString(R.string.thousand_r) : "*In lacs");
                        }
                    }

                    @Override
                    public void onPageSelected(int position)
                    {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state)
                    {
                    }
                };
                binding.chartPanel.viewPager.addOnPageChangeListener(unitPageListener);
            } else
            {
                binding.chartPanel.txtUnit.setText(PrimarySecondaryTargerReportActivity.secondaryCode.equalsIgnoreCase("S") ? getString(R.string.thousand_r) : "*In lacs");
            }

            try
            {
                // Posted so the scroll to the top runs after the layout pass that the new adapters
                // trigger.
                binding.scrollView.post(() -> binding.scrollView.scrollTo(0, 0));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } else
        {
            binding.chartPanel.layoutChart.setVisibility(View.GONE);
        }
    }

    public boolean isLoading()
    {
        return isLoading;
    }

    /**
     * Empties both shared lists and then redraws. The product list shows nothing and the chart
     * panel hides, since the chart list size is now 0.
     */
    public final void clearData()
    {
        if (chartDataList != null)
        {
            chartDataList.clear();
        }

        if (productList != null)
        {
            productList.clear();
        }

        refreshViews();
    }

    /**
     * Starts a fetch when a network is available and otherwise shows a warning. It never calls
     * parseJson directly; results arrive through FetchDetailTask.
     */
    public final void loadData()
    {
        boolean isProcess;
        try
        {

            // Any exception from the connectivity checks counts as offline.
            isProcess = WebServiceHelper.isConnected(getActivity()) && (NetworkUtils.isOnline());
        } catch (Exception ex)
        {
            ex.printStackTrace();
            isProcess = false;
        }

        StringUtils2.log("--->", isProcess, Log.WARN, "isProcess internet");
        if (isProcess)
        {
            // Set before the task starts so the swipe listener sees a fetch in progress. Charts
            // stay hidden until refreshViews runs again.
            isLoading = true;
            binding.chartPanel.layoutChart.setVisibility(View.GONE);
            binding.swipeRefresh.setRefreshing(true);

            String url = "https://services85.reports.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx" + "/" + "GetTargetSalesAnalysisDetail";

            // The task passes no parameters itself. The filter values are left in this shared
            // static map, cleared first so no keys remain from an earlier request.
            WebServiceHelper.params.clear();
            WebServiceHelper.params.put("fk_EmpGLCode_Login", String.valueOf(binding.report.getFk_EmpGlCode()));
            WebServiceHelper.params.put("varClientName", String.valueOf(binding.report.getClientName()));
            WebServiceHelper.params.put("dtMonth", binding.report.getSelectedMonth());
            WebServiceHelper.params.put("fk_GMGlCode_Zone", String.valueOf(zoneGlCode));
            WebServiceHelper.params.put("fk_GMGlCode_Region", String.valueOf(regionGlCode));
            WebServiceHelper.params.put("fk_GMGlCode_HQ", String.valueOf(hqGlCode));
            // The three chr values come from static fields on
            // PrimarySecondaryTargerReportActivity. onCreateView sets primaryCode and valueCode
            // from the arguments when they exist.
            WebServiceHelper.params.put("chrRptViewAt", PrimarySecondaryTargerReportActivity.primaryCode);
            WebServiceHelper.params.put("chrSalesIn", PrimarySecondaryTargerReportActivity.valueCode);
            WebServiceHelper.params.put("fk_DivisonGlCode", String.valueOf(divisionGlCode));
            WebServiceHelper.params.put("chrAmtIn", PrimarySecondaryTargerReportActivity.secondaryCode);

            String postParams = WebServiceHelper.params.toString();


            // permitAll lifts StrictMode thread-policy checks on the current thread, which is the
            // main thread here.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // doInBackground runs off the main thread, and onPostExecute brings the reply back to
            // it.
            new FetchDetailTask().execute();
        } else
        {
            // In this branch isLoading is left unchanged. requireNonNull throws if the fragment is
            // no longer attached to an activity.
            StringUtils2.showMessage(Objects.requireNonNull(getActivity()), getString(R.string.MsgWiFi), MessageType.WARNING);
        }
    }

    /**
     * Copies the month name and key from static fields on PrimaryVsSecondaryReportActivity into
     * the report model. The next request's dtMonth then uses the new month.
     */
    public void loadForSelectedMonth()
    {
        binding.report.setMonthName(PrimaryVsSecondaryReportActivity.reportTag);
        binding.report.setSelectedMonth(PrimaryVsSecondaryReportActivity.reportKey);

        loadData();
    }

    /**
     * Fetches again with the month already stored in the report model.
     */
    public void reload()
    {
        loadData();
    }

    /**
     * binding already exists here, since onCreateView has run, so the first load starts from this
     * method.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.pink, R.color.indigo);
        // A pull-to-refresh calls loadData. If no fetch was started, the spinner is hidden.
        binding.swipeRefresh.setOnRefreshListener(() -> { loadData(); if (!isLoading) binding.swipeRefresh.setRefreshing(false); });

        loadData();
    }

    /**
     * Request code 2 matches startActivityForResult in onProductClick. On RESULT_OK it sets the
     * static chart modes back to 2 and redraws from the lists already held, with no new fetch.
     * Nothing is redrawn when the chart list is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 2 && resultCode == Activity.RESULT_OK)
        {
            if (chartDataList != null && chartDataList.size() > 0)
            {
                LineChartFragment.reportType = 2;
                BarChartFragment.dataMode = 2;
                PrimarySecondaryBarFragment.viewMode = 2;

                refreshViews();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates the binding, reads the filter arguments and seeds the report model that the layout
     * binds to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        binding = (PrimarySecBindingBase) BindingInflater.inflate(inflater, R.layout.layout_frag_rep_primary_sec_details, container, false);
        String selectedMonth = "";
        String monthName = "";
        String divisionName = "";
        String clientName = "";

        int empGlCode = 0;

        // Without arguments the codes stay 0, the strings stay empty, and the primaryCode and
        // valueCode statics keep whatever values they last had.
        if (getArguments() != null)
        {
            zoneGlCode = getArguments().getInt("fk_GMGlCode_Zone");
            regionGlCode = getArguments().getInt("fk_GMGlCode_Region");
            hqGlCode = getArguments().getInt("fk_GMGlCode_HQ");
            empGlCode = getArguments().getInt("fk_EmpGLCode_Login");
            divisionGlCode = getArguments().getInt("fk_DivisonGlCode");
            selectedMonth = getArguments().getString("selectedMonth");
            monthName = getArguments().getString("dtMonthName");
            divisionName = getArguments().getString("BreadCrumb");
            clientName = getArguments().getString("varClientName");
            showTarget = getArguments().getBoolean("chrTargetVisibleOnReport");
            PrimarySecondaryTargerReportActivity.primaryCode = getArguments().getString("viewAt");
            PrimarySecondaryTargerReportActivity.valueCode = getArguments().getString("salesIn");
        }

        // The totals start as "0" so the layout has values until parseJson replaces them.
        ModelPrimarySecReport report = new ModelPrimarySecReport();
        report.setMonthName(monthName);
        report.setSelectedMonth(selectedMonth);
        report.setAchValue(String.valueOf(0));
        report.setPrimaryValue(String.valueOf(0));
        report.setSecondaryValue(String.valueOf(0));
        report.setTagetValue(String.valueOf(0));
        report.setDecClosingValue(String.valueOf(0));
        report.setDivisionTitle(divisionName);
        report.setClientName(clientName);
        report.setFk_EmpGlCode(empGlCode);
        report.setFk_EmpGlCode(empGlCode);
        binding.setReport(report);
        binding.amountLabel.setVisibility(View.VISIBLE);
        return binding.getRoot();
    }

    /**
     * Cancels requests tagged "json_obj_req" in the application-wide request handling.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ECPApplication.getInstance().cancelRequests((Object) "json_obj_req");
    }

    /**
     * A success of 1 redraws from the new data. Any other value only ends loading. The spinner is
     * stopped in both cases.
     */
    public static void onFetchFinished(SalesAnalysisFragment fetchDetailTask, int success)
    {
        fetchDetailTask.isLoading = false;

        if (success == 1)
        {
            fetchDetailTask.refreshViews();
        }

        fetchDetailTask.binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * Returns "done" only when productList is non-empty after parsing. It returns the status
     * Message when the last Status entry is not valid, and "ERROR" when the list is empty or any
     * exception is thrown.
     */
    public final String parseJson(String jSon)
    {
        try
        {
            JSONObject obj = new JSONObject(jSon);

            String statMsg;
            boolean statSucess = false;

            // The loop keeps only the last entry's isValid and Message. For example,
            // [{isValid:true},{isValid:false,Message:"m"}] returns "m". An empty Status array
            // leaves statSucess false.
            JSONArray jsonArray = obj.optJSONArray("Status");
            // Without a Status array nothing is parsed, and the result depends on what productList
            // already holds.
            if (jsonArray != null)
            {
                int len = jsonArray.length();
                JSONObject statObj;
                statMsg = "";
                for (int i = 0; i < len; i++)
                {
                    statObj = jsonArray.optJSONObject(i);
                    statSucess = statObj.optBoolean("isValid");
                    statMsg = statObj.optString("Message");
                }
                if (!statSucess)
                {
                    return statMsg;
                }

                String strDiv = "";
                // A non-empty BreadCrumb replaces the division title shown in the report.
                if (!obj.isNull("BreadCrumb"))
                {
                    strDiv = obj.getString("BreadCrumb");
                }

                if (!strDiv.equalsIgnoreCase(""))
                {
                    statMsg += strDiv;

                    binding.report.setDivisionTitle(strDiv);


                }

                // Each entry overwrites the report totals, so the last entry wins. A missing or
                // null field becomes an empty string rather than keeping the seeded "0".
                jsonArray = obj.optJSONArray("lstclsTargetSalesProductWiseTotal");
                if (jsonArray != null)
                {
                    len = jsonArray.length();
                    JSONObject objTotal;
                    for (int i = 0; i < len; i++)
                    {
                        objTotal = jsonArray.optJSONObject(i);

                        String decSecValue = "";
                        String decPriValue = "";
                        String decTagetVal = "";
                        String decAchVal = "";
                        String decClosingVal = "";

                        if (!objTotal.isNull("decSecondaryValue"))
                        {
                            decSecValue = objTotal.getString("decSecondaryValue");
                        }
                        if (!objTotal.isNull("decPrimaryValue"))
                        {
                            decPriValue = objTotal.getString("decPrimaryValue");
                        }
                        if (!objTotal.isNull("decTargetValue"))
                        {
                            decTagetVal = objTotal.getString("decTargetValue");
                        }
                        if (!objTotal.isNull("decAchievement"))
                        {
                            decAchVal = objTotal.getString("decAchievement");
                        }
                        if (!objTotal.isNull("decClosingValue"))
                        {
                            decClosingVal = objTotal.getString("decClosingValue");
                        }

                        binding.report.setAchValue(String.valueOf(decAchVal));
                        binding.report.setTagetValue(String.valueOf(decTagetVal));
                        binding.report.setPrimaryValue(String.valueOf(decPriValue));
                        binding.report.setSecondaryValue(String.valueOf(decSecValue));
                        binding.report.setDecClosingValue(decClosingVal);

                    }
                }

                // Gson maps each JSON array straight onto the model classes. If either array is
                // absent, the exception is caught below and the method returns "ERROR".
                Gson parser = new GsonBuilder().create();
                jsonArray = obj.optJSONArray("lstclsTargetSalesProductWise");

                List<LstclsTargetSalesProductWise> arrListProduct = new ArrayList<>(Arrays.asList(parser.fromJson(jsonArray.toString(), LstclsTargetSalesProductWise[].class)));
                statMsg = "lstclsTargetSalesProductWise:" + arrListProduct.size();

                jsonArray = obj.optJSONArray("lstclsTSChartData");

                List<LstclsTSChartData> arrLstclsTSChartData = new ArrayList<>(Arrays.asList(parser.fromJson(jsonArray.toString(), LstclsTSChartData[].class)));
                statMsg += "" + arrLstclsTSChartData.size();

                // The shared lists are replaced only after both arrays have parsed, so a failed
                // parse leaves the previous data in place.
                chartDataList.clear();
                chartDataList.addAll(arrLstclsTSChartData);

                productList.clear();
                // Each product is copied into a fresh object with the field values shown and the
                // current showTarget flag.
                for (LstclsTargetSalesProductWise product : arrListProduct)
                {
                    LstclsTargetSalesProductWise productWise = new LstclsTargetSalesProductWise();
                    productWise.setDecAchievement(product.getDecAchievement());
                    productWise.setDecPrimaryValue(product.getDecPrimaryValue());
                    productWise.setDecSecondaryValue(product.getDecSecondaryValue());
                    productWise.setDecTargetValue(product.getDecTargetValue());
                    productWise.setDecClosingValue(product.getDecClosingValue());
                    productWise.setShowTarget(showTarget);
                    productWise.setVarProductName(product.getVarProductName());
                    productWise.setFk_ProductGlCode(product.getFk_ProductGlCode());

                    productList.add(productWise);
                }
            }

            if (productList.size() > 0)
            {
                return "done";
            } else
            {
                return "ERROR";
            }

        } catch (Exception ex)
        {
            StringUtils2.logError(ex, StringUtils2.makeTag("--->"), Log.WARN, "error parse json");
        }
        return "ERROR";
    }

    /**
     * Opens the product report with the current month, filter codes and the clicked product's
     * code. The position argument is not used.
     */
    @Override
    public void onProductClick(LstclsTargetSalesProductWise item, int position)
    {
        Intent activity = new Intent(getActivity(), PrimarySecondaryProductReportActivity.class);
        activity.putExtra("selectedMonth", binding.report.getSelectedMonth());
        activity.putExtra("selectedMonthName", binding.report.getMonthName());
        activity.putExtra("clientName", binding.report.getClientName());
        activity.putExtra("fk_EmpGlCode", binding.report.getFk_EmpGlCode());
        activity.putExtra("fk_GMGlCode_Zone", zoneGlCode);
        activity.putExtra("fk_GMGlCode_Region", regionGlCode);
        activity.putExtra("fk_GMGlCode_HQ", hqGlCode);
        activity.putExtra("fk_DivisonGlCode", divisionGlCode);
        activity.putExtra("chrTargetVisibleOnReport", showTarget);
        activity.putExtra("fk_ProductGlCode", item.getFk_ProductGlCode());
        activity.putExtra("chrSalesIn", PrimarySecondaryTargerReportActivity.valueCode);
        startActivityForResult(activity, 2);
    }

    /**
     * Keeps a reference to the list it was given rather than a copy. productClickListener is
     * assigned after construction.
     */
    public static class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder>
    {
        public LayoutInflater inflater;
        public ProductClickListener productClickListener;
        public final List<LstclsTargetSalesProductWise> items;

        public ProductAdapter(List<LstclsTargetSalesProductWise> items)
        {
            this.items = items;
        }

        @Override
        public int getItemCount()
        {
            return items.size();
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // The inflater comes from the first parent's context and is then reused for every row.
            if (inflater == null)
            {
                inflater = LayoutInflater.from(parent.getContext());
            }
            ProductRowBinding rowBinding = (ProductRowBinding) BindingInflater.inflate(inflater, R.layout.row_pvs_list_item_details, parent, false);
            return new ProductViewHolder(rowBinding);
        }

        @Override
        public void onBindViewHolder(ProductViewHolder holder, int position)
        {
            // The click handler reads productClickListener when the click happens, not at bind
            // time. It passes the item at the bound position and a fixed 2 as the position
            // argument.
            holder.rowBinding.setProduct(items.get(position));
            holder.rowBinding.rowLayout.setOnClickListener(view -> {
                ProductClickListener listener = productClickListener;
                if (listener != null)
                {
                    listener.onProductClick(items.get(position), 2);
                }
            });
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder
        {
            public final ProductRowBinding rowBinding;

            public ProductViewHolder(ProductRowBinding rowBinding)
            {
                super(rowBinding.getRoot());
                this.rowBinding = rowBinding;
            }
        }
    }

    /**
     * The caller fills fragments before setAdapter. The page count is simply that list's size.
     */
    public static class ReportPagerAdapter extends BaseFragmentPagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<>();

        public ReportPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        // pages are always recreated when the adapter is notified
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }
    }

    /**
     * An inner class, so it reaches the fragment's binding, getActivity and parseJson.
     */
    public final class FetchDetailTask extends AsyncTask<Void, Void, String>
    {
        public FetchDetailTask()
        {
        }

        @Override
        protected String doInBackground(Void... v)
        {
            // Builds the same endpoint that loadData names, joining the service base, "/" and the
            // method name.
            String url = StringUtils2.joinPath("https://services85.reports.example/ECPMobileWebService_Ver820/ecpMobileToWebSync.asmx", "/", "GetTargetSalesAnalysisDetail");

            // Runs off the main thread. The returned string goes to onPostExecute.
            return WebServiceHelper.request(getActivity(), url);
        }

        @Override
        protected void onPostExecute(String result)
        {
            // "done" counts as success. Otherwise a dialog is shown, only while attached, and
            // clearData empties the lists. A tag of "error" in any case, such as "ERROR", is
            // swapped for the retry message, while a status message is shown as it is.
            String tag = parseResponse(SalesAnalysisFragment.this, result);
            if(tag.equalsIgnoreCase("done"))
            {
                onFetchFinished(SalesAnalysisFragment.this, 1);
            }
            else
            {
                FragmentActivity activity = getActivity();
                if(activity != null && SalesAnalysisFragment.this.isAdded())
                {
                    if(tag.equalsIgnoreCase("error"))
                    {
                        tag = getString(R.string.please_try_again);
                    }

                    MessageType messageType = MessageType.WARNING;

                    MessageDialog msg = new MessageDialog(activity, tag, messageType);
                    msg.show();

                    clearData();
                }
                // Runs whether or not the dialog was shown, so loading always ends and the spinner
                // stops.
                onFetchFinished(SalesAnalysisFragment.this, 2);
            }


        }
    }
}
