/*
 * Builds a right-side panel where the user picks one media type (image or video) from radio
 * buttons laid two per row, and one visual aid category from a list. onAttach keeps the host
 * activity and listener. onCreate sizes the buttons from the screen's pixel size, builds the two
 * media entries and loads the category list from the database, and onViewCreated finds the two
 * containers. The host must then call refreshAdapter to bind the list and draw the buttons, and
 * notifySelection to report both choices through the listener. The checked media code is shared
 * with VisualAdActivity through its static emptyText, which onCreate reads and selectRadioButton
 * writes.
 */
package com.quatezo.ecp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecp.views.VisualAdActivity;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.RightObject;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.CategoryAdapter;
import unnamed.RightSelectionListener;

/**
 * Right side menu list with single selection.
 *
 */
public class RightFragment_VisualAd extends Fragment {
    /**
     * Set only when the attached context is an Activity; onCreate, the button builders and the row
     * layouts all use it.
     */
    public Activity activity;
    public DBAdapter dbAdapter;
    public LinearLayout aidTypeLayout;
    public ListView categoryListView;
    public CategoryAdapter categoryAdapter;
    /**
     * Receives the checked media type and category each time notifySelection runs.
     */
    public RightSelectionListener listener;

    // standard buton size
    public int buttonWidth = 0;
    public int buttonHeight = 0;


    /**
     * Categories loaded from the database in onCreate, indexed by categoryAdapter.checkedPosition
     * when reading the selection.
     */
    public ArrayList<RightObject> visualAidTypes = null;
    /**
     * The two media entries in display order; rebuildRows lays them out in pairs, so this order
     * decides button positions.
     */
    public ArrayList<RightObject> mediaTypes = null;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        if (c instanceof Activity) {
            this.activity = (Activity) c;
        }

        // Cast without a check: attaching to a host that does not implement RightSelectionListener
        // throws ClassCastException right away.
        this.listener = (RightSelectionListener) c;//cast to the parent activity which implements RightSelectionListener.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbAdapter = new DBAdapter(activity);

        // These are raw pixel sizes of the default display, not density-independent values.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int w = displaymetrics.widthPixels;
        int h = displaymetrics.heightPixels;


