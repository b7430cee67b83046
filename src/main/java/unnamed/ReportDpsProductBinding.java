/*
 * Binds a ReportDPS_ProductModel to a card with three text views showing varName, salesQty and
 * salesAmount. setProduct and onFieldChange record what changed as bits of mDirtyFlags under a
 * lock, and requestRebind later runs executeBindings, which reads and writes only the dirty texts.
 * Bit 0x1 is the product itself, 0x4, 0x8 and 0x10 one property each, and 0x20 a full invalidate.
 */
package unnamed;

import com.quatezo.ecp.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quatezo.ecp.databind.ReportDPS_ProductModel;

public class ReportDpsProductBinding extends ProductBindingBase {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;
    @androidx.annotation.NonNull
    public final CardView cardDetails1;
    @androidx.annotation.Nullable
    public final TextView varNameView;
    /**
     * The -1 start value is overwritten with 0x20 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1;

    static {
        // No includes and no id-only views, so all four slots come from tagged views: 0 the card,
        // 1 to 3 the texts.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ReportDpsProductBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReportDpsProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the product, under local id 0.
        super(bindingComponent, root, 1);
        this.cardDetails1 = (CardView) bindings[0];
        this.cardDetails1.setTag(null);
        this.varNameView = (TextView) bindings[1];
        this.varNameView.setTag(null);
        this.salesQtyView = (TextView) bindings[2];
        this.salesQtyView.setTag(null);
        this.salesAmountView = (TextView) bindings[3];
        this.salesAmountView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Id 169 routes to setProduct; ids other than 197 and 169 return false.
        boolean variableSet = true;
        if (197 == variableId) {
            ((Integer) variable).intValue();
        } else if (169 == variableId) {
            setProduct((ReportDPS_ProductModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeProduct(int index) {
        // Index 0 is a whole-object notification, the same bit setProduct sets; an unlisted id
        // returns false and triggers no rebind.
        if (index == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (index == 41) {
            // varName
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (index == 165) {
            // salesQty
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (index == 140) {
            // salesAmount
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock keeps changes that arrive mid-binding for the next pass.
            mDirtyFlags = 0;
        }
        ReportDPS_ProductModel product = mProduct;
        java.lang.String varName = null;
        java.lang.String salesAmount = null;
        java.lang.String salesQty = null;

        if ((dirtyFlags & 0x3dL) != 0) {
            // Each mask is the property bit plus 0x1 and 0x20: a salesQty change sets 0x8, which
            // matches 0x29 only, so just salesQtyView is rewritten.
            if ((dirtyFlags & 0x25L) != 0) {
                // A null product leaves the strings null, clearing the dirty views.
                if (product != null) {
                    // read product.varName
                    varName = product.getVarName();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (product != null) {
                    // read product.salesQty
                    salesQty = product.getSalesQty();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (product != null) {
                    // read product.salesAmount
                    salesAmount = product.getSalesAmount();
                }
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.varNameView, varName);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.salesQtyView, salesQty);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.salesAmountView, salesAmount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // No included bindings, so only this binding's own flags count.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed: 0x20 alone matches all three masks.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                ReportDPS_ProductModel product = (ReportDPS_ProductModel) object;
                return onChangeProduct(fieldId);
        }
        return false;
    }

    public void setProduct(@androidx.annotation.Nullable ReportDPS_ProductModel product) {
        // Local id 0 ties this product's property changes to onFieldChange; a new product replaces
        // the old registration.
        updateRegistration(0, product);
        this.mProduct = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 169 matches the id setVariable accepts.
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    /**
     * Declared after the methods but assigned in the constructor like the other views.
     */
    @androidx.annotation.NonNull
    public final TextView salesAmountView;
    @androidx.annotation.NonNull
    public final TextView salesQtyView;
}
