/*
 * Binds one row of a document-deletion list: a presenter, a position and a DocDeleteModel feed an
 * action image, the row layout and three text views. Setters set dirty bits 1 (presenter), 2
 * (position) and 4 (model), and invalidateAll sets 8. executeBindings reads and clears them,
 * derives extra local bits from the model's status and updates only the affected views. Nothing is
 * observed, so changes inside a model reach the views only when the model is set again or the
 * binding is invalidated.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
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

import java.util.Locale;

public class ItemDeleteDocReqBindingImpl extends DocDeleteItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public DocClickListener clickListener;
    public long dirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps the inner layout to slot 5 of the bindings array; the other slots come from the
        // layout's binding tags.
        sparseIntArray.put(R.id.linearLayout, 5);
    }

    public ItemDeleteDocReqBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ItemDeleteDocReqBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 0 means no observed objects, which is why onFieldChange always returns false.
        super(dataBindingComponent, view, 0, (ImageView) bindings[2], (LinearLayout) bindings[5], (LinearLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1]);
        // Overwritten with 8 by invalidateAll at the end of the constructor.
        this.dirtyFlags = -1;
        this.imageView.setTag(null);
        this.layoutRow.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        this.textTertiary.setTag(null);
        view.setTag(ResIdConstants.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Ids this row does not use return false; a null value for id 197 fails when unboxed.
        if (172 == variableId) {
            setActionHandler((DocDeletePresenter) value);
        } else if (197 == variableId) {
            setIndex(((Integer) value).intValue());
        } else if (169 != variableId) {
            return false;
        } else {
            setDeleteModel((DocDeleteModel) value);
        }
        return true;
    }

    public void setIndex(int position) {
        this.index = position;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DocDeletePresenter docDeletePresenter = this.actionHandler;
        int position = this.index;
        DocDeleteModel docDeleteModel = this.deleteModel;
        DocClickListener listener;
        boolean isApproved;
        boolean isPending;
        int actionVisibility;
        Spannable detailSpannable;
        Spannable nameSpannable;
        // 13 = 1 | 4 | 8: the listener and texts depend on the presenter, the model or a full
        // refresh, so a position change alone skips this block.
        if ((dirty & 13) != 0) {
            if ((dirty & 9) != 0 && docDeletePresenter != null) {
                listener = this.clickListener;
                if (listener == null) {
                    listener = new DocClickListener();
                    this.clickListener = listener;
                }
                listener.actionHandler = docDeletePresenter;
            } else {
                listener = null;
            }
            // Bits 16 to 512 never come from setters; they are set only on this local copy to
            // record which status branch applies.
            long modelDirty = dirty & 12;
            if (modelDirty != 0) {
                String chrStatus = docDeleteModel != null ? docDeleteModel.chrStatus : null;
                if (chrStatus != null) {
                    isApproved = chrStatus.equalsIgnoreCase("a");
                    isPending = chrStatus.equalsIgnoreCase("p");
                } else {
                    isPending = false;
                    isApproved = false;
                }
                if (modelDirty != 0) {
                    // Status "a" in any case sets 32 and anything else sets 16; within 16, "p"
                    // sets 128 and the rest set 64, so a missing or unknown status counts as
                    // rejected.
                    if (isApproved) {
                        dirty |= 32;
                    } else {
                        dirty |= 16;
                    }
                }
                if ((dirty & 16) != 0) {
                    if (isPending) {
                        dirty |= 128;
                    } else {
                        dirty |= 64;
                    }
                }
                if ((dirty & 12) != 0) {
                    if (isPending) {
                        dirty |= 512;
                    } else {
                        dirty |= 256;
                    }
                }
                // the action view is only shown for pending requests
                actionVisibility = isPending ? View.VISIBLE : View.GONE;
            } else {
                isApproved = false;
                isPending = false;
                actionVisibility = View.VISIBLE;
            }
            String varDrName = docDeleteModel != null ? docDeleteModel.varDrName : null;
            // Both texts need a presenter: without one, the detail and name views are cleared even
            // when the model has a varDrName.
            detailSpannable = docDeletePresenter != null ? docDeletePresenter.getDetailText(docDeleteModel) : null;
            if (docDeletePresenter != null && varDrName != null) {
                nameSpannable = new SpannableString(varDrName);
                String searchText = docDeletePresenter.searchText;
                // Highlights the first case-insensitive match of the presenter's search text in
                // the name, lowercasing under Locale.US so the device language does not change the
                // match. For example, name "Anna Lee" with search "lee" gives indexOf 5 and a span
                // from 5 to 8.
                if (searchText != null && !searchText.isEmpty()) {
                    int indexOf = varDrName.toLowerCase(Locale.US).indexOf(docDeletePresenter.searchText.toLowerCase(Locale.US));
                    int length = docDeletePresenter.searchText.length() + indexOf;
                    // Size -1 keeps the text size, so only weight and colour change.
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1,
                            new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#08A3F5")}), null);
                    // The end was computed before this check and is used only when a match exists;
                    // with no match, no span is added.
                    if (indexOf != -1) {
                        nameSpannable.setSpan(textAppearanceSpan, indexOf, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            } else {
                nameSpannable = null;
            }
        } else {
            isApproved = false;
            isPending = false;
            listener = null;
            actionVisibility = View.VISIBLE;
            detailSpannable = null;
            nameSpannable = null;
        }
        long indexDirty = dirty & 10;
        String pendingText;
        String rejectedText;
        String statusText;
        // 224 = 32 | 64 | 128: only the label for the chosen status is built, each one prefixing
        // the requested date.
        if ((dirty & 224) != 0) {
            String dtRequestedDate = docDeleteModel != null ? docDeleteModel.dtRequestedDate : null;
            pendingText = (dirty & 128) != 0 ? StringUtils2.concat("Pending : ", dtRequestedDate) : null;
            rejectedText = (dirty & 64) != 0 ? StringUtils2.concat("Rejected : ", dtRequestedDate) : null;
            statusText = (dirty & 32) != 0 ? StringUtils2.concat("Approved : ", dtRequestedDate) : null;
        } else {
            statusText = null;
            pendingText = null;
            rejectedText = null;
        }
        // Folds the three labels into one: for a non-approved row the pending label replaces the
        // rejected one, then that result replaces the approved slot. Trace for status "p": bits 16
        // and 128 are set, pendingText is built, copied to rejectedText, then to statusText.
        if ((dirty & 16) != 0) {
            if (isPending) {
                rejectedText = pendingText;
            }
        } else {
            rejectedText = null;
        }
        long statusDirty = dirty & 12;
        if (statusDirty != 0) {
            if (!isApproved) {
                statusText = rejectedText;
            }
        } else {
            statusText = null;
        }
        // 9 = 1 | 8: the same listener goes on both the image and the row, and it is null when
        // there is no presenter.
        if ((dirty & 9) != 0) {
            this.imageView.setOnClickListener(listener);
            this.layoutRow.setOnClickListener(listener);
        }
        // 10 = 2 | 8: both clickable views carry the position as their tag.
        if (indexDirty != 0) {
            this.imageView.setTag(Integer.valueOf(position));
            this.layoutRow.setTag(Integer.valueOf(position));
        }
        if (statusDirty != 0) {
            this.imageView.setVisibility(actionVisibility);
            TextViewBindingAdapter.setText(this.textSecondary, statusText);
        }
        if ((dirty & 13) != 0) {
            TextViewBindingAdapter.setText(this.textPrimary, detailSpannable);
            TextViewBindingAdapter.setText(this.textTertiary, nameSpannable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 alone is enough, since every mask here (13, 9, 12, 10) includes it.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    public void setActionHandler(DocDeletePresenter docDeletePresenter) {
        this.actionHandler = docDeletePresenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(172);
        super.requestRebind();
    }

    public void setDeleteModel(DocDeleteModel docDeleteModel) {
        this.deleteModel = docDeleteModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    public static class DocClickListener implements View.OnClickListener {
        public DocDeletePresenter actionHandler;

        @Override
        public void onClick(View view) {
            // Throws if no presenter was set; executeBindings attaches this listener only once one
            // is assigned.
            this.actionHandler.onItemClick(view);
        }
    }
}
