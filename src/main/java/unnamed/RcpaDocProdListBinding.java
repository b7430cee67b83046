/*
 * Abstract data binding that holds the views of a searchable list screen (search field and
 * buttons, header, footer, empty state, count, date and total texts, and the RecyclerView) plus
 * two bound variables, rcpaList and mPresenter, which concrete bindings set through the abstract
 * setters.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.databind.ModelRcpaList;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;

public abstract class RcpaDocProdListBinding extends ViewDataBinding {

	
    /**
     * Non-final, unlike the view fields, so it can change after construction.
     */
    public ModelRcpaList rcpaList;
	
	public PhotoCaptureDrListPresenter mPresenter;
	
	public final LinearLayout footerLayout;

	public final LinearLayout headerLayout;

	public final RelativeLayout emptyLayout;

	public final EditText searchEdit;

	public final TextView countText;

	public final TextView totalText;

	public final TextView dateText;

	public final ImageView searchIcon;

	public final ImageButton clearButton;

	public final RecyclerView recyclerView;

	public final TextView titleText;

	

	public RcpaDocProdListBinding(Object _bindingComponent, View _root, int _localFieldCount,
			EditText searchEdit, ImageView searchIcon, ImageButton clearButton,
			CardView headerCardView, TextView titleText, LinearLayout headerLayout,
			LinearLayout footerLayout,RecyclerView recyclerView, RelativeLayout emptyLayout,
			LinearLayout layoutDate,RelativeLayout layoutTotal,TextView countText,TextView dateText,
			TextView totalText, TextView countTitle, TextView dateTitle, TextView totalTitle) {
		// The binding component, root view and local field count go straight to ViewDataBinding
		// before any view field is assigned.
		super(_bindingComponent, _root, _localFieldCount);
		this.footerLayout = footerLayout;
		this.headerLayout = headerLayout;
		this.emptyLayout = emptyLayout;
		this.searchEdit = searchEdit;
		this.countText = countText;
		this.dateText = dateText;
		this.totalText = totalText;
		this.searchIcon = searchIcon;
		this.clearButton = clearButton;
		this.recyclerView = recyclerView;
		this.titleText = titleText;
		
	}

	/**
	 * Each setter is implemented by the concrete binding; this class itself updates no views.
	 */
	public abstract void setRcpaList(ModelRcpaList rcpaList);
	
	public abstract void setPresenter(PhotoCaptureDrListPresenter presenter);
	

}
