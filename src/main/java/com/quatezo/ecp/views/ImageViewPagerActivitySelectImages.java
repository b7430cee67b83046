/*
 * Shows a swipeable pager of visual aids, or of customised images, with first, previous, next and
 * last buttons, a horizontal strip of title buttons for jumping, and actions on the current item:
 * re-download its file, open its web link or make a QR code, show its description, and record
 * doctor feedback. onCreate reads the launch extras to choose mode "o" (aids filtered from
 * AllData) or "C" (customised images). It sets the orientation from a database flag, builds the
 * matching pager adapter and wires the listeners. Each page change updates the title, button
 * visibility, visited codes and the highlighted title button through selectedIndex, which the
 * activity and the strip adapter share. BarcodeSaveTask writes a bitmap as a JPEG into barcodeDir
 * and shows it in a full-screen popup.
 */
package com.quatezo.ecp.views;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ceylonlabs.imageviewpopup.ImagePopup;
import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.CustomisedImageBean;
import com.quatezo.ecplibrary.models.VisualAidObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.AppLogger;
import unnamed.ImageDetailFragment;
import unnamed.DownloadCompleteListener;
import unnamed.DownloadManager;
import unnamed.DownloadRequest;
import unnamed.FileDownloadRequest;
import unnamed.ImageCallback;
import unnamed.MessageDialog;
import unnamed.QrCodeGenerator;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.PagerAdapterBase;
import unnamed.StringUtils;
import unnamed.ThumbnailSelectListener;
import unnamed.VisualAidFragment;

public class ImageViewPagerActivitySelectImages extends FragmentActivity implements ThumbnailSelectListener {

    /**
     * Created in onCreate; every use below opens it, runs one or more queries and closes it again.
     */
    public DBAdapter dbAdapter = null;
    /**
     * Points to "ECP_QR_images" under the app files directory. onCreate clears it, and
     * BarcodeSaveTask recreates it when needed.
     */
    public File barcodeDir;
    /**
     * Assigned in onCreate inside the mode branch; the button, thumbnail and back handlers all
     * read pager.getCurrentItem(), so they depend on onCreate having run.
     */
    public HackyViewPager pager;
    /**
     * True in "C" mode. onCreate uses it to hide the web-link and description buttons, and the
     * feedback button's visibility set from it is then overridden by comingFromDr.
     */
    public boolean customMode = false;
    /**
     * Read from the extras with a default of -1, but onCreate resets it to 0 whenever the category
     * name is non-blank.
     */
    public int clickedPosition = 0;
    /**
     * Set only from allData, so it stays 0 in "C" mode. openBLink, shoBDescription, showBFeedback
     * and the sync confirmation all check it and then do nothing.
     */
    public int itemCount = 0;
    /**
     * Read from the "intDrCode" extra; it is one of the keys for loading and saving feedback in
     * showBFeedback.
     */
    public int drCode = 0;
    public String categoryName = "";
    /**
     * When true, onCreate shows the feedback button; otherwise the button is hidden.
     */
    public boolean comingFromDr = false;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public ImageButton lastButton, firstButton;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public TextView titleView;
    /**
     * Flipped together with bottomBarHidden by toggleBars, which passes each flag straight to the
     * matching setVisible method, so true means the bar is shown.
     */
    public boolean topBarHidden = false;
    /**
     * Stops a second description or feedback dialog from opening on top of one already shown; each
     * dialog's button sets it back to false.
     */
    public boolean dialogOpen = false;
    public Dialog feedbackDialog;

    public boolean bottomBarHidden = false;
    /**
     * Read from the "insertId" extra. onBackPressed casts it to int and passes it as the first
     * argument of updateVisualAdDrFeeedbackData.
     */
    public long insertId = 0l;
    public LinearLayout recycleLine;
    public ImageButton feedbackButton;
    /**
     * Filtered aids, built in onCreate, that back the pager adapter, the navigation bounds and
     * every per-item action.
     */
    public ArrayList<VisualAidObject> visualAids = null;
    /**
     * Unfiltered list from the "AllData" extra; it is null in "C" mode.
     */
    public ArrayList<VisualAidObject> allData = null;
    public ArrayList<CustomisedImageBean> customImages = null;
    /**
     * Selected Date
     */
    public String selectedDate = "";
    public String currentVatName = "";
    public String displayMode = "";

    /**
     * Holds the same filtered items as visualAids, in a separate list given to the thumbnail
     * adapter.
     */
    public ArrayList<VisualAidObject> visualAidList = new ArrayList<VisualAidObject>();
    public RecyclerView thumbnailList;
    public VisualAidThumbnailAdapter thumbnailAdapter;
    /**
     * Position the thumbnail adapter draws in the highlight colour; selectThumbnail updates it.
     */
    public int selectedIndex = 0;

