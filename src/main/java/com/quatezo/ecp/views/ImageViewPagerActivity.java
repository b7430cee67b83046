/*
 * Shows a swipeable pager over visual aid items passed in the launching intent. A top bar shows
 * the current item's name, and a bottom bar holds next, previous, first and last buttons; a single
 * tap on the pager toggles both bars. The intent's list is filtered into visualAids, which the
 * pager adapter and every button and dialog handler index by the pager position. Description and
 * feedback dialogs open one at a time. Typed feedback is kept in memory and written to the
 * database with insertId and the current item's code when the user backs out.
 */
package com.quatezo.ecp.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.BaseFragmentPagerAdapter;
import unnamed.StringUtils2;
import unnamed.VisualAidFragment;
import unnamed.WebServiceHelper;

public class ImageViewPagerActivity extends FragmentActivity {
    /**
     * Created in onCreate but opened only around the single feedback write in onBackPressed.
     */
    public DBAdapter dbAdapter;
    public Dialog dialog;
    public ViewPager pager;
    /**
     * clickedPosition is the index from the intent, -1 when the extra is absent. currentPosition
     * is the visualAids index the pager starts on.
     */
    public int clickedPosition = 0;
    public int currentPosition = 0;
    /**
     * Size of the unfiltered intent list; the description, feedback and link handlers do nothing
     * while it is zero.
     */
    public int itemCount = 0;
    public String categoryItemName = "";
    public LinearLayout bottomBar;
    public ImageButton nextButton, previousButton, nextLastButton, previousFirstButton;
    public RelativeLayout topBar;
    public TextView categoryText;
    /**
     * The bar flags start false to match the hidden bars set in onCreate, and every single tap
     * flips both.
     */
    public boolean topBarVisible = false;
    /**
     * Blocks a second description or feedback dialog while one is shown; only the dialogs' dismiss
     * controls reset it.
     */
    public boolean dialogOpen = false;
    public boolean bottomBarVisible = false;

    /**
     * Row id passed by the caller; it is cast to int for the feedback update.
     */
    public long insertId = 0;
    public ArrayList<VisualAidObject> visualAids = null;
    /**
     * allData is the unfiltered list from the intent, and visualAids holds only the entries that
     * pass the filter in onCreate.
     */
    public ArrayList<VisualAidObject> allData = null;
    public GestureDetector gestureDetector = null;
    /**
     * The last feedback entered. It stays empty unless the feedback dialog was dismissed, and it
     * is saved on back.
     */
    public String feedbackText = "";
    public String vatName = "";

