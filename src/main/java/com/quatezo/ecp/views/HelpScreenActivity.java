/*
 * Shows a list of help topics loaded from string-array resources, plus an optional helpline entry
 * read from the local database, and swaps the list for a detail panel when a topic is tapped. Two
 * flags, showingTopics and showingDetail, record which panel is visible, and both the back key and
 * the home button read them to either leave the screen or return from the detail panel to the
 * list. Tapping the eighth row opens no topic. Instead it zips a folder under the app's com path,
 * named by a stored preference value, and uploads it to a storage bucket. The local zip is deleted
 * once the upload succeeds.
 */
package com.quatezo.ecp.views;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import unnamed.AppConstants;
import unnamed.CalendarDate;
import unnamed.MessageDialog;
import unnamed.StorageCleaner;

/**
 * Activity for Help Screen
 */
public class HelpScreenActivity extends AppCompatActivity {

    public ListView helpList;
    public LinearLayout detailsLayout;
    public TextView detailsText;
    /**
     * Parallel lists: the title at an index is paired with the detail text at the same index, so
     * both must always grow together.
     */
    public List<String> topicTitles = new ArrayList<>();
    public List<String> topicDetails = new ArrayList<>();
    /**
     * The two flags are always changed together; the screen counts as showing the list unless
     * showingTopics is false and showingDetail is true.
     */
    public boolean showingTopics = true;
    public boolean showingDetail = false;

    /**
     * Filled in onCreate from the database; when the stored value is null or empty, no helpline
     * topic is added.
     */
    public String helpLineMessage = "";

    @Override
    public void onBackPressed() {
        // The activity is left only when the list is on screen; from the detail panel, back hides
        // the detail and shows the list again instead of finishing.
        if (showingTopics || !showingDetail) {
            super.onBackPressed();
            // Replaces the default exit transition with the push-down animation pair.
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } else {
            helpList.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.GONE);
            showingTopics = true;
            showingDetail = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_screen);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle(getString(R.string.app_name) + " " + getString(R.string.help));

        helpList = (ListView) findViewById(R.id.listHelp);
        detailsLayout = (LinearLayout) findViewById(R.id.listdetails);
        detailsText = (TextView) findViewById(R.id.itemdetails);

        // The database is opened just long enough to read one label, then closed again.
        DBAdapter adapter = new DBAdapter(this);
        adapter.open();
        helpLineMessage = adapter.getLableName("varMessageForHelpLine");
        adapter.close();

        Resources resourses = getResources();
        // Titles and details come from two resource arrays that must line up index by index,
        // because the click handler reads topicDetails at the tapped title's position.
        Collections.addAll(topicTitles, resourses.getStringArray(R.array.help_topic));
        Collections.addAll(topicDetails, resourses.getStringArray(R.array.help_detail));
        // The helpline topic is appended after all resource topics, and only when the stored
        // message is non-empty.
        if (helpLineMessage != null && !helpLineMessage.isEmpty()) {
            topicTitles.add(resourses.getString(R.string.helpline));
            topicDetails.add(helpLineMessage);
        }

        // The adapter reads topicTitles directly, so both lists are filled before the list is
        // attached and first drawn.
        helpList.setAdapter(new HelpTopicAdapter(this));
        helpList.setVisibility(View.VISIBLE);
        detailsLayout.setVisibility(View.GONE);

