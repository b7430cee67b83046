/*
 * Binds one row of a document deletion request list from a presenter, a row index and a
 * DocDeleteModel. Setters mark bits in mDirtyFlags and request a rebind. executeBindings clears
 * those bits, sets the click listener and index tags, and fills three text views: the presenter's
 * formatted text, a status line with the requested date, and the doctor name. Changes inside the
 * model are not observed, so only setModel refreshes the row.
 */
package unnamed;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.docmodel.DocDeleteModel;

public class ItemDeleteDocReqBindingSw800dpXlargeImpl extends DocDeleteItemBinding {
    
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public ClickHandler clickHandler;
    /**
     * Bit meanings: 1 presenter, 2 index, 4 model, 8 full invalidation. executeBindings adds 16 or
     * 32, and then 64 or 128, to its local copy to choose the status text.
     */
    public long mDirtyFlags;
    @Override
    public boolean setVariable(int variableId, Object variable){
        boolean handled = true;
        if (172 == variableId) {
            this.setPresenter((DocDeletePresenter) variable);
        }else if (197 == variableId) {
            this.setIndex(((Integer) variable).intValue());
        }else if (169 == variableId) {
            this.setModel((DocDeleteModel) variable);
        }else {
            handled = false;
        }
        return handled;
    }
    public void setIndex(int Index){
        this.index = Index;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll(){
        synchronized (this) {
            // Bit 8 is in every mask tested (9, 10, 12, 13), so setting it refreshes all views.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // The base class gets 0 observable slots, so no model change ever arrives here.
        return false;
    }
    public ItemDeleteDocReqBindingSw800dpXlargeImpl(DataBindingComponent bindingComponent, View root){
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ItemDeleteDocReqBindingSw800dpXlargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings){
        super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[5], (LinearLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.imageView.setTag((Object) null);
        this.layoutRow.setTag((Object) null);
        this.textPrimary.setTag((Object) null);
        this.textSecondary.setTag((Object) null);
        this.textTertiary.setTag((Object) null);
        root.setTag(ResIdConstants.dataBinding, this);
        invalidateAll();
    }
    static {
        SparseIntArray sparseIntArray = viewsWithIds;
        sparseIntArray.put(R.id.linearLayout, 5);
    }
    public static class ClickHandler implements View.OnClickListener {
        
        public DocDeletePresenter presenter;
        @Override
        public void onClick(View view){
            // Forwards a click on the image or the row to the presenter set at the last bind.
            this.presenter.onRowButtonClick(view);
        }
    }
    public void setPresenter(DocDeletePresenter featureList){
        this.actionHandler = featureList;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }
    @Override
    public void executeBindings(){
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DocDeletePresenter featureList = this.actionHandler;
        int Index = this.index;
        DocDeleteModel lstData = this.deleteModel;
        boolean lstDataChrStatusEqualsP = false;
        ClickHandler onClickListener;
        String localValueChrStatus;
        String varDrName;
        boolean lstDataChrStatusEqualsA;
        Spannable formattedName;
        if ((13 & dirtyFlags) != 0) {
            // The listener is built only when a presenter is set and bit 1 or 8 is dirty.
            if ((9 & dirtyFlags) != 0 && featureList != null) {
                onClickListener = this.clickHandler;
                if (onClickListener == null) {
                    onClickListener = new ClickHandler();
                    this.clickHandler = onClickListener;
                }
                onClickListener.presenter = featureList;
            }else {
                onClickListener = null;
            }
            long statusFlags = 12 & dirtyFlags;
            if (statusFlags != 0) {
                if (lstData != null) {
                    localValueChrStatus = lstData.chrStatus;
                    varDrName = lstData.varDrName;
                }else {
                    localValueChrStatus = null;
                    varDrName = null;
                }
                // Bit 32 means status "a" in any case. Bit 16 covers everything else, including a
                // null model or a null status.
                if (localValueChrStatus != null) {
                    lstDataChrStatusEqualsA = localValueChrStatus.equalsIgnoreCase("a");
                }else {
                    lstDataChrStatusEqualsA = false;
                }
                if (statusFlags != 0) {
                    if (lstDataChrStatusEqualsA) {
                        dirtyFlags |= 32;
                    }else {
                        dirtyFlags |= 16;
                    }
                }
            }else {
                lstDataChrStatusEqualsA = false;
                localValueChrStatus = null;
                varDrName = null;
            }
            // The presenter formats even a null model. Without a presenter the primary text is
            // null.
            formattedName = featureList != null ? featureList.formatText(lstData) : null;
        }else {
            lstDataChrStatusEqualsA = false;
            formattedName = null;
            onClickListener = null;
            localValueChrStatus = null;
            varDrName = null;
        }
        // Within the non-"a" case, bit 128 marks status "p" and bit 64 marks the rest.
        long pendingFlags = dirtyFlags & 16;
        if (pendingFlags != 0) {
            if (localValueChrStatus != null) {
                lstDataChrStatusEqualsP = localValueChrStatus.equalsIgnoreCase("p");
            }
            if (pendingFlags != 0) {
                if (lstDataChrStatusEqualsP) {
                    dirtyFlags |= 128;
                }else {
                    dirtyFlags |= 64;
                }
            }
        }
        String lstDataDtRequestedDate;
        String approvedtext;
        if ((32 & dirtyFlags) != 0) {
            lstDataDtRequestedDate = lstData != null ? lstData.dtRequestedDate : null;
            approvedtext = "Approved : " + lstDataDtRequestedDate;
        }else {
            lstDataDtRequestedDate = null;
            approvedtext = null;
        }
        String pendingtext;
        String rejectedText;
        if ((192 & dirtyFlags) != 0) {
            if (lstData != null) {
                lstDataDtRequestedDate = lstData.dtRequestedDate;
            }
            // Example: status "P" with date d sets bits 16 and 128 and gives "Pending : d". Status
            // "A" gives "Approved : d", and "X" gives "Rejected : d".
            pendingtext = (dirtyFlags & 128) != 0 ? "Pending : " + lstDataDtRequestedDate : null;
            rejectedText = (dirtyFlags & 64) != 0 ? "Rejected : " + lstDataDtRequestedDate : null;
        }else {
            rejectedText = null;
            pendingtext = null;
        }
        // For "p" the pending text takes the place of the rejected text. When bit 16 is clear the
        // status is "a" or unchanged, so this value is not used.
        if ((dirtyFlags & 16) != 0) {
            if (lstDataChrStatusEqualsP) {
                rejectedText = pendingtext;
            }
        }else {
            rejectedText = null;
        }
        long textFlags = 12 & dirtyFlags;
        String statusText = textFlags != 0 ? lstDataChrStatusEqualsA ? approvedtext : rejectedText : null;
        if ((dirtyFlags & 9) != 0) {
            this.imageView.setOnClickListener(onClickListener);
            this.layoutRow.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 10) != 0) {
            this.imageView.setTag(Integer.valueOf(Index));
            this.layoutRow.setTag(Integer.valueOf(Index));
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.textPrimary, formattedName);
        }
        // The status line and doctor name are written only when the model or everything is dirty.
        if (textFlags != 0) {
            TextViewBindingAdapter.setText(this.textSecondary, statusText);
            TextViewBindingAdapter.setText(this.textTertiary, varDrName);
        }
    }
    public void setModel(DocDeleteModel lstData){
        this.deleteModel = lstData;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
}