    /**
     * bringToFront raises the shown bar above its siblings, so it is drawn over the pager.
     */
    public final void setTopBarVisible(boolean showTopBar) {
        if (showTopBar) {
            topBar.setVisibility(View.VISIBLE);
            topBar.bringToFront();
        } else {
            topBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides bottomBar the same way; the flag applies to bottomBar despite the parameter's
     * name.
     */
    public final void setBottomBarVisible(boolean showTopBar) {
        if (showTopBar) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.bringToFront();
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }



    /**
     * Navigation buttons turn INVISIBLE rather than GONE, so they keep their space in the bar and
     * stop receiving taps.
     */
    public final void setNextVisible(boolean showNext) {
        if (showNext) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void setNextLastVisible(boolean showNextLast) {
        if (showNextLast) {
            nextLastButton.setVisibility(View.VISIBLE);
        } else {
            nextLastButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void setPreviousVisible(boolean showPrevious) {
        if (showPrevious) {
            previousButton.setVisibility(View.VISIBLE);
        } else {
            previousButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void setPreviousFirstVisible(boolean showPreviousFirst) {
        if (showPreviousFirst) {
            previousFirstButton.setVisibility(View.VISIBLE);
        } else {
            previousFirstButton.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_detail_pager);

        categoryText = (TextView) findViewById(R.id.txtCategoryItem);

        gestureDetector = new GestureDetector(this, new TapGestureListener());


        bottomBar = findViewById(R.id.bottomBBar);
        topBar = findViewById(R.id.topBBar);
        nextButton = findViewById(R.id.next_);
        previousButton = findViewById(R.id.previous_);
        nextLastButton = findViewById(R.id.next_last);
        previousFirstButton = findViewById(R.id.previous_first);

        // Both bars start hidden, and so do the backward buttons until the start position is
        // known.
        setTopBarVisible(false);
        setBottomBarVisible(false);
        setPreviousVisible(false);
        setPreviousFirstVisible(false);

        dbAdapter =new DBAdapter(this);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            clickedPosition = b.getInt("ClickedPosition", -1);
            currentPosition = clickedPosition;
            categoryItemName = b.getString("CategoryItemName");
            insertId = b.getLong("insertId",0);
            allData = (ArrayList<VisualAidObject>) b.getSerializable("AllData");
        }


        if (allData != null) {
            itemCount = allData.size();
        }

        visualAids = new ArrayList<>();

        // Outside the All category, only entries with a non-blank file name and display type MD
        // are kept. In All, any entry with a non-blank file name is kept. For example, in a named
        // category, the entries (a.jpg, MD), (blank, MD) and (b.jpg, another type) leave only
        // a.jpg.
        for (int i = 0; i < itemCount; i++) {
            VisualAidObject visualAid = allData.get(i);
            String fileName = visualAid.getFileName();
            String visualType = visualAid.getDispType();

            if (!categoryItemName.equalsIgnoreCase("All") && fileName.trim().length() > 0 && visualType.equalsIgnoreCase("MD")) {
                visualAids.add(visualAid);
            } else if (categoryItemName.equalsIgnoreCase("All") && fileName.trim().length() > 0) {
                visualAids.add(visualAid);
            }
        }

        // For a named category, the clicked position is treated as one-based and moved down by
        // one, so 3 starts on index 2. For All, the pager always starts at index 0. A blank
        // category name keeps clickedPosition unchanged.
        if (categoryItemName.trim().length() > 0 && !categoryItemName.equalsIgnoreCase("All")) {
            currentPosition = clickedPosition - 1;
        } else if (categoryItemName.trim().length() > 0 && categoryItemName.equalsIgnoreCase("All")) {
            currentPosition = 0;
        }


        // currentPosition must already be a valid visualAids index here, or this lookup throws.
        vatName = visualAids.get(currentPosition).getVatName();

        if (vatName != null) {
            categoryText.setText(vatName.trim());
        }

        // Backward buttons show only past the first item, and forward buttons hide only on the
        // last; with a single item, both pairs are hidden.
        if(currentPosition > 0) {
            setPreviousVisible(true);
            setPreviousFirstVisible(true);
        } else {
            setPreviousVisible(false);
            setPreviousFirstVisible(false);
        }

        if(currentPosition == visualAids.size()-1) {
            setNextVisible(false);
            setNextLastVisible(false);
        } else {
            setNextVisible(true);
            setNextLastVisible(true);
        }

        VisualAidPagerAdapter visualAidPagerAdapter = new VisualAidPagerAdapter(getSupportFragmentManager(), visualAids);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(visualAidPagerAdapter);
        pager.setOffscreenPageLimit(0);
        pager.setCurrentItem(currentPosition);
        // Every touch is fed to the gesture detector, but the listener returns false, so the pager
        // still handles swipes itself.
        pager.setOnTouchListener((v, event) -> {
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
        );

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            // Refreshes the title and the four navigation buttons for the page index it receives,
            // using the same rules as onCreate.
            @Override
            public void onPageSelected(int arg0) {

                vatName = visualAids.get(arg0).getVatName();

                if (vatName != null) {
                    categoryText.setText(vatName.trim());
                }

                if(arg0 > 0) {
                    setPreviousVisible(true);
                    setPreviousFirstVisible(true);
                } else {
                    setPreviousVisible(false);
                    setPreviousFirstVisible(false);
                }

                if(arg0 == visualAids.size()-1) {
                    setNextVisible(false);
                    setNextLastVisible(false);
                } else {
                    setNextVisible(true);
                    setNextLastVisible(true);
                }
            }
        });

        // Next and previous move one page from the pager's current item with smooth scrolling; at
        // either end the invisible buttons cannot be tapped.
        nextButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1, true)
        );

        previousButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1, true)
        );

        // Last and first jump straight to the ends of visualAids.
        nextLastButton.setOnClickListener(v -> pager.setCurrentItem(visualAids.size()-1, true)
        );

        previousFirstButton.setOnClickListener(v -> pager.setCurrentItem(0, true)
        );

    }

    /**
     * Goes through onBackPressed, so leaving this way also saves the feedback.
     */
    public void goBBack(View view) {
        onBackPressed();
    }

    /**
     * Opens a non-cancelable dialog with the current item's name and description; only its dismiss
     * icon closes it and clears dialogOpen.
     */
    public void shoBDescription(View view) {
        if (itemCount > 0) {
            int pagerIndex = pager.getCurrentItem();

            VisualAidObject visualAidObject = visualAids.get(pagerIndex);

            String desc = visualAidObject.getDescription();
            String itemName = visualAidObject.getVatName();

            if (!dialogOpen) {
                dialogOpen = true;

                dialog = new Dialog(ImageViewPagerActivity.this, R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_visual_show_desc);
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;


                TextView dialogtxtheader = dialog.findViewById(R.id.txtImgName);
                dialogtxtheader.setText(itemName.trim());

                TextView dialogText = dialog
                        .findViewById(R.id.dialog_desc);
                dialogText.setText(desc.trim());

                ImageView dialogButton_Cancel = dialog
                        .findViewById(R.id.img_dialog_dismiss);

                dialogButton_Cancel.setOnClickListener(v -> {
                    dialogOpen = false;

                    dialog.cancel();
                });

                dialog.show();
            }
        }
    }

    /**
     * Feedback is captured only when the dismiss button is pressed. The text is copied into
     * feedbackText before the dialog closes, replacing any earlier feedback, and is stored later
     * in onBackPressed.
     */
    public void showBFeedback(View view) {
        if (itemCount > 0) {
            VisualAidObject visualAidObject = visualAids.get(pager.getCurrentItem());

            String itemName = visualAidObject.getVatName();

            if (!dialogOpen) {
                dialogOpen = true;

                dialog = new Dialog(ImageViewPagerActivity.this, R.style.ThemeDialogCustom);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_visual_dr_feedback);
                dialog.setCancelable(false);
                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                TextView dialogtxtheader = (TextView) dialog.findViewById(R.id.txtImgName);
                dialogtxtheader.setText(itemName.trim());

                final EditText dialogText = (EditText) dialog.findViewById(R.id.dialog_feedback);

                // if button is clicked, close the custom dialog
                Button dialogButton_Cancel = (Button) dialog
                        .findViewById(R.id.dialog_dismiss);

                dialogButton_Cancel.setOnClickListener(v -> {
                    dialogOpen = false;

                    feedbackText = StringUtils2.getText(dialogText);

                    dialog.cancel();
                });

                dialog.show();

            }
        }
    }