        helpList.setOnItemClickListener((parent, view, position, id) -> {
            // the eighth entry zips and uploads the log files instead of showing a topic
            if (position == 7) {
                String packageName = getPackageName();
                SharedPreferences preferencesNewApp = null;
                // The preferences file depends on the package. One package reads a file named
                // after itself, and every other package shares the file named ECP.
                if (packageName.equalsIgnoreCase("com.quatezo.ecp.cdr")) {
                    preferencesNewApp = getSharedPreferences(packageName,
                            Context.MODE_PRIVATE);
                } else {
                    preferencesNewApp = getSharedPreferences("ECP",
                            Context.MODE_PRIVATE);
                }

                // Name of the folder to zip, relative to the com path. The empty default makes the
                // existence check below test the com path directory itself, because File drops the
                // trailing separator.
                String newAppPathSync = preferencesNewApp.
                        getString("NEW_APP_VERSION_SYNC", "");

                // When the com path directory is missing, tapping this row does nothing at all.
                File filecom = new File(AppConstants.getComPath(this));
                if (filecom.exists()) {
                    DBAdapter dbAdapter = new DBAdapter(HelpScreenActivity.this);
                    dbAdapter.open();
                    String clientName = dbAdapter.getClientName();
                    String userName = dbAdapter.getUserName();
                    dbAdapter.close();

                    // Blank client or user names fall back to fixed defaults, so the zip name and
                    // the upload path never contain empty segments.
                    if (clientName.equalsIgnoreCase(""))
                        clientName = "ECP";

                    if (userName.equalsIgnoreCase(""))
                        userName = "ECP_user";

                    String zipPrefix = "Log_ecp_" + clientName + "_" + userName + "_";
                    long timestampForFileName = new CalendarDate().timestamp;
                    // For example, client Acme, user bob and timestamp 42 give the name
                    // Log_ecp_Acme_bob_42_.zip.
                    String zipFileName = zipPrefix + timestampForFileName + "_.zip";

                    // The zip is written directly inside the com path, next to the folder being
                    // zipped.
                    String comPathFileName = AppConstants.getComPath(this) + "/" + zipFileName;

                    File newFilecheck = new File(AppConstants.getComPath(this) + "/" + newAppPathSync);
                    if (newFilecheck.exists()) {
                        Calendar cal = Calendar.getInstance();
                        int day = cal.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH is zero-based, which is why month + 1 is used in every
                        // stamp below.
                        int month = cal.get(Calendar.MONTH);
                        int year = cal.get(Calendar.YEAR);
                        long millSeconds = System.currentTimeMillis();

                        // With day 5 and a Calendar.MONTH of 2, dateStamp begins 5_3_ followed by
                        // the year and the current milliseconds. month_year begins 5_3_ followed
                        // by the year, and uniqueValue is 3_ followed by the year.
                        String dateStamp = "" + day + "_" + (month + 1) +
                                "_" + year + "_" + millSeconds;
                        String month_year = "" + day + "_" + (month + 1) +
                                "_" + year;
                        String uniqueValue = "" + (month + 1) +
                                "_" + year;

                        // The remote object path nests month, day, client, user and the
                        // millisecond dateStamp, so each upload lands in its own folder and ends
                        // with the zip name.
                        String pathName = "Android_Logs_Data_800" + "/" + "sample_user" + "/" + uniqueValue + "/" + month_year + "/" + clientName + "/" + userName + "/" + dateStamp + "/" + zipFileName;

                        // Several local folders are cleared before zipping; what each call removes
                        // is decided inside StorageCleaner.
                        StorageCleaner storageCleaner = new StorageCleaner();
                        storageCleaner.clearLiveFolder(this);
                        storageCleaner.clearLocalLogFolder(this);
                        storageCleaner.clearSyncFolder(this);
                        storageCleaner.clearOldVersionFolders(this);

                        String newFilePathForZip = AppConstants.getComPath(this) + "/" + newAppPathSync;

                        // Stays empty unless addFolder returns without throwing, so the upload
                        // below runs only after a finished zip.
                        String fileZipStatus  = "";

                        try {
                            // Uses deflate compression at the normal level; zip4j writes the
                            // archive at comPathFileName when the folder is added.
                            ZipFile zipFile = new ZipFile(comPathFileName);
                            ZipParameters parameters = new ZipParameters();
                            parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
                            parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

                            zipFile.addFolder(newFilePathForZip, parameters);
                            fileZipStatus = "done";
                        } catch (Exception e) {
                            // A zip failure is only logged. fileZipStatus stays empty and no
                            // upload is attempted.
                            e.printStackTrace();
                        }

                        if (!fileZipStatus.equalsIgnoreCase("")) {
                            File file = new File(comPathFileName);
                            String logFileName = "" + file.getName();
                            if (file.exists()) {
                                Uri filePath = Uri.fromFile(file);

                                // The upload goes to pathName below the root of the default
                                // app's storage bucket, as binary content.
                                StorageReference storageReference = FirebaseStorage.getInstance().getReference().child(pathName);
                                StorageMetadata metadata = new StorageMetadata.Builder().setContentType("application/octet-stream").build();
                                UploadTask uploadTask = storageReference.putFile(filePath, metadata);

                                // An empty progress listener is registered, so upload progress is
                                // never shown on screen.
                                uploadTask.addOnProgressListener(state -> {});
                                // After a successful upload the local zip is removed; an error
                                // while deleting it is only logged.
                                uploadTask.addOnSuccessListener(task -> {
                                    try {
                                        if (file.exists()) {
                                            StorageCleaner storageCleanerFile = new StorageCleaner();
                                            storageCleanerFile.deleteRecursively(file);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                                // When the upload fails, the zip stays in the com path until the
                                // clearing steps or a later upload remove it.
                                uploadTask.addOnFailureListener(exception -> {
                                    // failures are ignored
                                });
                            }
                        }
                    } else {
                        // When the folder to zip does not exist, only old version folders are
                        // cleared; no zip is made and nothing is uploaded.
                        StorageCleaner storageCleaner = new StorageCleaner();
                        storageCleaner.clearOldVersionFolders(this);
                    }
                }
            } else {
                // Any other row shows its detail. The list is hidden, the text at the same
                // position is rendered as HTML, and the flags switch so that back returns to the
                // list.
                helpList.setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
                detailsText.setText(Html.fromHtml(topicDetails.get(position)));
                showingTopics = false;
                showingDetail = true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MessageDialog.release runs on every destroy of this activity, including one caused by a
        // configuration change.
        MessageDialog.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home mirrors the back key. From the list it goes through onBackPressed and
                // finishes with the push-down animation; from a detail it returns to the list. The
                // event is always reported as handled.
                if (showingTopics || !showingDetail) {
                    onBackPressed();
                } else {
                    helpList.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.GONE);
                    showingTopics = true;
                    showingDetail = false;
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Row adapter over topicTitles only; both getItem and getItemId simply return the row
     * position.
     */
    public class HelpTopicAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public HelpTopicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return topicTitles.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TitleHolder titleHolder;
            if (convertView == null) {
                // when view is not initialized/recycled
                convertView = inflater.inflate(R.layout.row_help_item, parent, false);

                // The holder caches the title view on the row, so recycled rows skip the
                // findViewById lookup.
                titleHolder = new TitleHolder();
                titleHolder.titleView = (TextView) convertView.findViewById(R.id.text_title);

                convertView.setTag(titleHolder);
            } else {
                // when view is recycled
                titleHolder = (TitleHolder) convertView.getTag();
            }
            titleHolder.titleView.setText(topicTitles.get(position));
            return convertView;
        }
    }

    /**
     * Per-row holder, kept as the row view's tag.
     */
    public static class TitleHolder {
        public TextView titleView;
    }
}
