package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.databind.ModelRcpaList;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;

/**
 * Binding of activity_rcpa_doc_report_list, the doctors of the RCPA report: the month picker, the
 * search bar, the list with its empty text, and the variables model (month and search state) and
 * presenter (month, search and clear taps).
 */
public abstract class ActivityRcpaDocReportListBinding extends ViewDataBinding {
    public final TextView docName;
    public final EditText searchText;
    public final ImageView clearSearchView;
    public final ImageButton searchButton;
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    public final RelativeLayout searchLayout;
    public final RelativeLayout saveDeleteBar;
    public final TextView textView29;
    public final TextView selectedMonthView;

    public ModelRcpaList model;
    public PhotoCaptureDrListPresenter mPresenter;

    public ActivityRcpaDocReportListBinding(Object bindingComponent, View root, int localFieldCount, TextView docName,
            EditText searchText, ImageView clearSearchView, ImageButton searchButton, TextView emptyView,
            RecyclerView recyclerView, RelativeLayout searchLayout, RelativeLayout saveDeleteBar, TextView textView29,
            TextView selectedMonthView) {
        super(bindingComponent, root, localFieldCount);
        this.docName = docName;
        this.searchText = searchText;
        this.clearSearchView = clearSearchView;
        this.searchButton = searchButton;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.searchLayout = searchLayout;
        this.saveDeleteBar = saveDeleteBar;
        this.textView29 = textView29;
        this.selectedMonthView = selectedMonthView;
    }

    public abstract void setModel(ModelRcpaList model);

    public abstract void setPresenter(PhotoCaptureDrListPresenter presenter);
}