        // Bounds are strict, so a width of exactly 300 or 350 falls to the else branch. Example:
        // 320x480 matches the second branch and gives 125x50 used directly as pixels, while
        // 1080x1920 matches none and reaches the else branch.
        if(w<300 && h<350){
            buttonWidth = 90;
            buttonHeight = 40;
        }else if(w<350 &&  w>300&& h>350 && h<500){
            buttonWidth = 125;
            buttonHeight = 50;
        }else if((w<500 &&  w>350)&&(h>400 && h<900)){
            buttonWidth = 180;
            buttonHeight = 75;
        }else if((w<805 &&  w>600)&&(h>900 && h<1300)){
            buttonWidth = 225;
            buttonHeight = 75;
        }else{
            buttonWidth = 125;

            buttonHeight = 50;
            // Only the fallback branch converts dp to pixels; at density 3 the 125x50 dp becomes
            // 375x150 px, with the cast dropping any fraction.
            buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonHeight, getResources().getDisplayMetrics());
            buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonWidth, getResources().getDisplayMetrics());
        }

        mediaTypes = new ArrayList<>();

        RightObject rightObject = new RightObject();
        rightObject.setId(1);
        rightObject.setName(getString(R.string.image));
        rightObject.setCode("I");

        // In customized mode the checked state follows the code saved in
        // VisualAdActivity.emptyText, compared without case; otherwise image starts checked and
        // video unchecked.
        if (isVisualAdEnabled()) {
            if (VisualAdActivity.emptyText.equalsIgnoreCase("I")) {
                rightObject.setChecked(true);
            } else {
                rightObject.setChecked(false);
            }
        } else {
            rightObject.setChecked(true);
        }
        mediaTypes.add(rightObject);

        rightObject = new RightObject();
        rightObject.setId(2);
        rightObject.setName(getString(R.string.video));
        rightObject.setCode("V");

        if (isVisualAdEnabled()) {
            if (VisualAdActivity.emptyText.equalsIgnoreCase("V")) {
                rightObject.setChecked(true);
            } else {
                rightObject.setChecked(false);
            }
        } else {
            rightObject.setChecked(false);
        }
        mediaTypes.add(rightObject);

        // The connection stays open only for the flag check and the category query.
        dbAdapter.open();

        boolean isPembuatSamplingOn = dbAdapter.checkFlagLableMst(AppConstants.SAMPLING_FLAG_LABEL);
        // The category query depends on both the sampling flag from the database and the
        // customized-mode check.
        visualAidTypes = dbAdapter.getVisualAidType(isPembuatSamplingOn, isVisualAdEnabled());
        dbAdapter.close();

        // The adapter starts empty; refreshAdapter gives it the items and the checked row.
        categoryAdapter = new CategoryAdapter(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_right_visualad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both views are null until this runs, so refreshAdapter and rebuildRows must come after
        // it.
        aidTypeLayout = (LinearLayout) view.findViewById(R.id.aidTypeLinear);
        categoryListView = (ListView) view.findViewById(R.id.categoryList);
    }

    /**
     * Reads the two static flags at call time, so the result can differ between calls.
     */
    public final boolean isVisualAdEnabled() {
        return (VisualAdActivity.isComingFromDoctor && VisualAdActivity.customizationFlag);
    }

    /**
     * Get visual type :   method to get visualad type from category list from the fragment so that to be sent to activity
     * */
    public RightObject getSelectedVisualAidType() {
        // Returns null when no categories were loaded; otherwise the row the adapter marks as
        // checked.
        return (this.visualAidTypes != null && this.visualAidTypes.size() > 0) ? this.visualAidTypes.get(categoryAdapter.checkedPosition) : null;
    }

    /**
     * Get visual type :   method to get mediaType from {@link #mediaTypes} from the fragment so that to be sent to activity
     * */
    public RightObject getCheckedMediaType() {
        RightObject rightObject = null;
        if (mediaTypes != null && mediaTypes.size() > 0) {
            // The loop does not stop early, so if more than one entry were checked the last one
            // would win; null when none is checked.
            for (RightObject obj : mediaTypes) {
                if (obj.isChecked()) {
                    rightObject = obj;
                }
            }
        }
        return rightObject;
    }

    /**
     * notify selected visualAidType object and selected mediaType to the interface {@link RightSelectionListener} so that to be sent to activity
     */
    public void notifySelection() {
        // Either argument may be null, following the two getters above.
        listener.onRightItemSelected(getCheckedMediaType(), getSelectedVisualAidType());
    }


    /**
     * refresh the visualAid type list when changes are made
     */
    public void refreshAdapter() {
        // The default checked row is 0 in customized mode and 1 otherwise. A one-item list outside
        // customized mode starts at row 0.
        if (VisualAdActivity.isComingFromDoctor && VisualAdActivity.customizationFlag) {
            if (visualAidTypes != null && visualAidTypes.size() > 0) {
                categoryAdapter.items = this.visualAidTypes;
                categoryAdapter.checkedPosition = 0;
                // Setting the adapter again redraws the list with the new checked row.
                categoryListView.setAdapter(categoryAdapter);
            }
        } else {
            if (visualAidTypes != null && visualAidTypes.size() > 0) {
                categoryAdapter.items = this.visualAidTypes;
                categoryAdapter.checkedPosition = visualAidTypes.size() > 1 ? 1 : 0;
                categoryListView.setAdapter(categoryAdapter);
            }
        }

        //when we select mediatype, rebuild the rows
        if (mediaTypes != null && mediaTypes.size() > 0) {
            // Buttons are drawn from the checked flags in mediaTypes, so they are rebuilt to
            // match.
            rebuildRows();
        }

    }


    /**
     * create radiobutton
     *
     * @param id    Id
     * @param text  Name
     * @param icode Code
     */
    public final RadioButton createRadioButton(int id, String text, String icode, boolean checked) {
        // Inflated with no parent, so the layout params set below are the only ones it gets.
        RadioButton button = (RadioButton) activity.getLayoutInflater().inflate(R.layout.custom_radio, null);
        button.setId(id);

        // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so these fit the horizontal
        // row layouts; the 5 px right margin separates the button from its right neighbour.
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(buttonWidth, buttonHeight);
        params.setMargins(0, 0, 5, 0);
        button.setLayoutParams(params);

        button.setMinimumWidth(buttonWidth);
        button.setMinimumHeight(buttonHeight);

        button.setText(text);
        button.setTag(icode);

        button.setChecked(checked);

        // Each click goes through selectRadioButton, which redraws all buttons.
        button.setOnClickListener(v -> selectRadioButton((RadioButton) v));

        return button;
    }

    /**
     * Same as createRadioButton except for zero margins; used for the right-hand button of a row
     * and the trailing placeholder.
     */
    public final RadioButton createRadioButtonNoMargin(int id, String text, String icode, boolean checked) {
        RadioButton button = (RadioButton) activity.getLayoutInflater().inflate(R.layout.custom_radio, null);
        button.setId(id);

        TableLayout.LayoutParams params = new TableLayout.LayoutParams(buttonWidth, buttonHeight);
        params.setMargins(0, 0, 0, 0);
        button.setLayoutParams(params);

        button.setMinimumWidth(buttonWidth);
        button.setMinimumHeight(buttonHeight);

        button.setText(text);
        button.setTag(icode);

        button.setChecked(checked);

        button.setOnClickListener(v -> selectRadioButton((RadioButton) v));

        return button;
    }


    /**
     * select radiobutton
     *
     * @param radioButton radio Button
     */
    public final void selectRadioButton(RadioButton radioButton) {
        // The clone is shallow, so the same objects are re-added in the same order with only their
        // checked flags changed.
        ArrayList<RightObject> originalList = (ArrayList<RightObject>) mediaTypes.clone();
        mediaTypes.clear();

        for (RightObject re : originalList) {

            // Matches on the view id, which createRadioButton set from the entry's id.
            if (re.getId() == radioButton.getId()) {
                re.setChecked(true);
                // Saving the code lets the next onCreate in customized mode restore this choice.
                VisualAdActivity.emptyText = re.getCode();
            } else {
                re.setChecked(false);
            }

            mediaTypes.add(re);
        }
        // Buttons are not grouped, so a full rebuild is what unchecks the others.
        rebuildRows();
    }

    /**
     * Rebuild rows
     */
    public final void rebuildRows() {

        // Clearing first keeps repeated calls from stacking duplicate rows.
        aidTypeLayout.removeAllViews();

        int totalRows = mediaTypes.size();
        if (totalRows > 0) {
            // Example: 2 entries give one full row from addRow(0); 3 entries give that row plus
            // the trailing row below.
            int roundFullRows = totalRows / 2;
            int index = 0;
            for (int i = 1; i <= roundFullRows; i++) {
                addRow(index);
                index = index + 2;
            }

            // The last entry of an odd count gets its own row with an invisible placeholder beside
            // it.
            if ((totalRows % 2) == 1) {
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParam);

                linearLayout.addView(createRadioButton(mediaTypes.get(totalRows - 1).getId(), mediaTypes.get(totalRows - 1).getName(), mediaTypes.get(totalRows - 1).getCode(), mediaTypes.get(totalRows - 1).isChecked()));

                // invisible placeholder keeps the last row aligned
                RadioButton radioButton = createRadioButtonNoMargin(-11111, "-11111", "-11111", false);
                radioButton.setVisibility(View.INVISIBLE);
                linearLayout.addView(radioButton);

                aidTypeLayout.addView(linearLayout);

            }

        }
    }

    /**
     * Add row for 2 media type buttons
     *
     * @param index
     */
    public final void addRow(int index) {
        // Adds the entries at index and index + 1, so both must exist; rebuildRows only passes
        // indexes that meet this.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParam);
        int j = index;
        for (int i = j; i <= j + 1; i++) {
            int btnId = mediaTypes.get(i).getId();
            String btnName = mediaTypes.get(i).getName();
            String btnCode = mediaTypes.get(i).getCode();

            boolean checked = mediaTypes.get(i).isChecked();

            // Odd positions get no margin and even ones get the right margin; since rows start at
            // even indexes, the left button carries the gap.
            if ((i % 2) == 1) {
                if (i == 1) {
                    linearLayout.addView(createRadioButtonNoMargin(btnId, btnName, btnCode, checked));
                } else {
                    linearLayout.addView(createRadioButtonNoMargin(btnId, btnName, btnCode, checked));
                }
            } else {
                if (i == 0) {
                    linearLayout.addView(createRadioButton(btnId, btnName, btnCode, checked));
                } else {
                    linearLayout.addView(createRadioButton(btnId, btnName, btnCode, checked));
                }
            }
        }
        aidTypeLayout.addView(linearLayout);
    }
}