    /**
     * Checked by every navigation button and by the link, description and feedback handlers.
     * Because it is static, all instances share it.
     */
    public static boolean navigationEnabled = true;
    /**
     * Static, so it outlives the activity instance; onCreate clears it on each launch and
     * recordVisited appends to it.
     */
    public static ArrayList<Integer> visitedIds = new ArrayList<>();


    /**
     * Created and shown when a re-download starts from SyncImage.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Click handler for btnSync. It only proceeds when AppLogger allows sync and the network is
     * connected; otherwise it shows the Wi-Fi message. On confirmation it deletes the current
     * item's local copy under files/Visual_Aid and starts a download to that same path.
     */
    public void SyncImage(View v) {

        if (v.getId() == R.id.btnSync) {
            if (AppLogger.isSyncAllowed(this) && NetworkUtils.isConnected()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                Resources res = getResources();
                CharSequence appName = res.getString(R.string.app_name);
                builder.setTitle(appName);
                builder.setMessage(getString(R.string.alert_down_file_again));

                builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {

                    // Guards against an empty list, including "C" mode, where itemCount stays 0.
                    if (itemCount>0)
                    {
                        VisualAidObject visualAidObject = visualAids.get(pager.getCurrentItem());
                        String mDownloadLink = visualAidObject.getDownloadLink();
                        String mFileName = visualAidObject.getFileName();

                        // An empty download link skips everything, so no progress dialog is shown
                        // and the local file is kept.
                        if (!mDownloadLink.equalsIgnoreCase("")) {
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage(getString(R.string.json_wait_msg));
                            progressDialog.setCancelable(false);
                            progressDialog.show();


                            StringBuilder filePath = new StringBuilder().append(getFilesDir()).append(File.separator).append("Visual_Aid");
                            File crtFile = new File(filePath + File.separator + mFileName);
                            // The old file is removed first, so the download writes a fresh file
                            // at the path it previously held.
                            if (crtFile.exists() && crtFile.isFile())
                                crtFile.delete();


                            DownloadRequest fileDRLog = DownloadManager.getInstance().newRequest(mDownloadLink);
                            // Builds the same path as crtFile, this time as a String for the
                            // request.
                            String newFilePath = new StringBuilder().append(getFilesDir()).append(File.separator).append("Visual_Aid").append(File.separator).append(mFileName).toString();
                            ((FileDownloadRequest) fileDRLog).setFilePath(newFilePath);
                            ((FileDownloadRequest) fileDRLog).completeListener = new DownloadCompleteListener(this);
                            ((FileDownloadRequest) fileDRLog).start();
                        }
                    }


                });

                builder.setNegativeButton(getString(R.string.no), null);
                builder.setCancelable(false);
                builder.show();

            } else {
                new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.ALERT).show();
            }
        }
    }

    /**
     * A null name leaves the title unchanged; other names are trimmed before display.
     */
    public final void setTitleText(String vatName) {
        if (vatName != null) {
            titleView.setText(vatName.trim());

        }
    }

    /**
     * INVISIBLE keeps the button's layout space, so hiding it does not shift the neighbouring
     * buttons. The three sibling methods for last, previous and first behave the same way.
     */
    public final void setNextVisible(boolean isVisible) {
        if (isVisible) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void setLastVisible(boolean isVisible) {
        if (isVisible) {
            lastButton.setVisibility(View.VISIBLE);
        } else {
            lastButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void setPreviousVisible(boolean isVisible) {
        if (isVisible) {
            previousButton.setVisibility(View.VISIBLE);
        } else {
            previousButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Layout click handler that goes through onBackPressed so the database update runs before the
     * activity finishes.
     */
    public void endB(View view) {
        onBackPressed();
    }

    public final void setFirstVisible(boolean isVisible) {
        if (isVisible) {
            firstButton.setVisibility(View.VISIBLE);
        } else {
            firstButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The title argument is ignored. The animated scroll triggers the pager's onPageSelected,
     * which then updates the title, buttons and highlight.
     */
    @Override
    public void onThumbnailSelected(String title, int position) {
        ViewPager viewPager = pager;
        if (viewPager != null)
            viewPager.setCurrentItem(position, true);
    }

    /**
     * bringToFront makes the bar draw above the pager that shares its parent.
     */
    public final void setTopBarVisible(boolean isVisible) {
        if (isVisible) {
            topBar.setVisibility(View.VISIBLE);
            topBar.bringToFront();
        } else {
            topBar.setVisibility(View.GONE);
        }

    }

    /**
     * The thumbnail strip container, recycleLine, is shown and hidden together with the bottom
     * bar.
     */
    public final void setBottomBarVisible(boolean isVisible) {
        if (isVisible) {
            bottomBar.setVisibility(View.VISIBLE);
            recycleLine.setVisibility(View.VISIBLE);
            bottomBar.bringToFront();
            recycleLine.bringToFront();

        } else {
            bottomBar.setVisibility(View.GONE);
            recycleLine.setVisibility(View.GONE);
        }
    }

    public final void setFeedbackVisible(boolean isVisible) {
        if (isVisible) {
            feedbackButton.setVisibility(View.VISIBLE);
            feedbackButton.bringToFront();
        } else {
            feedbackButton.setVisibility(View.GONE);
        }
    }

    public void showBPreviousFirst(View view) {
    }


    /**
     * Second layout click handler that goes through onBackPressed.
     */
    public void goBBack(View view) {
        onBackPressed();
    }

    /**
     * Adds the offset to the current page: on page 3, an offset of 1 gives 4 and -1 gives 2. It
     * does no bounds check, and ViewPager.setCurrentItem clamps the value to the adapter range.
     */
    public final int getPositionOffset(int offset) {
        return pager.getCurrentItem() + offset;
    }

    /**
     * Writes the current aid's code with a timestamp through updateVisualAdDrFeeedbackData, then
     * finishes. Any exception, such as get on the empty list in "C" mode, is printed, and finish
     * still runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (visualAids != null) {
                // Save to the database
                int intDrCode = (int) insertId;
                int iPosition = visualAids.get(pager.getCurrentItem()).getCode();
                // The timestamp is formatted as "yyyy-MM-dd HH:mm:ss", for example a value shaped
                // like 2000-01-31 13:05:09.
                String strCurrentTime = AppLogger.getCurrentDateTime("yyyy-MM-dd HH:mm:ss");
                dbAdapter.open();

                dbAdapter.updateVisualAdDrFeeedbackData(intDrCode, iPosition, strCurrentTime, "");

                dbAdapter.close();
            }

        } catch (Exception localIOException) {
            localIOException.printStackTrace();
        }
        finish();
    }

    /**
     * Static entry point so the static BarcodeSaveTask can reach the instance method through the
     * activity it holds.
     */
    public static void showImagePopupFor(ImageViewPagerActivitySelectImages context, File imageFile) {
        context.showImagePopup(imageFile);
    }

    /**
     * Setup order matters. The views must be found before the visibility helpers run, the lists
     * must be filtered before the title and buttons use clickedPosition, and the pager must exist
     * before its listeners are added.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        dbAdapter = new DBAdapter(this);

        // Open the database to performing the operation
        dbAdapter.open();
        // A flag value of "L" in any case gives landscape; any other value gives portrait.
        String strPresentationBaseLandscape = dbAdapter.CheckFlagLabelMasterShortName(AppConstants.PRESENTATION_BASE_LANDSCAPE);
        // Close the database after performing operation
        dbAdapter.close();
        if (strPresentationBaseLandscape.equalsIgnoreCase("L")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.titleView = (TextView) findViewById(R.id.txtCategoryItem);
        this.bottomBar = (LinearLayout) findViewById(R.id.bottomBBar);
        this.recycleLine = (LinearLayout) findViewById(R.id.line_recycle);

        this.topBar = (LinearLayout) findViewById(R.id.topBBar);

        this.nextButton = (ImageButton) findViewById(R.id.next_);
        this.previousButton = (ImageButton) findViewById(R.id.previous_);
        this.lastButton = (ImageButton) findViewById(R.id.next_last);
        this.firstButton = (ImageButton) findViewById(R.id.previous_first);
        this.feedbackButton = (ImageButton) findViewById(R.id.btnFeedbak);

        // Both bars start hidden; toggleBars later shows and hides them together.
        setTopBarVisible(false);
        setBottomBarVisible(false);
        setPreviousVisible(false);
        setFirstVisible(false);

        // The "isCustomize" extra selects the mode. requireNonNull throws if the bundle lacks it,
        // and a value other than "o" or "C" leaves the lists empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            displayMode = bundle.getString("isCustomize");
            if (Objects.requireNonNull(displayMode).equalsIgnoreCase("o")) {
                clickedPosition = bundle.getInt("ClickedPosition", -1);
                categoryName = bundle.getString("CategoryItemName");
                comingFromDr = bundle.getBoolean("isComingFromDr", false);
                insertId = bundle.getLong("insertId", 0l);
                drCode = bundle.getInt("intDrCode");
                selectedDate = bundle.getString("SelectedDate");
                allData = (ArrayList<VisualAidObject>) bundle.getSerializable("AllData");
                customMode = false;
            } else if (displayMode.equalsIgnoreCase("C")) {
                clickedPosition = bundle.getInt("ClickedPosition", -1);
                categoryName = bundle.getString("categoryItemName");
                customImages = ((ArrayList<CustomisedImageBean>) bundle.getSerializable("customImageBean"));
                customMode = true;
            }
        }

        AppLogger.log(Log.WARN, "ImageViewPagerActivitySelectImages isComingFromDr", "--->" + comingFromDr);
        AppLogger.log(Log.WARN, "ImageViewPagerActivitySelectImages intDrCode", "--->" + drCode);
        AppLogger.log(Log.WARN, "ImageViewPagerActivitySelectImages selectedDate", "--->" + selectedDate);


        ((ImageButton) findViewById(R.id.web_lnk)).setVisibility(customMode ? View.GONE : View.VISIBLE);
        ((ImageButton) findViewById(R.id.btnDesc)).setVisibility(customMode ? View.GONE : View.VISIBLE);
        ((ImageButton) findViewById(R.id.btnFeedbak)).setVisibility(!customMode ? View.VISIBLE : View.GONE);

        // allData is null in "C" mode, so itemCount stays 0 and the filter loop below never runs.
        if (this.allData != null) {

            this.itemCount = allData.size();
        }

        visualAids = new ArrayList<>();
        visualAidList.clear();

        // A category other than "All" keeps items with a non-blank file name and disp type "MD".
        // "All" keeps every item with a non-blank file name. For example, two items with files of
        // types "MD" and "XX" give one page for a named category and two pages for "All".
        for (int k = 0; k < itemCount; k++) {
            VisualAidObject localVisualAidObject2 = allData.get(k);
            String fileName = localVisualAidObject2.getFileName();
            String dispType = localVisualAidObject2.getDispType();

            if (!categoryName.equalsIgnoreCase("All") && fileName.trim().length() > 0 && dispType.equalsIgnoreCase("MD")) {
                visualAids.add(localVisualAidObject2);
                visualAidList.add(localVisualAidObject2);
            } else if (categoryName.equalsIgnoreCase("All") && fileName.trim().length() > 0) {
                visualAids.add(localVisualAidObject2);
                visualAidList.add(localVisualAidObject2);
            }
        }
        // Both branches set 0, so any non-blank category starts at the first item; only a blank
        // category keeps the index from the extras.
        if (categoryName.trim().length() > 0 && !categoryName.equalsIgnoreCase("All")) {
            clickedPosition = 0;
        } else if (categoryName.trim().length() > 0 && categoryName.equalsIgnoreCase("All")) {
            clickedPosition = 0;
        }

        // In "o" mode the title is the aid's name at the start index, and this get throws if the
        // filtered list is empty. In "C" mode the title is the category name.
        if (displayMode.equalsIgnoreCase("o")) {
            currentVatName = visualAids.get(clickedPosition).getVatName();
            setTitleText(currentVatName);
        } else if (displayMode.equalsIgnoreCase("C")) {
            currentVatName = categoryName;
            setTitleText(currentVatName);
        }

        if (comingFromDr) {
            setFeedbackVisible(true);
        } else {
            setFeedbackVisible(false);
        }

        // The first and previous buttons appear only after the first page, and next and last hide
        // on the final page. With a single item at position 0, all four are hidden.
        if (clickedPosition > 0) {
            setPreviousVisible(true);
            setFirstVisible(true);
        } else {
            setPreviousVisible(false);
            setFirstVisible(false);
        }


        if (clickedPosition == (visualAids.size() - 1)) {
            setNextVisible(false);
            setLastVisible(false);
        } else {
            setNextVisible(true);
            setLastVisible(true);
        }


        // Visited codes are collected per launch.
        visitedIds.clear();


        if (displayMode.equalsIgnoreCase("C")) {
            // The adapter reads from customImages, and the listener below uses customImages.size()
            // for the end check.
            CustomisedImagePagerAdapter mPagerAdapter = new CustomisedImagePagerAdapter(getSupportFragmentManager(), customImages);
            pager = (HackyViewPager) findViewById(R.id.pager);
            pager.setAdapter(mPagerAdapter);
            // ViewPager treats a limit below 1 as 1, so one page on each side stays loaded.
            pager.setOffscreenPageLimit(0);

            // The start page is set before the listener is added, so its title and buttons come
            // from the setup code above rather than from onPageSelected.
            pager.setCurrentItem(clickedPosition);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // In this mode the title stays the category name on every page.
                    currentVatName = categoryName;
                    setTitleText(currentVatName);

                    if (i > 0) {
                        setPreviousVisible(true);
                        setFirstVisible(true);
                    } else {
                        setPreviousVisible(false);
                        setFirstVisible(false);
                    }

                    if (i == (customImages.size() - 1)) {
                        setNextVisible(false);
                        setLastVisible(false);
                    } else {
                        setNextVisible(true);
                        setLastVisible(true);
                    }
                    StringUtils.trace("current Page :", i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // In "C" mode visualAids is empty, so no thumbnail strip is built and these buttons
            // only move the pager.
            nextButton.setOnClickListener(view -> {
                if (navigationEnabled)
                    pager.setCurrentItem(getPositionOffset(1), true);
            });
            previousButton.setOnClickListener(view -> {
                if (navigationEnabled)
                    pager.setCurrentItem(getPositionOffset(-1), true);
            });
            lastButton.setOnClickListener(view -> {
                if (navigationEnabled)
                    pager.setCurrentItem(customImages.size() - 1, true);
            });

            firstButton.setOnClickListener(view -> {
                if (navigationEnabled)
                    pager.setCurrentItem(0, true);
            });
        } else {

            // The start page is recorded before the adapter is attached because onPageSelected
            // does not fire for the initial page, so this records the page being shown.
            recordVisited(visualAids.get(clickedPosition).getCode());

            // Both the adapter and the listener index visualAids, so the page numbers match list
            // positions.
            VisualAidPagerAdapter mPagerAdapter = new VisualAidPagerAdapter(getSupportFragmentManager(), visualAids);
            pager = (HackyViewPager) findViewById(R.id.pager);
            pager.setAdapter(mPagerAdapter);
            pager.setOffscreenPageLimit(0);

            pager.setCurrentItem(clickedPosition);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Each selected page updates the title and button visibility the same way
                    // onCreate does for the start page, then records the visit and moves the
                    // highlight.
                    currentVatName = visualAids.get(i).getVatName();
                    setTitleText(currentVatName);

                    if (i > 0) {
                        setPreviousVisible(true);
                        setFirstVisible(true);
                    } else {
                        setPreviousVisible(false);
                        setFirstVisible(false);
                    }

                    if (i == (visualAids.size() - 1)) {
                        setNextVisible(false);
                        setLastVisible(false);
                    } else {
                        setNextVisible(true);
                        setLastVisible(true);
                    }
                    String pageText = "current Page :" + i;
                    String nameText = "vid name :" + visualAids.get(i).getAidName();
                    String idText = "vid id :" + visualAids.get(i).getCode();
                    // Codes go in without duplicates and only while a product is selected; see
                    // recordVisited.
                    recordVisited(visualAids.get(i).getCode());
                    selectThumbnail(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Each button also calls selectThumbnail directly. onPageSelected sets the same index
            // again when the page changes.
            nextButton.setOnClickListener(view -> {
                if (navigationEnabled) {
                    int nextPos = getPositionOffset(1);
                    pager.setCurrentItem(getPositionOffset(1), true);
                    selectThumbnail(nextPos);
                }
            });
            previousButton.setOnClickListener(view -> {
                if (navigationEnabled) {
                    int prevPos = getPositionOffset(-1);
                    pager.setCurrentItem(prevPos, true);
                    selectThumbnail(prevPos);
                }
            });
            lastButton.setOnClickListener(view -> {
                if (navigationEnabled) {
                    // Index of the final aid; with 5 aids, lastPos is 4.
                    int lastPos = visualAids.size() - 1;
                    pager.setCurrentItem(lastPos, true);
                    selectThumbnail(lastPos);
                }
            });
            firstButton.setOnClickListener(view -> {
                if (navigationEnabled) {
                    pager.setCurrentItem(0, true);
                    selectThumbnail(0);
                }
            });
        }

        // Deletes QR images left in barcodeDir by earlier launches, except the names
        // deleteOldFiles keeps.
        String mFilePath = getFilesDir().getAbsolutePath();

        barcodeDir = new File(StringUtils.concat(mFilePath, "/ECP_QR_images"));
        if (barcodeDir.exists()) {
            deleteOldFiles(barcodeDir);
        }


        // The strip is only built when there are aids, so in "C" mode thumbnailList and
        // thumbnailAdapter stay null.
        if (visualAids.size()>0)
        {

            // Initialize the thumbnail list

            thumbnailList = (RecyclerView) findViewById(R.id.recycler_view);
            // Taps on a row call back into onThumbnailSelected on this activity, which moves the
            // pager.
            thumbnailAdapter = new VisualAidThumbnailAdapter(visualAidList, this);

            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);
            thumbnailList.setLayoutManager(layoutManager);
            thumbnailList.setItemAnimator(new DefaultItemAnimator());
            thumbnailList.setAdapter(thumbnailAdapter);
        }
    }

    /**
     * Adds the code only while VisualAdActivity.productSelected is true and the code is not
     * already present. Visiting codes 5, 7 and 5 leaves [5, 7].
     */
    public final void recordVisited(int currentProdId) {
        if (VisualAdActivity.productSelected && !visitedIds.contains(currentProdId))
            visitedIds.add(Integer.valueOf(currentProdId));
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new highlight are redrawn.
     * scrollToPosition then brings the row into view in the horizontal strip.
     */
    public final void selectThumbnail(int pos) {
        selectedIndex = pos;
        thumbnailAdapter.notifyDataSetChanged();
        Objects.requireNonNull(thumbnailList.getLayoutManager()).scrollToPosition(pos);
    }

    /**
     * Does nothing for a blank web link. Otherwise it offers a single-choice dialog, with item 0
     * preselected, to open the link in a browser or turn it into a QR code.
     */
    public void openBLink(View view) {
        if (itemCount > 0 && navigationEnabled) {
            VisualAidObject visualAidObject = visualAids.get(pager.getCurrentItem());
            String weblink = visualAidObject.getWebLink();

            if (weblink.trim().length() > 0) {
                String[] options = new String[2];
                options[0] = getString(R.string.open_in_browser);
                options[1] = getString(R.string.gen_barcode);

                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                String title = getString(R.string.sel_option);
                builder.setTitle(title);
                builder.setSingleChoiceItems(options, 0, null);
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dialog.dismiss();

                    ListView lv = ((AlertDialog) dialog).getListView();
                    // The checked position is read from the dialog's list view after dismiss; it
                    // is 0 unless the user picked the other option.
                    int selectedPosition = lv.getCheckedItemPosition();
                    AppLogger.log(Log.WARN, "selectedPosition", "--->" + selectedPosition);

                    // The current item is read again when OK is pressed, using the pager position
                    // at that moment.
                    VisualAidObject visualAidObj = visualAids.get(pager.getCurrentItem());
                    String webLinkURL = visualAidObj.getWebLink();
                    if (!(webLinkURL.startsWith("http://") || webLinkURL
                            .startsWith("https://")))
                        webLinkURL = "http://" + webLinkURL;

                    // Position 0 opens the browser. Any other position builds a 1000-pixel QR code
                    // with margin 10 and hands the result to an ImageCallback bound to this
                    // activity.
                    if (selectedPosition == 0) {
                        Intent visitUrl = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(webLinkURL));
                        startActivity(visitUrl);

                    } else {
                        QrCodeGenerator.Builder builder1 = new QrCodeGenerator.Builder();
                        builder1.setData(webLinkURL);
                        builder1.setSize(1000);
                        builder1.setMargin(10);
                        builder1.setScale(1.0f);
                        builder1.setCallback(new ImageCallback(this));
                        builder1.build();
                    }
                });
                builder.show();

            }
        }

    }

    /**
     * Shows the current aid's description as HTML in a dialog that cannot be cancelled, so its OK
     * button is the only way out, and that button clears dialogOpen.
     */
    public void shoBDescription(View view) {
        if (itemCount > 0 && navigationEnabled) {
            VisualAidObject visualAidObject = visualAids.get(pager.getCurrentItem());
            String vatDescription = visualAidObject.getDescription();
            String vatName = visualAidObject.getVatName();

            if (!dialogOpen) {
                dialogOpen = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(vatName);
                Spanned description = AppLogger.fromHtml(vatDescription);
                builder.setMessage(description);
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> dialogOpen = false);
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    /**
     * Loads any saved feedback for the selected date, aid code, employee code and drCode into an
     * editable dialog, and saves it when the dismiss button is pressed.
     */
    public void showBFeedback(View view) {
        if (itemCount > 0 && navigationEnabled) {
            String vatName = visualAids.get(pager.getCurrentItem()).getVatName();

            if (!dialogOpen) {

                dialogOpen = true;

                feedbackDialog = new Dialog(this, R.style.ThemeDialogCustom);
                feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                feedbackDialog.setContentView(R.layout.activity_visual_dr_feedback);
                feedbackDialog.setCancelable(false);

                // The window animation is set through the dialog window's attributes before the
                // dialog is shown.
                final WindowManager.LayoutParams wlmp = Objects.requireNonNull(feedbackDialog.getWindow()).getAttributes();
                wlmp.windowAnimations = R.style.PauseDialogAnimation;

                ((TextView) feedbackDialog.findViewById(R.id.txtImgName)).setText(vatName.trim());

                final EditText feedback = (EditText) feedbackDialog.findViewById(R.id.dialog_feedback);
                Button dismiss = (Button) feedbackDialog.findViewById(R.id.dialog_dismiss);

                // The employee code is read once here and captured by the dismiss handler below.
                dbAdapter.open();
                int employeGlCode = dbAdapter.getFkEmpGlCode();
                String feedbackText = dbAdapter.getVisualAidFeedBack(selectedDate, visualAids.get(pager.getCurrentItem()).getCode(), employeGlCode, drCode);
                dbAdapter.close();

                feedback.setText(feedbackText);

                dismiss.setOnClickListener(view1 -> {
                    dialogOpen = false;
                    String drFeedbackText = StringUtils.textOf(feedback);

                    dbAdapter.open();
                    // With no saved row, text is stored only if it is non-blank, with true as the
                    // last argument. With an existing row it is always stored, even when blank,
                    // with false as the last argument.
                    if (dbAdapter.getVisualAidFeedBackCount(selectedDate, visualAids.get(pager.getCurrentItem()).getCode(), employeGlCode, drCode) == 0) {
                        if (drFeedbackText.trim().length() > 0) {
                            dbAdapter.insertUpdateVisualAidFeedback(selectedDate, visualAids.get(pager.getCurrentItem()).getCode(), employeGlCode, drCode, drFeedbackText, true);
                        }
                    } else {

                        dbAdapter.insertUpdateVisualAidFeedback(selectedDate, visualAids.get(pager.getCurrentItem()).getCode(), employeGlCode, drCode, drFeedbackText, false);
                    }
                    dbAdapter.close();
                    // Closes the dialog after the database is closed; the dialog cannot be
                    // cancelled any other way.
                    feedbackDialog.cancel();

                });

                feedbackDialog.show();
            }
        }
    }


    /**
     * Deletes depth-first, children before their parent, because File.delete cannot remove a
     * directory that still has entries. Files named "Ecp.apk" or "Visual_Aid" are kept at any
     * depth, and a kept child leaves its parent non-empty, so that parent's delete fails. An
     * emptied barcodeDir is itself removed; BarcodeSaveTask recreates it with mkdirs.
     */
    public final void deleteOldFiles(final File file) {
        if (file.isDirectory()) {
            // listFiles returns null if the directory cannot be read; the loop is then skipped.
            File[] listOfFiles = file.listFiles();
            if (listOfFiles != null)
            for (File file2 : listOfFiles) {
                deleteOldFiles(file2);
            }
        }
        if (file.exists()) {

            String fileUrl = StringUtils.builder("").append(file.getName()).toString();

            // The app package and the Visual_Aid folder are kept
            if (file.getName().equalsIgnoreCase("Ecp.apk")) {
            } else if (file.getName().equalsIgnoreCase("Visual_Aid")) {
            } else {
                if (file.delete()) {
                    AppLogger.log(Log.WARN, "delete dir", "delete dir");
                } else {
                    AppLogger.log(Log.WARN, "not delete dir", "not delete dir");
                }
            }
        }
    }

    /**
     * Does nothing if the file is missing. Otherwise it shows the image full screen on black,
     * loaded through Picasso, with no close icon; tapping the image closes it.
     */
    public final void showImagePopup(File imageFile) {
        if (imageFile.exists()) {
            ImagePopup imagePopup = new ImagePopup(this);
            imagePopup.setWindowHeight(800);
            imagePopup.setWindowWidth(800);
            imagePopup.setBackgroundColor(Color.BLACK);
            imagePopup.setFullScreen(true);
            imagePopup.setHideCloseIcon(true);
            imagePopup.setImageOnClickClose(true);

            imagePopup.initiatePopupWithPicasso(imageFile);
            imagePopup.viewPopup();
        }
    }

    /**
     * Both flags start false, so the first call shows both bars and the next call hides them.
     */
    public void toggleBars() {
        AppLogger.log(Log.WARN, "showHodeAction", "showHodeAction");
        topBarHidden = !topBarHidden;
        bottomBarHidden = !bottomBarHidden;
        setTopBarVisible(topBarHidden);
        setBottomBarVisible(bottomBarHidden);
    }

    /**
     * Holds the activity only through a WeakReference. onPreExecute shows a progress dialog on the
     * UI thread, doInBackground writes the first bitmap as a JPEG into barcodeDir, and
     * onPostExecute dismisses the dialog and shows the saved file in a popup.
     */
    public static class BarcodeSaveTask extends AsyncTask<Bitmap, Void, String> {
        public ProgressDialog progressDialog;
        public WeakReference<ImageViewPagerActivitySelectImages> activityRef;

        public BarcodeSaveTask(ImageViewPagerActivitySelectImages context) {
            activityRef = new WeakReference<ImageViewPagerActivitySelectImages>(context);
        }

        @Override
        public void onPostExecute(String result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            StringUtils.trace("", result);

            // If the activity has been collected, the popup is skipped.
            ImageViewPagerActivitySelectImages activity = activityRef.get();
            if (activity == null)
                return;
            showImagePopupFor(activity, new File(result));
        }

        @Override
        public String doInBackground(Bitmap... param) {
            // The directory may have been removed by deleteOldFiles in onCreate, so it is
            // recreated here before writing.
            if (!activityRef.get().barcodeDir.exists())
                activityRef.get().barcodeDir.mkdirs();
            // The name includes the current time in milliseconds, so each save normally gets a new
            // file.
            String imgName = StringUtils.builder("Image-barcode_").append(System.currentTimeMillis()).append(".jpg").toString();
            File qrImageFile = new File(activityRef.get().barcodeDir, imgName);

            if (qrImageFile.exists())
                qrImageFile.delete();

            // JPEG quality is 90. On any write failure the exception is printed and the path is
            // still returned; showImagePopup then shows nothing if the file does not exist.
            try {
                FileOutputStream out = new FileOutputStream(qrImageFile);
                param[0].compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return qrImageFile.getPath();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is visible during the
            // write.
            progressDialog = new ProgressDialog(activityRef.get());
            progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onProgressUpdate(Void[] values) {
        }
    }


    // Adapter showing a title button for each visual aid
    public class VisualAidThumbnailAdapter extends RecyclerView.Adapter<VisualAidThumbnailAdapter.VisualAidViewHolder> {

        /**
         * onCreate passes visualAidList, so the rows follow the filtered aids.
         */
        public List<VisualAidObject> items;
        public ThumbnailSelectListener pageListener;


        public VisualAidThumbnailAdapter(List<VisualAidObject> items, ThumbnailSelectListener pageListener) {
            this.items = items;
            this.pageListener = pageListener;
        }

        public class VisualAidViewHolder extends RecyclerView.ViewHolder {
            public Button titleButton;


            public VisualAidViewHolder(View view) {
                super(view);

                titleButton = (Button) view.findViewById(R.id.doctorVisitReportBtn);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public VisualAidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = StringUtils.inflate(parent, R.layout.layout_row_vid_btns, parent, false);
            return new VisualAidViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VisualAidViewHolder holder, final int position) {
            VisualAidObject item = items.get(position);
            holder.titleButton.setText(item.getVatName());
            // selectedIndex belongs to the enclosing activity; the matching row gets the primary
            // colour and all other rows the accent colour.
            if (position == selectedIndex)
                holder.titleButton.setTextColor(ContextCompat.getColor(ImageViewPagerActivitySelectImages.this, R.color.colorPrimary));
            else
                holder.titleButton.setTextColor(ContextCompat.getColor(ImageViewPagerActivitySelectImages.this, R.color.colorAccent));

            // The tap passes the bound position and an empty title; onThumbnailSelected ignores
            // the title.
            holder.titleButton.setOnClickListener(view -> pageListener.onThumbnailSelected("", position));
        }
    }

    // Custom Image Pager adapter class

    public class CustomisedImagePagerAdapter extends PagerAdapterBase {

        /**
         * getItem reads the activity's customImages rather than this field; onCreate passes that
         * same list, so they hold the same items.
         */
        public final ArrayList<CustomisedImageBean> customImages;

        public CustomisedImagePagerAdapter(FragmentManager fm, ArrayList<CustomisedImageBean> customImages) {
            super(fm);
            this.customImages = customImages;
        }

        @Override
        public int getCount() {
            return customImages.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is a new ImageDetailFragment given the image bean and the category name as
            // its filter.
            CustomisedImageBean customImageBean = ImageViewPagerActivitySelectImages.this.customImages.get(i);
            String catName = ImageViewPagerActivitySelectImages.this.categoryName;
            ImageDetailFragment fragment = new ImageDetailFragment();
            fragment.imageBean = customImageBean;
            fragment.displayFilter = catName;
            return fragment;
        }
    }

    // visual aid Pager adapter class

    public class VisualAidPagerAdapter extends PagerAdapterBase {

        /**
         * getCount uses this field while getItem reads the activity's visualAids; onCreate passes
         * that same list.
         */
        public final ArrayList<VisualAidObject> visualAids;

        public VisualAidPagerAdapter(FragmentManager fm, ArrayList<VisualAidObject> visualAids) {
            super(fm);
            this.visualAids = visualAids;
        }

        @Override
        public int getCount() {
            return visualAids.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Each page is a new VisualAidFragment given the aid and the category name.
            VisualAidObject visualAidObject = ImageViewPagerActivitySelectImages.this.visualAids.get(i);
            String catName = ImageViewPagerActivitySelectImages.this.categoryName;
            VisualAidFragment fragment = new VisualAidFragment();
            fragment.visualAid = visualAidObject;
            fragment.categoryName = catName;
            return fragment;
        }
    }
}
