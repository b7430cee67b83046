/*
 * Binds one doctor row: a DoctorListModel, a row index, a DoctorListAdapter2 presenter and a
 * click-enabled flag are pushed into two images, a container and two text views. Each setter
 * stores its value, sets a bit in dirtyFlags and requests a rebind. executeBindings then snapshots
 * and clears the bits and refreshes only the views whose inputs changed. Bit 1 is the doctor, 2
 * the level, 4 the presenter, 8 the click flag, 0x10 a doctor field change and 0x20 a full
 * refresh. The doctor is also observed, so its field changes come back through onFieldChange and
 * setLocalDoctor.
 */
package unnamed;

import android.graphics.drawable.Drawable;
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
import com.quatezo.ecp.databind.DoctorListModel;

public class ActivityDrrowitemJointvisitBindingImpl extends DoctorListItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of the plain LinearLayout, which has no bindings, to slot 5 of the view array
     * built by mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily on the first bind that has a presenter and reused afterwards; only its
     * presenter is swapped.
     */
    public DoctorItemClickListener clickHandler;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-refresh bit 0x20, which every view mask below includes.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.linearLayout, 5);
    }

    private static Object[] bindings(DataBindingComponent bindingComponent, View root) {
        // Collects six views from the inflated tree into an array, indexed the way the private
        // constructor reads them.
        return ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    }


    public ActivityDrrowitemJointvisitBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, bindings(bindingComponent, root));
    }

    // the views are mapped once and then handed to the base binding
    private ActivityDrrowitemJointvisitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        // The 1 is the count of observed local fields; slot 0 is the doctor registered in
        // setDoctor.
        super(bindingComponent, root, 1
                , (ImageView) views[4]
                , (ImageView) views[1]
                , (LinearLayout) views[5]
                , (LinearLayout) views[0]
                , (TextView) views[3]
                , (TextView) views[2]

        );
        // Clears the view tags once mapping is done; executeBindings later stores the level in
        // three of these tags.
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.layoutContainer.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);

        // Lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a generic variable id to its typed setter and returns false for any unknown id. A
        // null level or click flag fails on unboxing, and a value of the wrong type fails on the
        // cast.
        boolean variableSet = true;
        if (197 == variableId) {
            setLevel((Integer) variable);
        }
        else if (184 == variableId) {
            setPresenter((DoctorListAdapter2) variable);
        }
        else if (169 == variableId) {
            setDoctor((DoctorListModel) variable);
        }
        else if (201 == variableId) {
            setClickEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Turns a change reported by the observed doctor into a dirty bit. Field id 0 marks the whole
     * doctor (bit 1), and field id 16 marks bit 0x10, which refreshes only the subtitle. Any other
     * id returns false and triggers no rebind.
     */
    public final boolean setLocalDoctor(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }

        if (fieldId == 16) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }


    /**
     * Stores the row index that becomes the tag on the clickable views.
     */
    public void setLevel(int Level) {
        this.index = Level;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }

    /**
     * Executes pending data binding in a single pass over the widget tree.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under one lock, so a setter that runs during this pass leaves
        // its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        int Level = this.index;
        DoctorListAdapter2 Presenter = this.formHelper;
        DoctorListModel Doctor = this.doctorModel;
        boolean ClickEnabled = this.isExpanded;

        DoctorItemClickListener presenterClickListener;
        // The listener is kept only when the presenter, click flag or full refresh is dirty and a
        // presenter exists. With no presenter it is null, which removes the click handlers set
        // below.
        if ((dirtyFlags & 0x3dL) != 0L && (dirtyFlags & 0x2cL) != 0L && Presenter != null) {
            presenterClickListener = this.clickHandler;
            if (presenterClickListener == null) {
                presenterClickListener = new DoctorItemClickListener();
                this.clickHandler = presenterClickListener;
            }
            presenterClickListener.presenter = Presenter;
        } else {
            presenterClickListener = null;
        }

        Spannable detailsText;
        Spannable nameText;
        Drawable planVisitDrawable;
        if ((dirtyFlags & 0x35L) != 0L) {
            if ((dirtyFlags & 0x25L) != 0L) {
                String DoctorVarCategories;
                String DoctorVarSpecialities;
                String DoctorVarCityName;
                String DoctorVarSMSCode;
                if (Doctor != null) {
                    DoctorVarCategories = Doctor.getVarCategory();
                    DoctorVarSpecialities = Doctor.getVarSpeciality();
                    DoctorVarCityName = Doctor.getVarCityName();
                    DoctorVarSMSCode = Doctor.getVarSMSCode();
                } else {
                    DoctorVarSpecialities = null;
                    DoctorVarSMSCode = null;
                    DoctorVarCityName = null;
                    DoctorVarCategories = null;
                }
                // code | speciality | city | category
                String details = StringUtils.concat(StringUtils.concat(StringUtils.concat(StringUtils.concat(
                        StringUtils.concat(StringUtils.concat(DoctorVarSMSCode, " | "), DoctorVarSpecialities), " | "),
                        DoctorVarCityName), " | "), DoctorVarCategories);
                // Rebuilt when the doctor, presenter or full refresh is dirty. The joined text
                // goes through the presenter's highlightText, and with no presenter the title is
                // set to null.
                if (Presenter != null) {
                    detailsText = Presenter.highlightText(details);
                } else {
                    detailsText = null;
                }
            } else {
                detailsText = null;
            }
            // Bits 1 and 0x20: the plan icon depends only on the doctor.
            long planFlags = dirtyFlags & 0x21L;
            if (planFlags != 0L) {
                String DoctorChrPlanVisit;
                if (Doctor != null) {
                    DoctorChrPlanVisit = Doctor.getChrPlanVisit();
                } else {
                    DoctorChrPlanVisit = null;
                }
                boolean plannedVisit;
                if (DoctorChrPlanVisit != null) {
                    // "Y" in any case marks a planned visit and selects the red drawable; null,
                    // "N" or any other value selects the blue one.
                    plannedVisit = DoctorChrPlanVisit.equalsIgnoreCase("Y");
                } else {
                    plannedVisit = false;
                }
                if (planFlags != 0L) {
                    dirtyFlags |= plannedVisit ? 128L : 64L;
                }
                planVisitDrawable = ViewDataBinding.getDrawableFromResource(this.imageTwo, plannedVisit ? R.drawable.v_red : R.drawable.v_blue);
            } else {
                planVisitDrawable = null;
            }
            // The name is recomputed for every bit in 0x35, including a 0x10 field change on its
            // own, and is highlighted only when a presenter is set.
            String DoctorVarDrName = Doctor != null ? Doctor.getVarDrName() : null;
            nameText = Presenter != null ? Presenter.highlightText(DoctorVarDrName) : null;
        } else {
            nameText = null;
            planVisitDrawable = null;
            detailsText = null;
        }
        long clickFlags = dirtyFlags & 0x2cL;
        // The container and first image share one listener. The second image gets it in the
        // clickFlags block, where its clickable state also follows the click flag.
        if ((dirtyFlags & 0x24L) != 0L) {
            this.imageOne.setOnClickListener(presenterClickListener);
            this.layoutContainer.setOnClickListener(presenterClickListener);
        }
        if ((dirtyFlags & 0x22L) != 0L) {
            // Each clickable view carries the row index as an Integer tag, refreshed whenever the
            // level changes.
            this.imageOne.setTag(Integer.valueOf(Level));
            this.imageTwo.setTag(Integer.valueOf(Level));
            this.layoutContainer.setTag(Integer.valueOf(Level));
        }
        if ((dirtyFlags & 0x21L) != 0L) {
            this.imageTwo.setImageDrawable(planVisitDrawable);
        }
        if (clickFlags != 0L) {
            this.imageTwo.setOnClickListener(presenterClickListener);
            this.imageTwo.setClickable(ClickEnabled);
        }
        if ((dirtyFlags & 0x25L) != 0L) {
            // The title view shows the joined details and the subtitle view shows the doctor name,
            // each written only when its own mask is dirty.
            TextViewBindingAdapter.setText(this.textTitle, detailsText);
        }
        if ((dirtyFlags & 0x35L) != 0L) {
            TextViewBindingAdapter.setText(this.textSubtitle, nameText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the initial full refresh, means the views still lag
            // behind the variables.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: a full refresh replaces all pending bits, since 0x20 is
            // in every view mask.
            this.dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public void setPresenter(DoctorListAdapter2 presenter) {
        this.formHelper = presenter;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    public void setDoctor(DoctorListModel doctor) {
        // Moves the field observer from the previous doctor to this one, or drops it on null, so
        // later field changes reach onFieldChange with local id 0.
        updateRegistration(0, doctor);
        this.doctorModel = doctor;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }

    public void setClickEnabled(boolean ClickEnabled) {
        this.isExpanded = ClickEnabled;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the doctor, is observed; other ids are ignored.
        if (localFieldId != 0) {
            return false;
        }
        DoctorListModel doctor = (DoctorListModel) object;
        return setLocalDoctor(fieldId);
    }

    /**
     * Click handler handed to the views; onClick forwards to the presenter, which executeBindings
     * sets before it attaches the listener.
     */
    public static class DoctorItemClickListener implements View.OnClickListener {
        public DoctorListAdapter2 presenter;

        @Override
        public void onClick(View view) {
            presenter.handleClick(view);
        }
    }
}