    public void openBLink(View view)  {
        if (itemCount > 0) {
            String pageLink = visualAids.get(pager.getCurrentItem()).getWebLink();

            if (pageLink.trim().length() > 0) {
                String url = pageLink;

                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;
                Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(openUrlIntent);
            }
        }
    }



    public void SyncImage(View view)    {

    }


    public void showBPrevious(View view)   {

    }




    public void showBPreviousFirst(View view)   {

    }

    /**
     * Like goBBack, leaving through here also triggers the feedback save in onBackPressed.
     */
    public void endB(View view) {
        onBackPressed();
    }

    /**
     * The save runs after the super call. It takes the item on screen, narrows insertId to int,
     * formats the current date as yyyy-MM-dd HH:mm:ss, and updates the row even when feedbackText
     * is still empty.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (visualAids != null) {
            int id = (int) insertId;
            VisualAidObject visualAidObject = visualAids.get(pager.getCurrentItem());

            int vatCode = visualAidObject.getCode();

            String feedback_date = WebServiceHelper.formatCurrentDate("yyyy-MM-dd HH:mm:ss");
            dbAdapter.open();
            dbAdapter.updateVisualAdDrFeeedbackData(id, vatCode, feedback_date,
                    feedbackText);
            dbAdapter.close();
        }

        finish();
    }

    /**
     * Builds a new VisualAidFragment for each position, handing it the item and the activity's
     * current category name; the count follows the filtered list it was given.
     */
    public class VisualAidPagerAdapter extends BaseFragmentPagerAdapter {
        public final ArrayList<VisualAidObject> visualAids;

        public VisualAidPagerAdapter(FragmentManager fm, ArrayList<VisualAidObject> visualDataList) {
            super(fm);
            this.visualAids = visualDataList;
        }

        @Override
        public Fragment getItem(int position) {
            VisualAidObject visualAidObject = visualAids.get(position);
            String categoryItem = categoryItemName;
            VisualAidFragment visualAidFragment =
                    new VisualAidFragment();
            visualAidFragment.visualAid = visualAidObject;
            visualAidFragment.categoryItemName = categoryItem;

            return visualAidFragment;
        }

        @Override
        public int getCount() {
            return visualAids.size();
        }
    }

    /**
     * Each single tap toggles the top and bottom bars together; returning true reports the tap as
     * consumed by the detector.
     */
    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {


        public TapGestureListener() {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            topBarVisible = (topBarVisible ^ true);  // toggle top_menu visiblity
            setTopBarVisible(topBarVisible);
            bottomBarVisible = (bottomBarVisible ^ true);  // toggle bottom_menu visiblity
            setBottomBarVisible(bottomBarVisible);
            return true;
        }
    }
}
