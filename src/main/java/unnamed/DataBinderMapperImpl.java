/*
 * Maps inflated layout views to their generated data-binding classes. The static block gives each
 * layout resource id a local number from 1 to 46. The single-view getDataBinder looks that number
 * up, then compares the view's tag string with the tags expected for that layout's variants and
 * constructs the matching binding class, throwing when no tag matches. The View[] overload only
 * checks the first view's tag and returns null. collectDependencies lists two further mappers to
 * stand alongside this one.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatezo.ecp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every layout id reaches a DataBinderMapper method here, but only ids registered in LAYOUT_IDS
 * ever produce a binding; any other id yields null rather than an exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values are the local numbers used as switch labels.
     * SparseIntArray.get returns 0 for an absent key, which is why no layout is given 0 and
     * getDataBinder tests for a value above 0. The initial capacity of 46 equals the number of put
     * calls below, so the array never has to grow while the class is initialised.
     */
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(46);

    static {
        // The value for each layout must match a case label in getDataBinder(DataBindingComponent, View, int); a value with no
        // case falls through to default and returns null instead of throwing.
        LAYOUT_IDS.put(R.layout.activity_day_wise_pri_sales1, 1);
        // Numbers run consecutively in layout-name order. A new layout would take 47, need its own
        // case label in getDataBinder, and push the array past its initial capacity of 46.
        LAYOUT_IDS.put(R.layout.activity_day_wise_pri_sales2, 2);
        // activity_day_wise_pri_sales2_2 has its own resource id and its own tag, so it gets its
        // own number, 3, separate from activity_day_wise_pri_sales2 at 2.
        LAYOUT_IDS.put(R.layout.activity_day_wise_pri_sales2_2, 3);
        LAYOUT_IDS.put(R.layout.activity_day_wise_pri_sales3, 4);
        LAYOUT_IDS.put(R.layout.activity_drrowitem_jointvisit, 5);
        LAYOUT_IDS.put(R.layout.activity_drrowitem_new2, 6);
        LAYOUT_IDS.put(R.layout.activity_outstanding_report1, 7);
        LAYOUT_IDS.put(R.layout.activity_outstanding_report2, 8);
        LAYOUT_IDS.put(R.layout.activity_photo_doctor_list, 9);
        LAYOUT_IDS.put(R.layout.activity_rcpa_doc_prod_list, 10);
        LAYOUT_IDS.put(R.layout.activity_rcpa_doc_report_list, 11);
        LAYOUT_IDS.put(R.layout.activity_rowitem_chemistlist, 12);
        LAYOUT_IDS.put(R.layout.activity_rowitem_stockistlist, 13);
        LAYOUT_IDS.put(R.layout.fragment_filter_pob_analysis_report, 14);
        LAYOUT_IDS.put(R.layout.fragment_photoright_right, 15);
        LAYOUT_IDS.put(R.layout.fragment_pob_analysis_report_drwise, 16);
        LAYOUT_IDS.put(R.layout.fragment_pob_analysis_report_productwise, 17);
        // item_delete_doc_req exists in several resource-qualifier folders that share this one
        // resource id, so they all get the single number 18. The variants are told apart later,
        // only by the view's tag.
        LAYOUT_IDS.put(R.layout.item_delete_doc_req, 18);
        // item_doc_list is also registered once for all of its qualifier-folder variants.
        LAYOUT_IDS.put(R.layout.item_doc_list, 19);
        LAYOUT_IDS.put(R.layout.layout_activity_photocapture, 20);
        LAYOUT_IDS.put(R.layout.layout_daypunch, 21);
        LAYOUT_IDS.put(R.layout.layout_frag_primary_right, 22);
        LAYOUT_IDS.put(R.layout.layout_frag_rep_primary_sec, 23);
        LAYOUT_IDS.put(R.layout.layout_frag_rep_primary_sec_details, 24);
        LAYOUT_IDS.put(R.layout.layout_photo_appbar_dr_details, 25);
        LAYOUT_IDS.put(R.layout.layout_prisec_chart, 26);
        LAYOUT_IDS.put(R.layout.layout_prisec_list_title, 27);
        LAYOUT_IDS.put(R.layout.layout_rcpa_map_chemist, 28);
        LAYOUT_IDS.put(R.layout.layout_target_sales_product, 29);
        LAYOUT_IDS.put(R.layout.layout_whatsnew, 30);
        LAYOUT_IDS.put(R.layout.list_item, 31);
        LAYOUT_IDS.put(R.layout.list_item_rcpa_report_dr, 32);
        LAYOUT_IDS.put(R.layout.list_item_rcpa_report_dr_prod, 33);
        LAYOUT_IDS.put(R.layout.list_item_rcpa_report_dr_prodcomp, 34);
        LAYOUT_IDS.put(R.layout.nav_header_photo_doctor_list, 35);
        LAYOUT_IDS.put(R.layout.raw_day_wise_pri_sales1, 36);
        LAYOUT_IDS.put(R.layout.raw_day_wise_pri_sales2, 37);
        LAYOUT_IDS.put(R.layout.raw_daywise_geowise_report2_2, 38);
        LAYOUT_IDS.put(R.layout.raw_outstanding_cfa_report, 39);
        LAYOUT_IDS.put(R.layout.raw_outstanding_geowise_report1, 40);
        LAYOUT_IDS.put(R.layout.raw_outstanding_report1, 41);
        LAYOUT_IDS.put(R.layout.raw_outstanding_stockiest_report, 42);
        LAYOUT_IDS.put(R.layout.raw_pob_ana_report_dr_prod_wise1, 43);
        LAYOUT_IDS.put(R.layout.raw_pob_ana_report_prod_wise, 44);
        LAYOUT_IDS.put(R.layout.row_pvs_list_item, 45);
        LAYOUT_IDS.put(R.layout.row_pvs_list_item_details, 46);
    }

    /**
     * Turns a layout id and its inflated root view into a binding in three checks. The id must map
     * to a local number, the view must carry a tag, and the tag must equal one of the strings
     * listed for that layout. The result is a new binding, null for an unknown id, or an exception
     * for a missing or unmatched tag. For example, R.layout.list_item with tag layout/list_item_0
     * gives a new ListItemBindingImpl, and the same id with tag layout/list_item_1 throws
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unregistered layout id reads back as 0 and falls straight to the final return null
        // without the view being touched. R.layout.layout_daypunch, for instance, reads back as 21
        // and goes on to the tag check.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is a string such as layout/list_item_0 that names the resource folder and
            // the layout. The folder part is what separates the qualifier variants handled in
            // cases 18 and 19.
            Object tag = view.getTag();
            // A registered layout whose view has no tag never yields a binding; it ends in the
            // RuntimeException after the switch.
            if (tag != null) {
                switch (localizedLayoutId) {
                    case 1:
                        // Calling equals on the constant means a tag that is not a String just
                        // fails the match and reaches the throw, instead of failing on a cast.
                        if ("layout/activity_day_wise_pri_sales1_0".equals(tag)) {
                            return new ActivityDayWisePriSales1BindingImpl(bindingComponent, view);
                        }
                        // A registered layout whose tag matches none of the expected strings is an
                        // error, not a null result. The received tag goes into the message so that
                        // a mismatch between view and layout id can be traced.
                        throw new IllegalArgumentException("The tag for activity_day_wise_pri_sales1 is invalid. Received: " + tag);
                    case 2:
                        if ("layout/activity_day_wise_pri_sales2_0".equals(tag)) {
                            return new ActivityDayWisePriSales2BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_day_wise_pri_sales2 is invalid. Received: " + tag);
                    case 3:
                        if ("layout/activity_day_wise_pri_sales2_2_0".equals(tag)) {
                            // Each case names its own class, and that class need not follow the
                            // layout's name: here activity_day_wise_pri_sales2_2 builds
                            // PeriodListBinding.
                            return new PeriodListBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_day_wise_pri_sales2_2 is invalid. Received: " + tag);
                    case 4:
                        if ("layout/activity_day_wise_pri_sales3_0".equals(tag)) {
                            // activity_day_wise_pri_sales3 builds ReportDpsSalesBinding.
                            return new ReportDpsSalesBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_day_wise_pri_sales3 is invalid. Received: " + tag);
                    case 5:
                        if ("layout/activity_drrowitem_jointvisit_0".equals(tag)) {
                            return new ActivityDrrowitemJointvisitBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_drrowitem_jointvisit is invalid. Received: " + tag);
                    case 6:
                        if ("layout/activity_drrowitem_new2_0".equals(tag)) {
                            return new ActivityDrrowitemNew2BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_drrowitem_new2 is invalid. Received: " + tag);
                    case 7:
                        if ("layout/activity_outstanding_report1_0".equals(tag)) {
                            return new ActivityOutstandingReport1BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_outstanding_report1 is invalid. Received: " + tag);
                    case 8:
                        if ("layout/activity_outstanding_report2_0".equals(tag)) {
                            return new ActivityOutstandingReport2BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_outstanding_report2 is invalid. Received: " + tag);
                    case 9:
                        if ("layout/activity_photo_doctor_list_0".equals(tag)) {
                            return new ActivityPhotoDoctorListBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_photo_doctor_list is invalid. Received: " + tag);
                    case 10:
                        if ("layout/activity_rcpa_doc_prod_list_0".equals(tag)) {
                            return new ActivityRcpaDocProdListBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_rcpa_doc_prod_list is invalid. Received: " + tag);
                    case 11:
                        if ("layout/activity_rcpa_doc_report_list_0".equals(tag)) {
                            // activity_rcpa_doc_report_list builds PhotoCaptureDrListBinding, not
                            // a class named after the layout.
                            return new PhotoCaptureDrListBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_rcpa_doc_report_list is invalid. Received: " + tag);
                    case 12:
                        if ("layout/activity_rowitem_chemistlist_0".equals(tag)) {
                            return new ActivityRowitemChemistlistBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_rowitem_chemistlist is invalid. Received: " + tag);
                    case 13:
                        if ("layout/activity_rowitem_stockistlist_0".equals(tag)) {
                            return new ActivityRowitemStockistlistBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_rowitem_stockistlist is invalid. Received: " + tag);
                    case 14:
                        if ("layout/fragment_filter_pob_analysis_report_0".equals(tag)) {
                            return new FragmentFilterPobAnalysisReportBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_filter_pob_analysis_report is invalid. Received: " + tag);
                    case 15:
                        if ("layout/fragment_photoright_right_0".equals(tag)) {
                            return new FragmentPhotorightRightBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_photoright_right is invalid. Received: " + tag);
                    case 16:
                        if ("layout/fragment_pob_analysis_report_drwise_0".equals(tag)) {
                            return new FragmentPobAnalysisReportDrwiseBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_pob_analysis_report_drwise is invalid. Received: " + tag);
                    case 17:
                        if ("layout/fragment_pob_analysis_report_productwise_0".equals(tag)) {
                            return new FragmentPobAnalysisReportProductwiseBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_pob_analysis_report_productwise is invalid. Received: " + tag);
                    // Five folder variants of item_delete_doc_req are accepted. Each tag string is
                    // distinct, so the order of the checks does not change which class is built.
                    case 18:
                        if ("layout-sw600dp/item_delete_doc_req_0".equals(tag)) {
                            // The layout-sw600dp variant builds DocDeleteBinding.
                            return new DocDeleteBinding(bindingComponent, view);
                        }
                        if ("layout-small/item_delete_doc_req_0".equals(tag)) {
                            // The layout-small variant has a binding class of its own.
                            return new ItemDeleteDocReqBindingSmallImpl(bindingComponent, view);
                        }
                        if ("layout-sw800dp-xlarge/item_delete_doc_req_0".equals(tag)) {
                            // The layout-sw800dp-xlarge variant has a binding class of its own as
                            // well.
                            return new ItemDeleteDocReqBindingSw800dpXlargeImpl(bindingComponent, view);
                        }
                        if ("layout-xlarge/item_delete_doc_req_0".equals(tag)) {
                            // The layout-xlarge and plain layout variants both build
                            // ItemDeleteDocReqBindingImpl.
                            return new ItemDeleteDocReqBindingImpl(bindingComponent, view);
                        }
                        if ("layout/item_delete_doc_req_0".equals(tag)) {
                            return new ItemDeleteDocReqBindingImpl(bindingComponent, view);
                        }
                        // A tag from a folder not listed above, for example
                        // layout-land/item_delete_doc_req_0, lands here even though the layout id
                        // itself is registered.
                        throw new IllegalArgumentException("The tag for item_delete_doc_req is invalid. Received: " + tag);
                    // All five item_doc_list variants build ItemDocListBindingImpl. The separate
                    // checks serve only to reject tags from folders other than these five.
                    case 19:
                        if ("layout/item_doc_list_0".equals(tag)) {
                            return new ItemDocListBindingImpl(bindingComponent, view);
                        }
                        if ("layout-sw800dp-xlarge/item_doc_list_0".equals(tag)) {
                            return new ItemDocListBindingImpl(bindingComponent, view);
                        }
                        if ("layout-sw600dp/item_doc_list_0".equals(tag)) {
                            return new ItemDocListBindingImpl(bindingComponent, view);
                        }
                        if ("layout-small/item_doc_list_0".equals(tag)) {
                            return new ItemDocListBindingImpl(bindingComponent, view);
                        }
                        if ("layout-xlarge/item_doc_list_0".equals(tag)) {
                            return new ItemDocListBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for item_doc_list is invalid. Received: " + tag);
                    case 20:
                        if ("layout/layout_activity_photocapture_0".equals(tag)) {
                            return new LayoutActivityPhotocaptureBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_activity_photocapture is invalid. Received: " + tag);
                    case 21:
                        if ("layout/layout_daypunch_0".equals(tag)) {
                            return new LayoutDaypunchBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_daypunch is invalid. Received: " + tag);
                    case 22:
                        if ("layout/layout_frag_primary_right_0".equals(tag)) {
                            return new LayoutFragPrimaryRightBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_frag_primary_right is invalid. Received: " + tag);
                    case 23:
                        if ("layout/layout_frag_rep_primary_sec_0".equals(tag)) {
                            return new LayoutFragRepPrimarySecBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_frag_rep_primary_sec is invalid. Received: " + tag);
                    case 24:
                        if ("layout/layout_frag_rep_primary_sec_details_0".equals(tag)) {
                            // layout_frag_rep_primary_sec_details builds PrimarySecReportBinding.
                            return new PrimarySecReportBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_frag_rep_primary_sec_details is invalid. Received: " + tag);
                    case 25:
                        if ("layout/layout_photo_appbar_dr_details_0".equals(tag)) {
                            return new LayoutPhotoAppbarDrDetailsBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_photo_appbar_dr_details is invalid. Received: " + tag);
                    case 26:
                        if ("layout/layout_prisec_chart_0".equals(tag)) {
                            return new LayoutPrisecChartBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_prisec_chart is invalid. Received: " + tag);
                    case 27:
                        if ("layout/layout_prisec_list_title_0".equals(tag)) {
                            // layout_prisec_list_title builds LineLayoutBinding.
                            return new LineLayoutBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_prisec_list_title is invalid. Received: " + tag);
                    case 28:
                        if ("layout/layout_rcpa_map_chemist_0".equals(tag)) {
                            return new LayoutRcpaMapChemistBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_rcpa_map_chemist is invalid. Received: " + tag);
                    case 29:
                        if ("layout/layout_target_sales_product_0".equals(tag)) {
                            return new LayoutTargetSalesProductBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_target_sales_product is invalid. Received: " + tag);
                    case 30:
                        if ("layout/layout_whatsnew_0".equals(tag)) {
                            return new LayoutWhatsnewBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_whatsnew is invalid. Received: " + tag);
                    case 31:
                        if ("layout/list_item_0".equals(tag)) {
                            return new ListItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item is invalid. Received: " + tag);
                    case 32:
                        if ("layout/list_item_rcpa_report_dr_0".equals(tag)) {
                            return new ListItemRcpaReportDrBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_rcpa_report_dr is invalid. Received: " + tag);
                    case 33:
                        if ("layout/list_item_rcpa_report_dr_prod_0".equals(tag)) {
                            return new ListItemRcpaReportDrProdBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_rcpa_report_dr_prod is invalid. Received: " + tag);
                    case 34:
                        if ("layout/list_item_rcpa_report_dr_prodcomp_0".equals(tag)) {
                            return new ListItemRcpaReportDrProdcompBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for list_item_rcpa_report_dr_prodcomp is invalid. Received: " + tag);
                    case 35:
                        if ("layout/nav_header_photo_doctor_list_0".equals(tag)) {
                            // nav_header_photo_doctor_list builds PhotoDocDetailBindingImpl.
                            return new PhotoDocDetailBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for nav_header_photo_doctor_list is invalid. Received: " + tag);
                    case 36:
                        if ("layout/raw_day_wise_pri_sales1_0".equals(tag)) {
                            return new RawDayWisePriSales1BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_day_wise_pri_sales1 is invalid. Received: " + tag);
                    case 37:
                        if ("layout/raw_day_wise_pri_sales2_0".equals(tag)) {
                            // raw_day_wise_pri_sales2 builds ReportDpsProductBinding.
                            return new ReportDpsProductBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_day_wise_pri_sales2 is invalid. Received: " + tag);
                    case 38:
                        if ("layout/raw_daywise_geowise_report2_2_0".equals(tag)) {
                            return new RawDaywiseGeowiseReport22BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_daywise_geowise_report2_2 is invalid. Received: " + tag);
                    case 39:
                        if ("layout/raw_outstanding_cfa_report_0".equals(tag)) {
                            return new RawOutstandingCfaReportBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_outstanding_cfa_report is invalid. Received: " + tag);
                    case 40:
                        if ("layout/raw_outstanding_geowise_report1_0".equals(tag)) {
                            // raw_outstanding_geowise_report1 builds GeoItemBinding.
                            return new GeoItemBinding(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_outstanding_geowise_report1 is invalid. Received: " + tag);
                    case 41:
                        if ("layout/raw_outstanding_report1_0".equals(tag)) {
                            return new RawOutstandingReport1BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_outstanding_report1 is invalid. Received: " + tag);
                    case 42:
                        if ("layout/raw_outstanding_stockiest_report_0".equals(tag)) {
                            return new RawOutstandingStockiestReportBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_outstanding_stockiest_report is invalid. Received: " + tag);
                    case 43:
                        if ("layout/raw_pob_ana_report_dr_prod_wise1_0".equals(tag)) {
                            return new RawPobAnaReportDrProdWise1BindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_pob_ana_report_dr_prod_wise1 is invalid. Received: " + tag);
                    case 44:
                        if ("layout/raw_pob_ana_report_prod_wise_0".equals(tag)) {
                            return new RawPobAnaReportProdWiseBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for raw_pob_ana_report_prod_wise is invalid. Received: " + tag);
                    case 45:
                        if ("layout/row_pvs_list_item_0".equals(tag)) {
                            return new RowPvsListItemBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for row_pvs_list_item is invalid. Received: " + tag);
                    case 46:
                        if ("layout/row_pvs_list_item_details_0".equals(tag)) {
                            return new RowPvsListItemDetailsBindingImpl(bindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for row_pvs_list_item_details is invalid. Received: " + tag);
                    default:
                        break;
                }
                return null;
            }
            // Reached only for a registered layout id whose view has a null tag; unregistered ids
            // return before the tag is read.
            throw new RuntimeException("view must have a tag");
        }
        // For an unknown layout id the view is never dereferenced, so this path returns null even
        // when view is null.
        return null;
    }

    /**
     * Multi-view overload. It never constructs a binding for any layout; it either throws on a
     * missing first tag or returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The guards run left to right. A null array, an empty array or an unregistered layout id
        // skips the tag check entirely, and views is only indexed once it is known to be
        // non-empty.
        if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0) {
            // Only views[0] is inspected; the tags of later views in the array are not checked.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a new list on every call: the binding-adapters mapper first, then ModuleDataBinderMapper.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        // The fully qualified name is needed because this library mapper has the same simple name,
        // DataBinderMapperImpl, as the enclosing class.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new ModuleDataBinderMapper());
        return arrayList;
    }
}
