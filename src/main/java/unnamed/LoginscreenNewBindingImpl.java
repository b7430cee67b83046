/*
 * Binds a TourPlanLeaveModel to a login-screen layout. The model's dateValues, remarks and
 * cityName become the text of three EditTexts, editable sets the CheckBox and enabled shows or
 * hides contentLayout. The constructor maps 20 views once and passes them to the superclass.
 * Changes reach the views through mDirtyFlags: setViewModel and markDirty set bits under the
 * object lock, and executeBindings takes and clears them, then updates only the views whose masks
 * match. Bit 1 stands for the whole model, bits 4 to 64 for single properties, and bit 128 for the
 * full refresh requested by invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.activitys.ECPLoginActivity;

public class LoginscreenNewBindingImpl extends LoginActivityBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Lists the views that have ids but no bound expression, placed in slots 6 to 19 of the
     * bindings array. Slots 0 to 5, not listed here, hold the root and the five expression-bound
     * views, whose tags the constructor clears after mapping.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.login_empty, 6);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.loginBar, 7);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.login_centerbar, 8);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.login_userbar, 9);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.username_text_input_layout, 10);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.login_passbar, 11);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.username_text_input_layout1, 12);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.username_text_input_layout2, 13);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.login_butbar, 14);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.login_empty3, 15);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.btnLogin, 16);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.btnReset, 17);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.ChangePass, 18);
        LoginscreenNewBindingImpl.sViewsWithIds.put(R.id.forgetPass, 19);
    }

    public long mDirtyFlags;
    public final LinearLayout rootLayout;

    public LoginscreenNewBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 20 is the size of the bindings array: slots 0 to 19, matching the highest slot listed in
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 20, LoginscreenNewBindingImpl.includes, LoginscreenNewBindingImpl.sViewsWithIds));
    }

    // the views are mapped once and handed on to the super constructor
    private LoginscreenNewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 matches the single observed-object slot, 0, that setViewModel registers and
        // onFieldChange handles.
        super(dataBindingComponent, view, 1, (TextView) bindings[18], (Button) bindings[16], (Button) bindings[17], (EditText) bindings[4], (EditText) bindings[2], (EditText) bindings[1], (TextView) bindings[19], (LinearLayout) bindings[7], (LinearLayout) bindings[14], (LinearLayout) bindings[8], (CheckBox) bindings[5], (View) bindings[6], (View) bindings[15], (LinearLayout) bindings[3], (LinearLayout) bindings[11], (LinearLayout) bindings[9], (TextInputLayout) bindings[10], (TextInputLayout) bindings[12], (TextInputLayout) bindings[13]);
        // All bits are set, so hasPendingBindings() reports pending work until invalidateAll() replaces this with 128.
        mDirtyFlags = -1;
        this.userIdInput.setTag(null);
        this.passwordInput.setTag(null);
        this.companyInput.setTag(null);
        this.rememberCheckBox.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the data-binding tag key, so the binding can
        // be found from the view.
        view.setTag(ResIdConstants.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int n, Object o) {
        // Returns true only for the two variable ids this layout accepts; any other id returns
        // false.
        switch (n) {
            default: {
                return false;
            }
            case 58: {
                this.setViewModel((TourPlanLeaveModel) o);
                return true;
            }
            case 42: {
                // the activity is only type-checked, this layout does not bind it
                ECPLoginActivity activity = (ECPLoginActivity) o;
                return true;
            }
        }
    }

    @Override
    public void bindActivity(ECPLoginActivity eCPLoginActivity) {
    }

    /**
     * Maps a model property id to its dirty bit: 0 (whole model) to 1, 25 (cityName) to 4, 80
     * (remarks) to 8, 46 (enabled) to 16, 40 (dateValues) to 32 and 19 (editable) to 64, as the
     * masks in executeBindings show. Unknown ids return false and set no bit.
     */
    public final boolean markDirty(int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        if (n == 25) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        if (n == 80) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        if (n == 46) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }
        if (n == 40) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
                return true;
            }
        }
        if (n == 19) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0;
        int n = View.VISIBLE;
        // The flags are copied and cleared under the lock, so a change made during this pass sets
        // fresh bits for the next one instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The model is read into a local once, so a concurrent setViewModel cannot swap it halfway
        // through the pass.
        final TourPlanLeaveModel viewModel = this.viewModel;
        boolean enabled = false;
        String dateValues = null;
        boolean editable = false;
        String cityName = null;
        String remarks = null;
        // 0xFD is every bit except 2, so any flag that a later mask checks leads to reading the
        // model.
        if ((0xFDL & mDirtyFlags) != 0x0L) {
            // 0x91 combines the whole-model bit 1, enabled's bit 16 and the refresh bit 128.
            long n5 = mDirtyFlags & 0x91L;
            if (n5 != 0x0L) {
                if (viewModel != null) {
                    enabled = viewModel.enabled;
                }
                if (n5 != 0x0L) {
                    if (enabled) {
                        mDirtyFlags |= 0x800L;
                    } else {
                        mDirtyFlags |= 0x400L;
                    }
                }
                // When the model is null, enabled stays false, so contentLayout is hidden as well.
                if (!enabled) {
                    n = View.GONE;
                }
            }
            // When the model is null, cityName, remarks and dateValues stay null and editable
            // stays false, and those values are still written to the views.
            if ((mDirtyFlags & 0x85L) != 0x0L && viewModel != null) {
                cityName = viewModel.cityName;
            }
            final long n7 = mDirtyFlags & 0xC1L;
            if (n7 != 0x0L) {
                if (viewModel != null) {
                    editable = viewModel.editable;
                }
                if (n7 != 0x0L) {
                    if (editable) {
                        mDirtyFlags |= 0x200L;
                    } else {
                        mDirtyFlags |= 0x100L;
                    }
                }
            }
            if ((mDirtyFlags & 0x89L) != 0x0L && viewModel != null) {
                remarks = viewModel.remarks;
            }
            if ((mDirtyFlags & 0xA1L) != 0x0L && viewModel != null) {
                dateValues = viewModel.dateValues;
            }
        }
        // Each view is written only when its own mask matches. For example, after markDirty(80)
        // the flags are 8, only 0x89 matches, and only passwordInput is updated.
        if ((mDirtyFlags & 0xA1L) != 0x0L) {
            TextViewBindingAdapter.setText(this.userIdInput, dateValues);
        }
        if ((mDirtyFlags & 0x89L) != 0x0L) {
            TextViewBindingAdapter.setText(this.passwordInput, remarks);
        }
        if ((mDirtyFlags & 0x85L) != 0x0L) {
            TextViewBindingAdapter.setText(this.companyInput, cityName);
        }
        if ((mDirtyFlags & 0xC1L) != 0x0L) {
            this.rememberCheckBox.setChecked(editable);
        }
        if ((mDirtyFlags & 0x91L) != 0x0L) {
            this.contentLayout.setVisibility(n);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the -1 set in the constructor, counts as pending work.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 128 is in every mask of executeBindings(), so the next pass refreshes all five bound views.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    @Override
    public void setViewModel(TourPlanLeaveModel viewModel) {
        // Slot 0 observes the new model, so its property changes arrive in onFieldChange with n
        // equal to 0.
        this.updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 58 is the id that setVariable routes to setViewModel.
        notifyPropertyChanged(58);
        // The rebind is scheduled after bit 1 is set, so the next executeBindings pass re-reads
        // every model field.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int n, Object o, int n2) {
        // Only slot 0 is registered. n2 is the changed property id, and markDirty turns it into a
        // bit.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                TourPlanLeaveModel viewModel = (TourPlanLeaveModel) o;
                return this.markDirty(n2);
            }
        }
    }
}
