/*
 * Binds one doctor row of a filtered list from a doctor model, a DoctorListAdapter holding the
 * filter text and screen mode, a row index, two visibility values and a clickable flag. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose masks match. The title
 * joins several doctor fields with " | " and the subtitle is the doctor name; text matching the
 * filter is drawn bold in color #08A3F5. The reject icon shows v_red or v_blue depending on the
 * visit register value.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.quatezo.ecp.databind.DoctorListModel;

import java.util.Locale;

public class ActivityDrrowitemNew2BindingImpl extends ActivityDrrowitemNew2Binding {
    
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    public ClickHandler clickHandler;
    /**
     * Bit meanings: 1 doctor or a whole-model change, 2 index, 4 adapter, 8 left visibility, 16
     * right visibility, 32 clickable, 64 and 128 single model fields, 256 full invalidation. Every
     * mask tested in executeBindings contains 256.
     */
    public long mDirtyFlags;
    @Override
    public boolean setVariable(int variableId, Object variable){
        boolean handled = true;
        if (197 == variableId) {
            this.setIndex(((Integer) variable).intValue());
        }else if (184 == variableId) {
            this.setSearchState((DoctorListAdapter) variable);
        }else if (169 == variableId) {
            this.setDoctor((DoctorListModel) variable);
        }else if (208 == variableId) {
            this.setLeftVisibility(((Integer) variable).intValue());
        }else if (224 == variableId) {
            this.setRightVisibility(((Integer) variable).intValue());
        }else if (201 == variableId) {
            this.setClickable(((Boolean) variable).booleanValue());
        }else {
            handled = false;
        }
        return handled;
    }
    /**
     * All setters follow one pattern: store the value, set one bit under the lock, notify
     * observers of the property id, then schedule a rebind. Views change only in executeBindings.
     */
    public void setRightVisibility(int Index){
        this.rightVisibility = Index;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(224);
        super.requestRebind();
    }
    public void setLeftVisibility(int Index){
        this.leftVisibility = Index;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(208);
        super.requestRebind();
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
            // Setting only bit 256 is enough for a full refresh, because every mask in
            // executeBindings includes it.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        if (localFieldId == 0) {
            DoctorListModel doctor = (DoctorListModel) object;
            return onChangeLstData0(fieldId);
        }
        return false;
    }
    /**
     * Field 0 marks bit 1, so everything that reads the doctor is redone. Field 51 marks 64, which
     * reaches only the icon mask 321. Field 16 marks 128, which reaches the subtitle mask 389 but
     * not the title mask 261. Any other field returns false and causes no rebind.
     */
    public final boolean onChangeLstData0(int fieldId){
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }else if (fieldId == 51) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }else if (fieldId != 16) {
            return false;
        }else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }
    public ActivityDrrowitemNew2BindingImpl(DataBindingComponent bindingComponent, View root){
        // Six view slots are filled, and viewsWithIds puts the layout's linearLayout id into slot
        // 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private ActivityDrrowitemNew2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings){
        // The 1 gives the base class one observable field slot, which setDoctor uses through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1, (ImageView) bindings[4], (ImageView) bindings[1], (LinearLayout) bindings[5], (LinearLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        // Clears the tags these views carry from the layout. The row index is written as their tag
        // later, in executeBindings.
        this.approveIcon.setTag((Object) null);
        this.rejectIcon.setTag((Object) null);
        this.itemLayout.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        // Tags the root with this binding so the binding can be found from its view.
        root.setTag(ResIdConstants.dataBinding, this);
        // Overwrites the -1 with bit 256, so the first executeBindings sets every view.
        invalidateAll();
    }
    static {
        SparseIntArray sparseIntArray = viewsWithIds;
        sparseIntArray.put(R.id.linearLayout, 5);
    }
    /**
     * One instance is kept in clickHandler and reused across binds. Each bind swaps in the current
     * adapter, and clicks on the bound views go to its onRowButtonClick.
     */
    public static class ClickHandler implements View.OnClickListener {
        
        public DoctorListAdapter searchState;
        @Override
        public void onClick(View view){
            this.searchState.onRowButtonClick(view);
        }
    }
    public void setSearchState(DoctorListAdapter featureList){
        this.searchState = featureList;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }
    @Override
    public void executeBindings(){
        long dirtyFlags;
        SpannableStringBuilder mBuilder;
        Spannable lstDataVarDrName;
        Drawable drawable;
        // The bits are copied and cleared under the lock, so a setter running during this pass
        // marks a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int Index = this.index;
        DoctorListAdapter featureList = this.searchState;
        DoctorListModel lstData = this.doctor;
        int leftVisibility = this.leftVisibility;
        int rightVisibility = this.rightVisibility;
        boolean isClickable = this.clickable;
        ClickHandler onClickListener;
        // The listener exists only when an adapter is set and bit 4, 32 or 256 is dirty. In other
        // passes it stays null, but those passes never reach the setOnClickListener calls, whose
        // masks 260 and 292 lie within 292.
        if ((421 & dirtyFlags) != 0 && (292 & dirtyFlags) != 0 && featureList != null) {
            onClickListener = this.clickHandler;
            if (onClickListener == null) {
                onClickListener = new ClickHandler();
                this.clickHandler = onClickListener;
            }
            onClickListener.searchState = featureList;
        }else {
            onClickListener = null;
        }
        if ((453 & dirtyFlags) != 0) {
            // The title is rebuilt only when both the adapter and the doctor are set and bit 1, 4
            // or 256 is dirty. Otherwise mBuilder is null and the title becomes null whenever mask
            // 261 is applied.
            if ((261 & dirtyFlags) != 0 && featureList != null && lstData != null) {
                mBuilder = new SpannableStringBuilder();
                String cityValueNotSpannableRaw = lstData.getVarCityName();
                Spannable lstDataVarCityName = new SpannableString(cityValueNotSpannableRaw);
                // Matching is case-insensitive, with both sides lowercased using Locale.US, and
                // only the first match is styled. Example: city "Pune" with filter "un" gives the
                // span 1 to 3. -1 keeps the text size.
                if (!(featureList.filterText == null || featureList.filterText.isEmpty())) {
                    String lstDataVarCityName2 = lstData.getVarCityName().toLowerCase(Locale.US);
                    int indexCitySearch = lstDataVarCityName2.indexOf(featureList.filterText.toLowerCase(Locale.US));
                    int endSpanIndexCity = featureList.filterText.length() + indexCitySearch;
                    ColorStateList colorStateListCity = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#08A3F5")});
                    TextAppearanceSpan highlightSpanCity = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateListCity, null);
                    if (indexCitySearch != -1) {
                        lstDataVarCityName.setSpan(highlightSpanCity, indexCitySearch, endSpanIndexCity, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // With mainScreen "B" and a category DCM the order is SMS | DCM | city | category
                // | speciality. Otherwise it is SMS | speciality | city | category. For example,
                // "S1", "Cardio", "Pune" and "A" give "S1 | Cardio | Pune | A". A non-empty
                // institution then adds " | " and its name.
                mBuilder.append(lstData.getVarSMSCode()).append(" | ");
                if (featureList.mainScreen.equalsIgnoreCase("B") && lstData.getVarCategoryNameDCM() != null) {
                    String lstDataVarCategoryNameDCM = lstData.getVarCategoryNameDCM();
                    Spannable spannedValue = new SpannableString(lstDataVarCategoryNameDCM);
                    // Uses the same case-insensitive, first-match highlight rule as the city.
                    if (!(featureList.filterText == null || featureList.filterText.isEmpty())) {
                        String lstDataVarCategoryNameDCM2 = lstData.getVarCategoryNameDCM().toLowerCase(Locale.US);
                        int indexCityNameSearch = lstDataVarCategoryNameDCM2.indexOf(featureList.filterText.toLowerCase(Locale.US));
                        int endSpanIndexCityName = featureList.filterText.length() + indexCityNameSearch;
                        int[][] states = new int[][]{new int[0]};
                        int[] colors = new int[]{Color.parseColor("#08A3F5")};
                        ColorStateList colorSStateListCity = new ColorStateList(states, colors);
                        TextAppearanceSpan highlightSpanCityName = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorSStateListCity, null);
                        if (indexCityNameSearch != -1) {
                            spannedValue.setSpan(highlightSpanCityName, indexCityNameSearch, endSpanIndexCityName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    mBuilder.append(spannedValue).append(" | ");
                    mBuilder.append(lstDataVarCityName).append(" | ").append(lstData.getVarCategory()).append(" | ");
                    mBuilder.append(lstData.getVarSpeciality());
                }else {
                    mBuilder.append(lstData.getVarSpeciality()).append(" | ");
                    mBuilder.append(lstDataVarCityName).append(" | ").append(lstData.getVarCategory());
                }
                if (lstData.getVarInstitutionName() != null && !lstData.getVarInstitutionName().isEmpty()) {
                    String lstDataVarInstitutionName1 = lstData.getVarInstitutionName();
                    Spannable lstDataVarInstitutionName = new SpannableString(lstDataVarInstitutionName1);
                    // Same highlight rule as the city, applied to the institution name.
                    if (!(featureList.filterText == null || featureList.filterText.isEmpty())) {
                        String lstDataVarInstitutionName2 = lstData.getVarInstitutionName().toLowerCase(Locale.US);
                        int indexInstitutionNameSearch = lstDataVarInstitutionName2.indexOf(featureList.filterText.toLowerCase(Locale.US));
                        int endSpanIndexInstitutionName = featureList.filterText.length() + indexInstitutionNameSearch;
                        ColorStateList colorSStateListInstitutionName = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#08A3F5")});
                        TextAppearanceSpan highlightSpanInstitutionName = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorSStateListInstitutionName, null);
                        if (indexInstitutionNameSearch != -1) {
                            lstDataVarInstitutionName.setSpan(highlightSpanInstitutionName, indexInstitutionNameSearch, endSpanIndexInstitutionName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    mBuilder.append(" | ").append(lstDataVarInstitutionName);
                }
            }else {
                mBuilder = null;
            }
            if ((389 & dirtyFlags) != 0) {
                // The subtitle is rebuilt when bit 1, 4, 128 or 256 is dirty. A missing adapter or
                // doctor name gives null text.
                String lstDataVarDrName2 = lstData != null ? lstData.getVarDrName() : null;
                if (featureList != null && lstDataVarDrName2 != null) {
                    Spannable lstDataVarDrName3 = new SpannableString(lstDataVarDrName2);
                    if (!(featureList.filterText == null || featureList.filterText.isEmpty())) {
                        String lstDataVarDrName4 = lstDataVarDrName2.toLowerCase(Locale.US);
                        int indexSearch = lstDataVarDrName4.indexOf(featureList.filterText.toLowerCase(Locale.US));
                        int endSpanIndex = featureList.filterText.length() + indexSearch;
                        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{Color.parseColor("#08A3F5")});
                        TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
                        if (indexSearch != -1) {
                            lstDataVarDrName3.setSpan(highlightSpan, indexSearch, endSpanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    lstDataVarDrName = lstDataVarDrName3;
                }else {
                    lstDataVarDrName = null;
                }
            }else {
                lstDataVarDrName = null;
            }
            // A visitRegister of "R" in any case picks v_red. Any other value, including null,
            // picks v_blue.
            boolean showRedIcon = false;
            long iconFlags = dirtyFlags & 321;
            if (iconFlags != 0) {
                String localValueVisitRegister = lstData != null ? lstData.getVisitRegister() : null;
                if (localValueVisitRegister != null) {
                    showRedIcon = localValueVisitRegister.equalsIgnoreCase("R");
                }
                if (iconFlags != 0) {
                    dirtyFlags = (dirtyFlags | (showRedIcon ? 1024 : 512));
                }
                drawable = ViewDataBinding.getDrawableFromResource(this.rejectIcon, showRedIcon ? R.drawable.v_red : R.drawable.v_blue);
            }else {
                drawable = null;
            }
        }else {
            drawable = null;
            lstDataVarDrName = null;
            mBuilder = null;
        }
        if ((dirtyFlags & 260) != 0) {
            this.approveIcon.setOnClickListener(onClickListener);
            this.itemLayout.setOnClickListener(onClickListener);
        }
        // The reject icon, the approve icon and the row layout all carry the row index as their
        // tag. It is refreshed when bit 2 or 256 is dirty.
        if ((dirtyFlags & 258) != 0) {
            this.approveIcon.setTag(Integer.valueOf(Index));
            this.rejectIcon.setTag(Integer.valueOf(Index));
            this.itemLayout.setTag(Integer.valueOf(Index));
        }
        // The approve icon follows rightVisibility (bit 16) and the reject icon follows
        // leftVisibility (bit 8).
        if ((dirtyFlags & 272) != 0) {
            this.approveIcon.setVisibility(rightVisibility);
        }
        if ((dirtyFlags & 321) != 0) {
            ImageView imageView = this.rejectIcon;
            imageView.setImageDrawable(drawable);
        }
        if ((dirtyFlags & 264) != 0) {
            this.rejectIcon.setVisibility(leftVisibility);
        }
        // The reject icon gets the listener and the clickable flag together. With no adapter it
        // gets a null listener.
        if ((dirtyFlags & 292) != 0) {
            ImageView imageView2 = this.rejectIcon;
            imageView2.setOnClickListener(onClickListener);
            imageView2.setClickable(isClickable);
        }
        if ((dirtyFlags & 261) != 0) {
            TextViewBindingAdapter.setText(this.titleView, mBuilder);
        }
        if ((dirtyFlags & 389) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, lstDataVarDrName);
        }
    }
    public void setDoctor(DoctorListModel featureList){
        // Moves the slot 0 observer to the new model, so that model's property changes reach
        // onFieldChange.
        updateRegistration(0, featureList);
        this.doctor = featureList;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(169);
        super.requestRebind();
    }
    public void setClickable(boolean clickable){
        this.clickable = clickable;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }
}
