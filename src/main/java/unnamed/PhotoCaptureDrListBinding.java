/*
 * Data binding for a doctor-list screen with a month label, search controls and a list. Setters
 * and model change notifications set bits in mDirtyFlags under the object lock and then request a
 * rebind. executeBindings takes and clears those bits; it sets the click listeners on a full
 * rebind and sets the month label whenever the model changed. Clicks arrive in onClick with a
 * source id and go to the presenter as it is at click time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.quatezo.ecp.R;
import com.quatezo.ecp.databind.ModelRcpaList;
import com.quatezo.ecp.databind.PhotoCaptureDrListPresenter;

public class PhotoCaptureDrListBinding extends ActivityRcpaDocReportListBinding
        implements ClickListenerFactory.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views without binding expressions to their slots in the bindings
     * array; slots 0 to 3 are the tagged views bound below.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback8;
    /**
     * Bits: 0x1 means the model was replaced or fully changed, 0x4 the presenter was set, 0x8
     * model field 193 changed, and 0x10 a full rebind. Access is synchronized, so a setter that
     * runs during executeBindings leaves its bit for the next pass.
     */
    public long mDirtyFlags;


    public PhotoCaptureDrListBinding(DataBindingComponent dataBindingComponent, View root) {
        // 11 is the size of the bindings array, one slot per view that has an id or a binding tag.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 11,
                sIncludes, sViewsWithIds));
    }

    private PhotoCaptureDrListBinding(DataBindingComponent dataBindingComponent, View root,
                                      Object[] bindings) {
        super(dataBindingComponent, root, 1
                , (TextView) bindings[7]
                , (EditText) bindings[6]
                , (ImageView) bindings[3]
                , (ImageButton) bindings[2]
                , (TextView) bindings[10]
                , (RecyclerView) bindings[9]
                , (RelativeLayout) bindings[5]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
        );
        this.mDirtyFlags = -1;
        // Clearing the binding tags once the views are mapped leaves the views' tags free for
        // other use.
        this.clearSearchView.setTag(null);
        this.searchButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedMonthView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The id given to each ClickListenerFactory selects the onClick branch: searchButton uses
        // 2 (onSearch), clearSearchView uses 3 (onClearSearchText) and selectedMonthView uses 1
        // (onUpload).
        this.mCallback8 = new ClickListenerFactory(this, 2);
        this.mCallback6 = new ClickListenerFactory(this, 3);
        this.mCallback7 = new ClickListenerFactory(this, 1);
        // invalidateAll replaces the initial -1 with 0x10 and schedules the first executeBindings.
        // That pass attaches the listeners and sets the label from the model, or to null when no
        // model is set yet.
        invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object object) {
        boolean variableSet = true;
        // Returns true only for ids 220, 58 and 184, which tells data binding the variable belongs
        // to this layout. Any other id changes nothing and returns false.
        if (220 == variableId) {
            DoctorListFragment5 variable = (DoctorListFragment5) object;
        } else if (58 == variableId) {
            setModel((ModelRcpaList) object);
        } else if (184 == variableId) {
            setPresenter((PhotoCaptureDrListPresenter) object);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String lang;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        lang = null;
        final ModelRcpaList model = this.model;

        // 0x19 covers the model bits 0x1 and 0x8 plus the full-rebind bit. Example: setModel sets
        // 0x1; 0x1 & 0x19 is nonzero, so the label updates, while 0x1 & 0x10 is zero, so the
        // listeners are not set again. A presenter change (0x4) updates no view.
        if ((dirtyFlags & 0x19) != 0) {
            if (model != null) {
                lang = model.getSelectedMonthShow();
            }
        }
        // Listeners are attached only on a full rebind; they read mPresenter when clicked, so a
        // new presenter needs no rebinding.
        if ((dirtyFlags & 0x10) != 0) {
            this.clearSearchView.setOnClickListener(this.mCallback6);
            this.searchButton.setOnClickListener(this.mCallback8);
            this.selectedMonthView.setOnClickListener(this.mCallback7);
        }
        if ((dirtyFlags & 0x19) != 0) {
            TextViewBindingAdapter.setText(this.selectedMonthView, lang);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public void setModel(final ModelRcpaList Model) {
        // Registers a change listener on the model under local id 0, which routes its property
        // changes into onFieldChange. A new model replaces the previous registration.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setPresenter(final PhotoCaptureDrListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                ModelRcpaList changedModel = (ModelRcpaList) object;
                return onChangeModel(fieldId);
            }
        }
        return false;
    }

    public final boolean onChangeModel(int fieldId) {
        // Field 0 means all properties changed, and 193 is the only single property this layout
        // reacts to. Any other field returns false, so no rebind is requested for it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 193) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg_0) {
        // Each branch reads mPresenter again and does nothing when it is null, so clicks before
        // setPresenter are ignored.
        switch (sourceId) {
            case 1: {
                final PhotoCaptureDrListPresenter presenter = this.mPresenter;
                final boolean presenterNotNull = presenter != null;
                if (presenterNotNull) {
                    presenter.onUpload();
                }
                return;
            }
            case 2: {
                final PhotoCaptureDrListPresenter presenter = this.mPresenter;
                final boolean presenterNotNull = presenter != null;
                if (presenterNotNull) {
                    presenter.onSearch();
                }
                return;
            }
            case 3: {
                final PhotoCaptureDrListPresenter presenter = this.mPresenter;
                final boolean presenterNotNull = presenter != null;
                if (presenterNotNull) {
                    presenter.onClearSearchText();
                }
                return;
            }
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.saveDeleteBar, 4);
        sViewsWithIds.put(R.id.relSearch, 5);
        sViewsWithIds.put(R.id.etSearch, 6);
        sViewsWithIds.put(R.id.docName, 7);
        sViewsWithIds.put(R.id.textView29, 8);
        sViewsWithIds.put(R.id.recyclerview, 9);
        sViewsWithIds.put(R.id.noData, 10);
    }
}
