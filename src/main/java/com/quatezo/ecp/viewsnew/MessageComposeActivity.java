/*
 * Runs a mail-compose screen that gathers To, CC and BCC recipients, a subject, a body, option
 * flags and file attachments, then posts them to a web service. onCreate reads the reply, forward
 * or new-mail mode from the launching intent, shows or hides option rows from database flags and
 * fills the recipient labels. Recipient pickers and file pickers report back through
 * onActivityResult. Attachments live in parallel lists that refreshAttachments rebuilds and
 * AttachmentAdapter edits in place. Sending goes from sendMail to SendMailTask, which uploads
 * local files, posts the mail JSON and passes a status code to showSendResult; DownloadFileTask
 * fetches a forwarded attachment and opens it in a viewer.
 */
package com.quatezo.ecp.viewsnew;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.FileNamePath;
import com.quatezo.ecplibrary.models.ModelDevision;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.models.sort.SortingTypes;
import unnamed.StringUtils;
import unnamed.WebServiceHelper;

public class MessageComposeActivity extends AppCompatActivity {

    /**
     * Comma-separated recipient display names and employee codes, one pair per field. They are
     * static, so they outlive a single instance of this screen; onDestroy resets them, and
     * SendMailTask reads them through the class.
     */
    public static String toNames = "", ccNames = "", bccNames = "";
    public static String toEmpCodes = "", ccEmpCodes = "", bccEmpCodes = "";
    /**
     * Attachment paths to upload or reference. Index k here lines up with index k in fileNames and
     * fileChecks, so every add or remove must touch all three lists together.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Paths from filePaths that have no http or https scheme, captured just before a picker opens,
     * so refreshAttachments can keep earlier local picks when new ones arrive.
     */
    ArrayList<String> filteredPaths = new ArrayList<>();
    /**
     * Display names for filePaths by index. A forwarded attachment uses its source file name; a
     * picked file uses its full path, which is trimmed to the last segment only when shown.
     */
    ArrayList<String> fileNames = new ArrayList<>();
    /**
     * Per-attachment flag, set to "Y" for every entry by refreshAttachments and read by
     * SendMailTask when it decides what to upload.
     */
    ArrayList<String> fileChecks = new ArrayList<>();
    /**
     * Recipients chosen for each field. An empty list makes that label open
     * MailSenderDetailActivity; a non-empty one opens ContactSelectionActivity.
     */
    public static ArrayList<ModelDevision> toRecipients = new ArrayList<>();
    public static ArrayList<ModelDevision> ccRecipients = new ArrayList<>();
    public static ArrayList<ModelDevision> bccRecipients = new ArrayList<>();
    /**
     * Filled by SendMailTask with one original-name and stored-name pair per attachment, then
     * turned into the JSON attachment list that is sent with the mail.
     */
    ArrayList<FileNamePath> listFileNamePath = new ArrayList<>();
    private DBAdapter dbAdapter;
    private String subject = "";
    private String body = "";
    /**
     * Mail mode from the chrStatus extra. RE, REALL, F and N pick the header text, and F also
     * loads forwarded attachments; the value is sent to the server as it is.
     */
    private String status = "";
    /**
     * Mail code from the mailGlcode extra; SendMailTask sends "0" when it is empty.
     */
    private String enquiryGlCode = "";
    /**
     * isReceiveSmsAlert and priority hold "Y" or "N", copied from the two checkboxes in sendMail
     * just before the task starts.
     */
    private String isReceiveSmsAlert = "";
    private String priority = "";

    private EditText editMsj, edtsub;

    private TextView text_cc, text_bcc, text_to;
    /**
     * Names and matching employee codes supplied by the intent, one pair per field.
     * onActivityResult puts them in front of the static lists whenever a picker returns for that
     * field.
     */
    private String varToMailList = "", varCCMailList = "", varBCCMailList = "";
    private String fk_EmpGLCode_To = "", fk_EmpGLCode_CC = "", fk_EmpGLCode_BCC = "";
    /**
     * filePath and fileName end up holding the last entry seen by refreshAttachments. domainLink,
     * rootPath and userName come from the database and are sent with each upload and with the mail
     * post.
     */
    private String filePath = "", fileName = "", domainLink = "", rootPath = "";
    private String userName = "";
    /**
     * Row checked in the file-type dialog: 0 for documents, 1 for photos and videos, -1 before any
     * choice.
     */
    private int type = -1;
    /**
     * Sum of attachment sizes in whole kilobytes. refreshAttachments rebuilds it, and deleting an
     * attachment lowers it.
     */
    private long totalMb = 0;
    /**
     * While true, refreshAttachments re-adds the forwarded attachments. It becomes false only
     * after a non-empty forwarded list has been loaded.
     */
    private boolean isLoadFirstTime = true;

    /**
     * Handles two kinds of result. Recipient pickers return isHaveResult and isFor; when
     * isHaveResult is "Y", the intent-supplied names and codes go in front of that field's static
     * lists and the label is redrawn. A result without those extras is treated as a file pick:
     * request code 233 reads SELECTED_PHOTOS, and 234, the code passed to pickFile, reads
     * SELECTED_DOCS. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        WebServiceHelper.log(Log.WARN, "-->", "empitemsto size" + toRecipients.size());
        WebServiceHelper.log(Log.WARN, "-->", "empitemscc size" + ccRecipients.size());
        WebServiceHelper.log(Log.WARN, "-->", "empitemsbcc size" + bccRecipients.size());
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String isHaveResult = bundle.getString("isHaveResult");
            String isfor = bundle.getString("isFor");
            if (isHaveResult != null && isfor != null) {
                if (!isHaveResult.equalsIgnoreCase("") && isHaveResult.equalsIgnoreCase("Y")) {
                    if (isfor.equalsIgnoreCase("TO")) {
                        if (varToMailList != null && !varToMailList.equalsIgnoreCase("")) {
                            // Each picker return prepends the intent list again. Example:
                            // varToMailList "A" and toNames "B" give "A,B"; with toNames empty the
                            // result is "A," and the label reads "To: A,".
                            toNames = varToMailList + "," + toNames;
                            toEmpCodes = fk_EmpGLCode_To + "," + toEmpCodes;
                        }
                        text_to.setText("To: " + toNames);
                    } else if (isfor.equalsIgnoreCase("CC")) {
                        if (varCCMailList != null && !varCCMailList.equalsIgnoreCase("")) {
                            ccNames = varCCMailList + "," + ccNames;
                            ccEmpCodes = fk_EmpGLCode_CC + "," + ccEmpCodes;
                        }
                        text_cc.setText("CC: " + ccNames);
                    } else if (isfor.equalsIgnoreCase("BCC")) {
                        if (varBCCMailList != null && !varBCCMailList.equalsIgnoreCase("")) {
                            bccNames = varBCCMailList + "," + bccNames;
                            bccEmpCodes = fk_EmpGLCode_BCC + "," + bccEmpCodes;
                        }
                        text_bcc.setText("BCC: " + bccNames);
                    }
                }
            } else {
                // Neither recipient extra is present, so the result comes from the file picker.
                ArrayList<String> arrayListPhoto = new ArrayList<>();
                ArrayList<String> arrayListDoc = new ArrayList<>();
                if (requestCode == 233) {
                    arrayListPhoto = new ArrayList<>(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                } else if (requestCode == 234) {
                    arrayListDoc = new ArrayList<>(data.getStringArrayListExtra("SELECTED_DOCS"));
                }
                // Setting the flag makes the refresh re-add the forwarded attachments.
                // filteredPaths holds only local paths, so the rebuilt list is the forwarded
                // items, then the earlier local picks, then the new ones.
                isLoadFirstTime = true;
                refreshAttachments(arrayListPhoto, arrayListDoc);
            }
        }
    }

    /**
     * Builds the screen from the launching intent and the local database. The intent gives the
     * mode, mail code, subject, body and pre-filled To and CC lists. The database decides which
     * option rows appear and supplies the upload settings. The method ends with refreshAttachments
     * on empty lists, which loads forwarded attachments in F mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_compose);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Compose");
        // status, subject and body are compared with equalsIgnoreCase right away, so the launching
        // intent must carry chrStatus, mailTEXT and mailSub.
        status = getIntent().getStringExtra("chrStatus");
        enquiryGlCode = getIntent().getStringExtra("mailGlcode");
        body = getIntent().getStringExtra("mailTEXT");
        subject = getIntent().getStringExtra("mailSub");
        final TextView txtName = findViewById(R.id.txtName);
        if (!status.equalsIgnoreCase("")) {
            if (status.equalsIgnoreCase("RE")) {
                txtName.setText(getString(R.string.reply));
            } else if (status.equalsIgnoreCase("REALL")) {
                txtName.setText(getString(R.string.replyall));
            } else if (status.equalsIgnoreCase("F")) {
                txtName.setText(getString(R.string.forward));
            } else if (status.equalsIgnoreCase("N")) {
                txtName.setText(getString(R.string.write_message));
            }
        }
        varToMailList = getIntent().getStringExtra("varToMailList");
        varCCMailList = getIntent().getStringExtra("varCCMailList");
        // BCC starts empty whatever the intent holds; only the BCC employee-code extra is read.
        varBCCMailList = "";
        fk_EmpGLCode_To = getIntent().getStringExtra("fk_EmpGlCode_TO");
        fk_EmpGLCode_CC = getIntent().getStringExtra("fk_EmpGlCode_CC");
        fk_EmpGLCode_BCC = getIntent().getStringExtra("fk_EmpGlCode_BCC");
        new StringBuilder().append("").append(varToMailList).append("").append(varCCMailList).append("").append(varBCCMailList).append("").append(fk_EmpGLCode_To).append("").append(fk_EmpGLCode_CC).append("").append(fk_EmpGLCode_BCC).toString();
        dbAdapter = new DBAdapter(this);
        // Sets the layout up for composing: the checkbox, CC and BCC rows are shown, and the
        // button row, employee detail row and both attachment placeholders are hidden.
        findViewById(R.id.line_checkbox).setVisibility(View.VISIBLE);
        findViewById(R.id.line_Buttons).setVisibility(View.GONE);
        findViewById(R.id.line_emp_details).setVisibility(View.GONE);
        findViewById(R.id.viewe).setVisibility(View.GONE);
        final LinearLayout line_cc = findViewById(R.id.line_cc);
        line_cc.setVisibility(View.VISIBLE);
        final LinearLayout line_bcc = findViewById(R.id.line_bcc);
        line_bcc.setVisibility(View.VISIBLE);
        final LinearLayout line_checkbox_rcv = findViewById(R.id.line_checkbox_rcv);
        line_checkbox_rcv.setVisibility(View.VISIBLE);
        final LinearLayout line_checkbox_pri = findViewById(R.id.line_checkbox_priority);
        line_checkbox_pri.setVisibility(View.VISIBLE);
        findViewById(R.id.view_cc).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.attache1)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.attache2)).setVisibility(View.GONE);
        text_cc = findViewById(R.id.text_cc);
        text_bcc = findViewById(R.id.text_bcc);
        text_to = findViewById(R.id.text_to);
        final Button text_doc = findViewById(R.id.text_doc);
        final LinearLayout line_doc = findViewById(R.id.line_doc);

        edtsub = findViewById(R.id.edtsub);
        editMsj = findViewById(R.id.editMsj);
        // The touch handler keeps scroll gestures inside the body editor; see handleEditorTouch.
        editMsj.setOnTouchListener(MessageComposeActivity::handleEditorTouch);
        if (!subject.equalsIgnoreCase("")) {
            edtsub.setText(subject);
        }
        if (!body.equalsIgnoreCase("")) {
            editMsj.setText(body);
        }

        // Every recipient label uses request code 1 and passes isFor, so onActivityResult knows
        // which field to update.
        text_to.setOnClickListener(view -> {
            Intent intent;
            if (toRecipients.size() == 0) {
                intent = new Intent(MessageComposeActivity.this, MailSenderDetailActivity.class);
                intent.putExtra("isFor", "TO");
                startActivityForResult(intent, 1);
            } else {
                intent = new Intent(MessageComposeActivity.this, ContactSelectionActivity.class);
                intent.putExtra("isFor", "TO");
                startActivityForResult(intent, 1);
            }
        });
        text_cc.setOnClickListener(view -> {
            Intent intent;
            if (ccRecipients.size() == 0) {
                intent = new Intent(MessageComposeActivity.this, MailSenderDetailActivity.class);
                intent.putExtra("isFor", "CC");
                startActivityForResult(intent, 1);
            } else {
                intent = new Intent(MessageComposeActivity.this, ContactSelectionActivity.class);
                intent.putExtra("isFor", "CC");
                startActivityForResult(intent, 1);
            }
        });
        text_bcc.setOnClickListener(view -> {
            Intent intent;
            if (bccRecipients.size() == 0) {
                intent = new Intent(MessageComposeActivity.this, MailSenderDetailActivity.class);
                intent.putExtra("isFor", "BCC");
                startActivityForResult(intent, 1);
            } else {
                intent = new Intent(MessageComposeActivity.this, ContactSelectionActivity.class);
                intent.putExtra("isFor", "BCC");
                startActivityForResult(intent, 1);
            }
        });

        // Opens a single-choice dialog with Documents preselected. OK reads the checked row and
        // starts the matching picker; Cancel only dismisses.
        text_doc.setOnClickListener(view -> {
            String[] itemsList = new String[]{"Documents", "Photos/Videos"};
            AlertDialog.Builder dialog = new AlertDialog.Builder(MessageComposeActivity.this, R.style.AppCompatAlertDialogStyle);
            dialog.setTitle("Select file type : ");
            dialog.setSingleChoiceItems(itemsList, 0, null);

            DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                dialogInterface.dismiss();
                // getCheckedItemPosition returns 0 or 1 here because the dialog opens with row 0
                // already checked.
                type = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                //type 0=Document,type 1=Photo
                String[] extension_zip_rar = new String[]{".zip", ".rar"};
                // Takes a snapshot of the local picks before the picker opens, so
                // refreshAttachments can append them and they survive the rebuild. Remote entries
                // are left out because the forwarded list supplies them again.
                filteredPaths.clear();
                for (int k = 0; k < filePaths.size(); k++) {
                    String tempfile = filePaths.get(k);
                    if (!tempfile.contains("http://") && !tempfile.contains("https://")) {
                        filteredPaths.add(filePaths.get(k));
                    }
                }

                if (type == 0) {
                    FilePickerBuilder builder = FilePickerBuilder.getInstance();
                    // Each pick is capped at five files.
                    builder.setMaxCount(5);
                    builder.setActivityTheme(R.style.FilePickerAppTheme);
                    builder.enableDocSupport(true);

                    SortingTypes sortOrderType = SortingTypes.NAME;
                    builder.sortDocumentsBy(sortOrderType);
                    String title = "ZIP";
                    // Adds a ZIP group for .zip and .rar, so archives can be chosen alongside the
                    // standard document types.
                    builder.addFileSupport(title, extension_zip_rar, 0);
                    // 234 is the request code onActivityResult maps to SELECTED_DOCS.
                    builder.pickFile(this, 234);
                } else if (type == 1) {
                    FilePickerBuilder builder = FilePickerBuilder.getInstance();
                    builder.setMaxCount(5);
                    builder.setActivityTheme(R.style.FilePickerAppTheme);
                    builder.enableVideoPicker(true);
                    builder.enableCameraSupport(true);
                    builder.showGifs(false);
                    builder.enableDocSupport(true);
                    builder.showFolderView(false);
                    builder.enableImagePicker(true);
                    builder.setCameraPlaceholder(R.drawable.ic_camera);
                    builder.withOrientation(1);
                    // No request code is passed here; onActivityResult reads SELECTED_PHOTOS when
                    // the code is 233.
                    builder.pickPhoto(this);
                }
            };
            dialog.setPositiveButton("OK", onClickListener);

            DialogInterface.OnClickListener onClickListener2 = (dialog1, whichButton) -> dialog1.dismiss();
            dialog.setNegativeButton("Cancel", onClickListener2);
            dialog.show();
        });

        // Each clear button acts only when its label differs from the default text. On Yes it
        // wipes the instance codes, the static names and codes and the recipient list for that
        // field, so the next tap on the label opens MailSenderDetailActivity again.
        findViewById(R.id.img_clear_cc).setOnClickListener(view -> {
            if (!StringUtils.getText(text_cc).equalsIgnoreCase(getString(R.string.text_cc))) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MessageComposeActivity.this, R.style.AppCompatAlertDialogStyle);
                String app_name = MessageComposeActivity.this.getResources().getString(R.string.app_name);
                dialog.setTitle(app_name);
                String yes = "Are you sure, want to delete ?";
                dialog.setMessage(yes);
                DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                    fk_EmpGLCode_CC = "";
                    varCCMailList = "";
                    ccNames = "";
                    ccEmpCodes = "";
                    text_cc.setText(getString(R.string.text_cc));
                    ccRecipients.clear();
                };
                yes = "Yes";
                dialog.setPositiveButton(yes, onClickListener);
                DialogInterface.OnClickListener onClickNoListener = null;
                dialog.setNegativeButton("No", onClickNoListener);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        findViewById(R.id.img_clear_to).setOnClickListener(view -> {
            if (!StringUtils.getText(text_to).equalsIgnoreCase(getString(R.string.text_to))) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MessageComposeActivity.this, R.style.AppCompatAlertDialogStyle);
                String app_name = MessageComposeActivity.this.getResources().getString(R.string.app_name);
                dialog.setTitle(app_name);
                String yes = "Are you sure, want to delete ?";
                dialog.setMessage(yes);
                DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                    fk_EmpGLCode_To = "";
                    varToMailList = "";
                    toNames = "";
                    toEmpCodes = "";
                    text_to.setText(getString(R.string.text_to));
                    toRecipients.clear();
                };
                yes = "Yes";
                dialog.setPositiveButton(yes, onClickListener);
                DialogInterface.OnClickListener onClickNoListener = null;
                dialog.setNegativeButton("No", onClickNoListener);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
        findViewById(R.id.img_clear_bcc).setOnClickListener(view -> {
            if (!StringUtils.getText(text_bcc).equalsIgnoreCase(getString(R.string.text_bcc))) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MessageComposeActivity.this, R.style.AppCompatAlertDialogStyle);
                String app_name = MessageComposeActivity.this.getResources().getString(R.string.app_name);
                dialog.setTitle(app_name);
                String yes = "Are you sure, want to delete ?";
                dialog.setMessage(yes);
                DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> {
                    fk_EmpGLCode_BCC = "";
                    varBCCMailList = "";
                    bccNames = "";
                    bccEmpCodes = "";
                    text_bcc.setText(getString(R.string.text_bcc));
                    bccRecipients.clear();
                };
                yes = "Yes";
                dialog.setPositiveButton(yes, onClickListener);
                DialogInterface.OnClickListener onClickNoListener = null;
                dialog.setNegativeButton("No", onClickNoListener);
                dialog.setCancelable(false);
                dialog.show();
            }
        });

        // Fills each field from the intent. Example: varToMailList "A,B" sets toNames to "A,B",
        // and the label shows the text_to string, a space, then "A,B".
        if (varToMailList != null && !varToMailList.equalsIgnoreCase("")) {
            toNames = varToMailList;
            toEmpCodes = fk_EmpGLCode_To;
            String str = getString(R.string.text_to) + " " + varToMailList;
            text_to.setText(str);
        }
        if (varCCMailList != null && !varCCMailList.equalsIgnoreCase("")) {
            ccNames = varCCMailList;
            ccEmpCodes = fk_EmpGLCode_CC;
            String str = getString(R.string.text_cc) + " " + varCCMailList;
            text_cc.setText(str);
        }
        if (varBCCMailList != null && !varBCCMailList.equalsIgnoreCase("")) {
            bccNames = varBCCMailList;
            bccEmpCodes = fk_EmpGLCode_BCC;
            String str = getString(R.string.text_bcc) + " " + varBCCMailList;
            text_bcc.setText(str);
        }

        // The adapter is open only around these reads and is closed before the method continues;
        // SendMailTask opens it again for its own reads.
        dbAdapter.open();

        // Option rows follow database flags. BCC, CC and SMS alert each depend on one flag, while
        // the priority row needs both MBPRIORITY and HOUser.
        if (dbAdapter.CheckFlagLabelMaster("MBBCC")) {
            line_bcc.setVisibility(View.VISIBLE);
        } else {
            line_bcc.setVisibility(View.GONE);
        }
        if (dbAdapter.CheckFlagLabelMaster("MBCC")) {
            line_cc.setVisibility(View.VISIBLE);
        } else {
            line_cc.setVisibility(View.GONE);
        }
        if (dbAdapter.CheckFlagLabelMaster("MBSMS")) {
            line_checkbox_rcv.setVisibility(View.VISIBLE);
        } else {
            line_checkbox_rcv.setVisibility(View.GONE);
        }
        Boolean ispriority = dbAdapter.CheckFlagLabelMaster("MBPRIORITY");
        Boolean isConfigAc = dbAdapter.CheckFlagLabelMaster("HOUser");
        if (ispriority && isConfigAc) {
            line_checkbox_pri.setVisibility(View.VISIBLE);
        } else {
            line_checkbox_pri.setVisibility(View.GONE);
        }
        domainLink = dbAdapter.getLableName(AppConstants.defaultDomainLink);
        rootPath = dbAdapter.getLableName(AppConstants.mailRootPath);
        userName = dbAdapter.getUserName();
        dbAdapter.close();

        // The attachment row appears only when a mode was supplied.
        if (!status.equalsIgnoreCase("")) {
            line_doc.setVisibility(View.VISIBLE);
        }
        // First refresh, with no picks; in F mode it fills the list from the forwarded
        // attachments.
        refreshAttachments(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_inbox; onPrepareOptionsMenu then hides everything except send.
        getMenuInflater().inflate(R.menu.menu_inbox, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Resets every static recipient value and list so the next compose screen starts empty, then
     * releases MessageDialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        varToMailList = "";
        varCCMailList = "";
        varBCCMailList = "";
        fk_EmpGLCode_To = "";
        fk_EmpGLCode_CC = "";
        fk_EmpGLCode_BCC = "";
        toNames = "";
        ccNames = "";
        bccNames = "";
        toEmpCodes = "";
        ccEmpCodes = "";
        bccEmpCodes = "";
        if (toRecipients != null && toRecipients.size() > 0)
            toRecipients.clear();
        if (ccRecipients != null && ccRecipients.size() > 0)
            ccRecipients.clear();
        if (bccRecipients != null && bccRecipients.size() > 0)
            bccRecipients.clear();
        MessageDialog.release();
    }

    /**
     * Send checks the recipients first, then the subject. An empty subject asks for confirmation
     * and sends from the dialog's SEND button; a non-empty subject sends at once, so each tap
     * leads to at most one sendMail call. Reply, reply-all and forward are consumed without doing
     * anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_send:
                boolean isAnyReceived;
                // Captures the last-refreshed name and path for the dialog lambda; sendMail passes
                // them on as the arguments of SendMailTask.execute.
                String fileNameToSend = fileName, filePathToSend = filePath;
                // Blocks sending when the To label shows only its bare "To:" prefix, with or
                // without a trailing space, together with the StringUtils.matches test.
                if (!StringUtils.matches("", StringUtils.getText(text_to), "")
                        && (StringUtils.textEquals(text_to, "To: ") || StringUtils.textEquals(text_to, "To:"))) {
                    new MessageDialog(MessageComposeActivity.this, "Please select any one recipient", MessageType.redStyle).show();
                    isAnyReceived = false;
                } else {
                    isAnyReceived = true;
                }
                if (isAnyReceived) {
                    if (edtsub.getText().toString().trim().equalsIgnoreCase("")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(MessageComposeActivity.this, R.style.AppCompatAlertDialogStyle);
                        String Message = "There's no text in the message subject.";
                        dialog.setMessage(Message);
                        DialogInterface.OnClickListener yes = (dialog1, which) -> sendMail(fileNameToSend, filePathToSend);
                        dialog.setPositiveButton("SEND", yes);
                        DialogInterface.OnClickListener no = null;
                        dialog.setNegativeButton("CANCEL", no);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
                if (isAnyReceived) {
                    if (!edtsub.getText().toString().trim().equalsIgnoreCase(""))
                        sendMail(fileNameToSend, filePathToSend);
                }
                break;
            case R.id.action_forward:
            case R.id.action_reply:
            case R.id.action_replyall:
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.action_send);
        item.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_action_content_send));
        item.setVisible(true);
        menu.findItem(R.id.action_websearch).setVisible(false);
        StringUtils.setItemsVisible(menu, R.id.action_websearch1, false, R.id.action_reply, false);
        StringUtils.setItemsVisible(menu, R.id.action_replyall, false, R.id.action_forward, false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Copies the editors and checkboxes into fields and turns the subject and body from HTML
     * markup into plain text. It starts SendMailTask only when both network checks pass; otherwise
     * it shows the Wi-Fi message.
     */
    private void sendMail(String fileNameToSend, String filePathToSend) {
        subject = StringUtils.getText(edtsub);
        body = StringUtils.getText(editMsj);
        CheckBox checkSMSAlert = findViewById(R.id.checkSMSAlert);
        if (checkSMSAlert.isChecked()) {
            isReceiveSmsAlert = "Y";
        } else {
            isReceiveSmsAlert = "N";
        }
        CheckBox checkPri = findViewById(R.id.checkPri);
        if (checkPri.isChecked()) {
            priority = "Y";
        } else {
            priority = "N";
        }
        boolean isProcess = false;
        try {
            // Html.fromHtml drops tags and decodes entities, so a body typed as "a &amp; b" is
            // sent as "a & b". If the conversion throws, the raw text stays in place.
            body = Html.fromHtml(body).toString();
            subject = Html.fromHtml(subject).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both WebServiceHelper.isNetworkAvailable and NetworkUtils.isConnected must pass; an
            // exception from either counts as offline.
            if (WebServiceHelper.isNetworkAvailable(MessageComposeActivity.this)) {
                if (NetworkUtils.isConnected()) {
                    isProcess = true;
                }
            }
        } catch (Exception ex11) {
            ex11.printStackTrace();
        }
        StringUtils.logFlag("--->", isProcess, 5, "isProcess internet");
        if (isProcess) {
            try {
                new SendMailTask(this).execute(fileNameToSend, filePathToSend);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            String strFailed = getString(R.string.MsgWiFi);
            MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, strFailed, MessageType.redStyle);
            dialog.show();
        }
    }

    /**
     * Rebuilds filePaths, fileNames and fileChecks in this order: forwarded attachments on the
     * first load in F mode, then filteredPaths, then new photo picks, then new document picks. It
     * then recomputes totalMb and binds the lists to the RecyclerView.
     */
    private void refreshAttachments(ArrayList<String> photoPaths, ArrayList<String> fileList) {
        fileNames.clear();
        filePaths.clear();
        fileChecks.clear();
        if (isLoadFirstTime) {
            // Forwarded entries come from MessageComposeDetailActivity.attachmentList, which must
            // be filled before this screen loads. The flag is cleared only when that list has
            // entries, so an empty list is read again on every refresh.
            if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("F")) {
                if (MessageComposeDetailActivity.attachmentList != null && MessageComposeDetailActivity.attachmentList.size() > 0) {
                    for (int i = 0; i < MessageComposeDetailActivity.attachmentList.size(); i++) {
                        filePaths.add(MessageComposeDetailActivity.attachmentList.get(i).getVarSourceFilePath());
                        fileNames.add(MessageComposeDetailActivity.attachmentList.get(i).getVarSourceFileName());
                    }
                    isLoadFirstTime = false;
                }
            }
        }
        filePaths.addAll(filteredPaths);
        // Picked files use their full path as the name; AttachmentAdapter shows only the part
        // after the last slash.
        fileNames.addAll(filteredPaths);
        if (photoPaths != null) {
            filePaths.addAll(photoPaths);
            fileNames.addAll(photoPaths);
        }
        if (fileList != null) {
            filePaths.addAll(fileList);
            fileNames.addAll(fileList);
        }
        totalMb = 0;
        for (int j = 0; j < filePaths.size(); j++) {
            // Every entry starts checked, and filePath and fileName keep the last entry's values
            // after the loop.
            fileChecks.add(j, "Y");
            filePath = filePaths.get(j);
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            new StringBuilder().append("::::").append(filePath).append("::::").append(fileName).toString();
            long fileSizeInBytes = new File(filePath).length();
            // Integer division rounds down for each file. A 2,500-byte file adds 2, a 900-byte
            // file adds 0, and a path with no local file, such as a URL, has length 0 and adds
            // nothing.
            long fileSizeInKB = fileSizeInBytes / 1024;
            if (fileSizeInKB > 0) {
                totalMb = totalMb + fileSizeInKB;
            }
            new StringBuilder().append(":::").append(totalMb).toString();
        }

        final RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        DefaultItemAnimator mAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(mAnimator);
        // The one-span staggered manager replaces the linear manager set above, and it is the
        // layout in effect.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(1, 1);
        mStaggeredLayoutManager.setGapStrategy(2);

        recyclerView.setLayoutManager(mStaggeredLayoutManager);
        // The adapter gets the activity's own lists, so deletions in the adapter change what
        // SendMailTask uploads.
        if (filePaths != null && filePaths.size() > 0) {
            final RecyclerView.Adapter mAdapter = new AttachmentAdapter(filePaths, fileNames);
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Sends the mail off the main thread. doInBackground reloads settings from the database,
     * uploads local attachments under timestamped names, builds the attachment JSON and the mail
     * JSON, posts both and reduces the outcome to one status string. onPostExecute passes that
     * status, the last upload reply and the server message to showSendResult. The activity is held
     * through a weak reference, so it can be collected once the screen is gone.
     */
    static class SendMailTask extends AsyncTask<String, Void, String> {

        private ProgressDialog dialog1;
        /**
         * result starts as "done" and holds the latest upload reply; with no uploads it stays
         * "done", so the attachment JSON is still built. return_msg keeps the server's Message
         * text.
         */
        private String result = "done", return_msg = "";
        /**
         * One upload reply per uploaded file, checked after the loop so that any reply other than
         * "done" fails the send.
         */
        private ArrayList<String> isUploaded = new ArrayList<>();
        WeakReference<MessageComposeActivity> activityRef;

        SendMailTask(MessageComposeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            // A non-cancelable progress dialog stays up until onPostExecute.
            dialog1 = new ProgressDialog(activityRef.get());
            dialog1.setMessage(activityRef.get().getString(R.string.json_wait_msg));
            dialog1.setCancelable(false);
            dialog1.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                // The database is read here on the worker thread, and the adapter is closed before
                // any network work starts.
                activityRef.get().dbAdapter.open();
                activityRef.get().domainLink = activityRef.get().dbAdapter.getLableName(AppConstants.defaultDomainLink);
                activityRef.get().rootPath = activityRef.get().dbAdapter.getLableName(AppConstants.mailRootPath);
                activityRef.get().userName = activityRef.get().dbAdapter.getUserName();
                int fk_EmpGlCode_Login = activityRef.get().dbAdapter.getFkEmpGlCode();
                String varNameOfCompany = activityRef.get().dbAdapter.getClientName();
                activityRef.get().dbAdapter.close();
                boolean isFileSizeOk = true;
                boolean isFileUpload = true;
                boolean isSubmitted = true;
                JSONArray jsonArrayFile = new JSONArray();
                JSONObject finalJsonObjectFile = new JSONObject();
                if (activityRef.get().filePaths != null && activityRef.get().filePaths.size() > 0) {
                    try {
                        // Checked against AppConstants.maxBytes before any upload. Over the limit,
                        // nothing is uploaded, isUploaded stays empty and the task ends with
                        // SIZEERROR.
                        if (activityRef.get().totalMb >= AppConstants.maxBytes) {
                            isFileSizeOk = false;
                        } else {
                            //for upload
                            activityRef.get().listFileNamePath.clear();
                            boolean isUploadItemFlag = false;
                            for (int k = 0; k < activityRef.get().filePaths.size(); k++) {
                                FileNamePath itemFileName = new FileNamePath();
                                String path = activityRef.get().filePaths.get(k);
                                String filenameExt = path.substring(path.lastIndexOf("/") + 1);

                                File file = new File(path);
                                new StringBuilder().append("FileName:").append(file.getName()).toString();
                                new StringBuilder().append("FileExt:").append(WebServiceHelper.getExtension(file)).toString();
                                String fileNameForSave = activityRef.get().fileNames.get(k);
                                // Sleeps one second per attachment before naming it.
                                Thread.sleep(1000);
                                String fileName_WithoutExt = WebServiceHelper.getNameWithoutExtension(file);
                                String fileExt = WebServiceHelper.getExtension(file);
                                // The stored name is the base name, an underscore, the current
                                // milliseconds, then the extension from
                                // WebServiceHelper.getExtension appended directly, so two files
                                // with the same name get different stored names.
                                String timeStampFileName = fileName_WithoutExt + "_" + System.currentTimeMillis() + "" + fileExt;
                                new StringBuilder().append("timeStampFileName:").append(timeStampFileName).toString();
                                // only files that are not already on the server get uploaded
                                if (!(path.contains("http://") || path.contains("https://"))
                                        || (!path.contains("http://") && !path.contains("https://")
                                        && activityRef.get().fileChecks.get(k).equalsIgnoreCase("Y"))) {
                                    // A local path is uploaded and recorded with its original and
                                    // stored names; a path with an http or https scheme is not
                                    // uploaded.
                                    result = WebServiceHelper.uploadFile(activityRef.get(), timeStampFileName, path, activityRef.get().domainLink, activityRef.get().userName, fk_EmpGlCode_Login, varNameOfCompany, activityRef.get().rootPath);
                                    isUploaded.add(result);
                                    isUploadItemFlag = true;
                                    itemFileName.setFileNameOri(filenameExt);
                                    itemFileName.setFileNameWithTime(timeStampFileName);
                                    activityRef.get().listFileNamePath.add(itemFileName);
                                }
                                // Once any item in this loop has been uploaded, the flag stays
                                // true. Until then, each item is listed under its display name,
                                // with the last path segment as its stored name; this covers
                                // forwarded attachments that come before local ones.
                                if (!isUploadItemFlag) {
                                    itemFileName.setFileNameOri(fileNameForSave);
                                    itemFileName.setFileNameWithTime(filenameExt);
                                    activityRef.get().listFileNamePath.add(itemFileName);
                                }
                            }
                            //final json generate after upload
                            if (result.equalsIgnoreCase("Done")) {
                                try {
                                    for (int m = 0; m < activityRef.get().listFileNamePath.size(); m++) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("fileName", "" + activityRef.get().listFileNamePath.get(m).getFileNameOri());
                                        jsonObject.put("fileNameTimeStamps", "" + activityRef.get().listFileNamePath.get(m).getFileNameWithTime());
                                        jsonArrayFile.put(jsonObject);
                                        // The result has the shape
                                        // {"jsonFile":[{"fileName":...,"fileNameTimeStamps":...},
                                        // ...]}. With no attachments, finalJsonObjectFile stays {}
                                        // and is sent that way.
                                        finalJsonObjectFile.put("jsonFile", jsonArrayFile);
                                    }
                                    new StringBuilder().append("->").append(finalJsonObjectFile.toString()).toString();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                isFileUpload = false;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        isFileUpload = false;
                    }
                }

                //after upload send mail
                try {
                    if (activityRef.get().filePaths != null && activityRef.get().filePaths.size() > 0) {
                        // one failed upload marks the whole attachment set as failed
                        for (int i = 0; i < isUploaded.size(); i++) {
                            if (!isUploaded.get(i).equalsIgnoreCase("done")) {
                                isSubmitted = false;
                                break;
                            }
                        }
                    }
                    // if even one file is not uploaded. show alert to user.
                    if (!isSubmitted) {
                        return "FALSE";
                    }
                    // total attachment size is over the limit
                    else if (!isFileSizeOk) {
                        return "SIZEERROR";
                    }
                    // upload did not complete
                    else if (!isFileUpload) {
                        return "UPLOADERROR";
                    }

                    if (activityRef.get().enquiryGlCode.equalsIgnoreCase("")) {
                        activityRef.get().enquiryGlCode = "0";
                    }

                    //json get to web service
                    String url = "https://services.example/MobileWebService/MobileToWebSync.asmx";
                    String method = "MB_InsertUpdateMailMaster";
                    url = url + "/" + method;
                    //encoding
                    String toEmpCodes = URLEncoder.encode(MessageComposeActivity.toEmpCodes, "UTF-8");
                    String toNames = URLEncoder.encode(MessageComposeActivity.toNames, "UTF-8");
                    String ccEmpCodes = URLEncoder.encode(MessageComposeActivity.ccEmpCodes, "UTF-8");
                    String ccNames = URLEncoder.encode(MessageComposeActivity.ccNames, "UTF-8");
                    String bccEmpCodes = URLEncoder.encode(MessageComposeActivity.bccEmpCodes, "UTF-8");
                    String bccNames = URLEncoder.encode(MessageComposeActivity.bccNames, "UTF-8");
                    activityRef.get().subject = URLEncoder.encode(activityRef.get().subject, "UTF-8");
                    activityRef.get().body = URLEncoder.encode(activityRef.get().body, "UTF-8");

                    new StringBuilder().append("-->").append(url).toString();
                    WebServiceHelper.params.clear();
                    WebServiceHelper.params.put("fk_EmpGLCode", "" + fk_EmpGlCode_Login);
                    WebServiceHelper.params.put("varClientName", "" + varNameOfCompany);
                    WebServiceHelper.params.put("varToEmpGlCode", "" + toEmpCodes);
                    WebServiceHelper.params.put("varToMailList", "" + toNames);
                    WebServiceHelper.params.put("varCCEmpGlCode", "" + ccEmpCodes);
                    WebServiceHelper.params.put("varCCMailList", "" + ccNames);
                    // BCC codes and names are sent under the varTO_CC keys.
                    WebServiceHelper.params.put("varTO_CCEmpGlCode", "" + bccEmpCodes);
                    WebServiceHelper.params.put("varTO_CCMailList", "" + bccNames);
                    WebServiceHelper.params.put("varSubject", "" + activityRef.get().subject);
                    WebServiceHelper.params.put("varBodyMsg", "" + activityRef.get().body);
                    WebServiceHelper.params.put("chrStatus", "" + activityRef.get().status);
                    WebServiceHelper.params.put("fk_MailGlCode", "" + activityRef.get().enquiryGlCode);
                    WebServiceHelper.params.put("chrSMSAlert", "" + activityRef.get().isReceiveSmsAlert);
                    WebServiceHelper.params.put("chrMsgPriority", "" + activityRef.get().priority);

                    JSONArray jsonArray = new JSONArray();
                    JSONObject finalJsonObject = new JSONObject();
                    JSONObject jsonObject1;
                    try {
                        jsonObject1 = new JSONObject();
                        jsonObject1.put("fk_EmpGLCode", "" + fk_EmpGlCode_Login);
                        jsonObject1.put("varClientName", "" + varNameOfCompany);
                        jsonObject1.put("varToEmpGlCode", "" + toEmpCodes);
                        jsonObject1.put("varToMailList", "" + toNames);
                        jsonObject1.put("varCCEmpGlCode", "" + ccEmpCodes);
                        jsonObject1.put("varCCMailList", "" + ccNames);
                        jsonObject1.put("varTO_CCEmpGlCode", "" + bccEmpCodes);
                        jsonObject1.put("varTO_CCMailList", "" + bccNames);
                        jsonObject1.put("varSubject", "" + activityRef.get().subject);
                        jsonObject1.put("varBodyMsg", "" + activityRef.get().body);
                        jsonObject1.put("chrStatus", "" + activityRef.get().status);
                        jsonObject1.put("fk_MailGlCode", "" + activityRef.get().enquiryGlCode);
                        jsonObject1.put("chrSMSAlert", "" + activityRef.get().isReceiveSmsAlert);
                        jsonObject1.put("chrMsgPriority", "" + activityRef.get().priority);
                        jsonObject1.put("userName", "" + activityRef.get().userName);
                        jsonArray.put(jsonObject1);
                        // The mail JSON has the shape {"jsonInBox":[{...}]}, a single object
                        // holding the fields above plus userName.
                        finalJsonObject.put("jsonInBox", jsonArray);
                        new StringBuilder().append("-->jsonInBox").append(finalJsonObject.toString()).toString();
                    } catch (Exception ex) {
                        new StringBuilder().append("").append(ex.getMessage()).toString();
                        ex.printStackTrace();
                    }

                    WebServiceHelper.params.clear();
                    // These are the parameters callService receives: login code, client name, mail
                    // JSON, domain link, attachment JSON and root path.
                    WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + fk_EmpGlCode_Login);
                    WebServiceHelper.params.put("varClientName", varNameOfCompany);
                    WebServiceHelper.params.put("JsonDataString", "" + finalJsonObject.toString());
                    WebServiceHelper.params.put("varDefaultDomainLink", activityRef.get().domainLink);
                    WebServiceHelper.params.put("JsonAttachedFileList", "" + finalJsonObjectFile.toString());
                    WebServiceHelper.params.put("varMailRootPath", activityRef.get().rootPath);
                    String json = WebServiceHelper.callService(activityRef.get(), url);
                    if (!json.equalsIgnoreCase("")) {
                        boolean isValid = false;
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            // Each element of Status overwrites isValid and Message, so the last
                            // one decides. Example: [{isValid:true},{isValid:false,Message:"x"}]
                            // returns notdone with return_msg "x"; an empty array also gives
                            // notdone.
                            JSONArray status = jsonObject.optJSONArray("Status");
                            if (status != null) {
                                for (int temp = 0; temp < status.length(); temp++) {
                                    JSONObject jsonObjI = status.optJSONObject(temp);
                                    isValid = jsonObjI.optBoolean("isValid");
                                    return_msg = jsonObjI.optString("Message");
                                }
                                if (isValid) {
                                    return "done";
                                } else {
                                    return "notdone";
                                }
                            } else {
                                return "notdone";
                            }
                        } catch (Exception e) {
                            WebServiceHelper.log(Log.WARN, "error parse json", "--->" + e.getMessage());
                            return "ERROR";
                        }
                    } else {
                        // An empty reply, a parse failure and any exception all map to ERROR.
                        return "ERROR";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "ERROR";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "ERROR";
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Dismisses the progress dialog, then reports only if the activity still exists.
            if (dialog1 != null && dialog1.isShowing())
                dialog1.dismiss();
            MessageComposeActivity activity = activityRef.get();
            if (activity != null)
                activity.showSendResult(file_url, result, return_msg);
        }

    }

    //Recycler Attachment Adapter
    private class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

        /**
         * These are the activity's own fileNames and filePaths list objects, so removals here
         * change the activity's lists directly.
         */
        private final ArrayList<String> names;
        private final ArrayList<String> paths;

        AttachmentAdapter(ArrayList<String> paths, ArrayList<String> filenames) {
            this.paths = paths;
            this.names = filenames;
        }

        @Override
        public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemAttachment = StringUtils.inflate(parent, R.layout.item_layout_attachment, parent, false);
            return new AttachmentViewHolder(itemAttachment);
        }

        @Override
        public int getItemCount() {
            // The count follows paths; names and fileChecks must be the same size, because one
            // position indexes all three.
            return paths.size();
        }

        @Override
        public void onBindViewHolder(AttachmentViewHolder holder, final int position) {
            // The last segment of the path is used to open the file, while the shown name comes
            // from names, which can differ for forwarded items.
            final String filePath = paths.get(position);
            String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
            String filenameDisplay = names.get(position);
            filenameDisplay = filenameDisplay.substring(filenameDisplay.lastIndexOf("/") + 1);
            holder.fileNameView.setText(filenameDisplay);

            final String fileName = filename;
            // In F mode, tapping a name downloads and opens the file, but only when its path
            // matches an entry in the forwarded attachment list; picked local files have no match.
            if (!status.equalsIgnoreCase("")) {
                if (status.equalsIgnoreCase("F")) {
                    holder.fileNameView.setOnClickListener(v -> {
                        if (MessageComposeDetailActivity.attachmentList != null && MessageComposeDetailActivity.attachmentList.size() > 0) {
                            for (int i = 0; i < MessageComposeDetailActivity.attachmentList.size(); i++) {
                                String tempPath = MessageComposeDetailActivity.attachmentList.get(i).getVarSourceFilePath();
                                if (filePath.equalsIgnoreCase(tempPath)) {
                                    openAttachment(tempPath, fileName);
                                }
                            }
                        }
                    });
                }
            }

            // Removes the item at this row's bound position from all three lists. totalMb is
            // lowered before the path is removed because the size is read from that path; a
            // 3,072-byte file subtracts 3. notifyDataSetChanged rebinds every row, so later rows
            // pick up their shifted positions.
            holder.deleteButton.setOnClickListener(v -> {
                fileChecks.remove(position);
                names.remove(position);
                totalMb = totalMb - new File(paths.get(position)).length() / 1024;
                paths.remove(position);
                notifyDataSetChanged();
            });
        }

        public class AttachmentViewHolder extends RecyclerView.ViewHolder {
            TextView fileNameView;
            ImageView deleteButton;

            public AttachmentViewHolder(View itemView) {
                super(itemView);
                fileNameView = itemView.findViewById(R.id.fileName);
                deleteButton = itemView.findViewById(R.id.imageDelete);
            }
        }
    }

    //Open Attachment
    private void openAttachment(String filePath, String fileName) {
        // Needs a non-empty name and path and the same two network checks as sendMail before
        // DownloadFileTask starts; otherwise it shows File not Found or the Wi-Fi message.
        if (!fileName.equalsIgnoreCase("") && !filePath.equalsIgnoreCase("")) {
            boolean isProcess = false;
            try {
                if (WebServiceHelper.isNetworkAvailable(MessageComposeActivity.this)) {
                    if (NetworkUtils.isConnected()) {
                        isProcess = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            StringUtils.logFlag("--->", isProcess, 5, "isProcess internet");
            if (isProcess) {
                try {
                    new DownloadFileTask(this).execute(filePath, fileName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                String strFailed = getString(R.string.MsgWiFi);
                MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, strFailed, MessageType.redStyle);
                dialog.show();
            }
        } else {
            MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, "File not Found", MessageType.redStyle);
            dialog.show();
        }
    }

    //Download File And Display
    private static class DownloadFileTask extends AsyncTask<String, Integer, String> {
        /**
         * Downloads one file into the inbox folder from AppConstants.getInboxPath and then opens
         * the saved copy in another app through FileProvider. The activity is held through a weak
         * reference.
         */
        WeakReference<MessageComposeActivity> activityRef;
        private ProgressDialog dialog;
        /**
         * fileURL and fileName are kept for onPostExecute, which chooses the viewer and MIME type
         * from them; file is where the download was written.
         */
        String fileURL = "", fileName = "";
        private File file;

        DownloadFileTask(MessageComposeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activityRef.get());
            dialog.setMessage(activityRef.get().getString(R.string.downloadfile_msg));
            dialog.setCancelable(false);
            dialog.show();
        }

        /**
         * url first holds the local target path and is then reused as the result: "done" after a
         * full read, the HTTP status text, an exception's text, or null when cancelled.
         */
        @Override
        protected String doInBackground(String... args) {
            InputStream input = null;
            HttpURLConnection connection = null;
            String url = "";
            FileOutputStream output = null;
            new StringBuilder().append("").append(args[0]).append("").append(args[1]).toString();
            try {
                fileName = args[1];
                fileURL = args[0];
                // Spaces are percent-encoded before the address goes through ServerConfig.resolve;
                // other characters are left as they are.
                fileURL = fileURL.replaceAll(" ", "%20");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            url = AppConstants.getInboxPath(activityRef.get()) + "/" + args[1];
            StringUtils.concat("", url);
            try {
                File filePath = new File(AppConstants.getInboxPath(activityRef.get()));
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                File temp_file = new File(url);
                // If a file with that name already exists, the download goes to the name with a
                // leading underscore. Example: with inbox/a.pdf present, it is saved as
                // inbox/_a.pdf; an existing _a.pdf is overwritten, because FileOutputStream
                // truncates.
                if (temp_file.exists())
                    url = AppConstants.getInboxPath(activityRef.get()) + "/_" + args[1];
                file = new File(url);

                java.net.URL url1 = new URL(unnamed.ServerConfig.resolve(fileURL));
                connection = (HttpURLConnection) url1.openConnection();
                connection.connect();

                // Any status other than 200 leaves url holding the status line, which
                // onPostExecute treats as a failure.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    url = "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                } else {
                    // getContentLength returns -1 when the server sends no length.
                    int fileLength = connection.getContentLength();
                    input = connection.getInputStream();
                    output = new FileOutputStream(url);

                    byte data[] = new byte[4096];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        if (isCancelled()) {
                            input.close();
                            url = null;
                            break;
                        }
                        total += count;
                        // A percentage is published only when the server reports a length; 8,192
                        // of 16,384 bytes gives 50.
                        if (fileLength > 0)
                            publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }
                    // count is -1 only when the stream was read to its end, so a cancelled
                    // download never reports done.
                    if (count == -1) {
                        url = "done";
                    }
                }
            } catch (Exception e) {
                url = e.toString();
            } finally {
                // The streams and the connection are released on every path, including after an
                // exception.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return url;
        }

        @Override
        protected void onPostExecute(String url) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            // On done, the file opens only if the extension of fileName passes
            // isSupportedExtension. The MIME type comes from the URL's extension with its first
            // character removed. The FileProvider authority is the package name plus ".provider",
            // which must match the provider declared in the manifest.
            if (url.equalsIgnoreCase("done")) {
                final String fileExt = WebServiceHelper.getFileExtension(fileName);
                if (WebServiceHelper.isSupportedExtension(fileExt)) {
                    try {
                        MimeTypeMap myMime = MimeTypeMap.getSingleton();
                        String mimeType = myMime.getMimeTypeFromExtension(Objects.requireNonNull(WebServiceHelper.getUrlExtension(fileURL)).substring(1));
                        Intent newIntent = new Intent(Intent.ACTION_VIEW);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.setDataAndType(FileProvider.getUriForFile(activityRef.get(),
                                activityRef.get().getApplicationContext()
                                        .getPackageName() + ".provider", file), mimeType);
                        // Grants read permission on the content URI so the receiving app can open
                        // the file.
                        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activityRef.get().startActivity(newIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        StringUtils.showMessage(activityRef.get(), activityRef.get().getString(R.string.file_not_supported), MessageType.redStyle);
                    }
                } else {
                    StringUtils.showMessage(activityRef.get(), activityRef.get().getString(R.string.file_not_supported), MessageType.redStyle);
                }
            } else {
                StringUtils.concat("", url);
                StringUtils.showMessage(activityRef.get(), activityRef.get().getString(R.string.please_try_again), MessageType.redStyle);
            }
        }
    }

    /**
     * Maps SendMailTask's status to a dialog. done shows success and finishes the screen on OK;
     * UPLOADERROR shows the last upload reply; ERROR or notdone shows the server message or a
     * fallback string; SIZEERROR and FALSE show fixed texts; anything else asks the user to try
     * again. Comparisons ignore case, so the task's "notdone" matches NOTDONE.
     */
    private void showSendResult(String file_url, String result, String return_msg) {
        if (!file_url.equalsIgnoreCase("") && file_url.equalsIgnoreCase("done")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(MessageComposeActivity.this, R.style.AppCompatAlertDialogStyle);
            String strUserAsigned = "Mail sent successfully";
            dialog.setMessage(strUserAsigned);
            DialogInterface.OnClickListener onClickListener = (dialogInterface, i) -> finish();
            String Ok = "OK";
            dialog.setPositiveButton(Ok, onClickListener);
            dialog.setCancelable(false);
            dialog.show();
        } else if (file_url.equalsIgnoreCase("UPLOADERROR")) {
            // A reply containing the connection-failure text is replaced with the
            // visit_insert_success_not string.
            if (result.contains("104: failed to connect")) {
                result = getResources().getString(R.string.visit_insert_success_not);
            }
            MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, result, MessageType.redStyle);
            dialog.show();
        } else if (file_url.equalsIgnoreCase("ERROR") || file_url.equalsIgnoreCase("NOTDONE")) {
            // An empty server message falls back to the same string resource.
            if (return_msg.equalsIgnoreCase("")) {
                return_msg = getResources().getString(R.string.visit_insert_success_not);
            }
            MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, return_msg, MessageType.redStyle);
            dialog.show();
        } else if (file_url.equalsIgnoreCase("SIZEERROR")) {
            MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, "Upload limit is 25MB", MessageType.redStyle);
            dialog.show();
        } else if (file_url.equalsIgnoreCase("FALSE")) {
            MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, "All files not uploaded. Please try again.", MessageType.redStyle);
            dialog.show();
        } else {
            MessageDialog dialog = new MessageDialog(MessageComposeActivity.this, "Please try again", MessageType.redStyle);
            dialog.show();
        }
    }

    /**
     * Only the body editor is affected. During a gesture, the parent may not intercept touches, so
     * scrolling inside the editor is not taken over by an enclosing scroll container; ACTION_UP
     * gives control back. Returning false lets the editor still handle the event for the cursor
     * and selection.
     */
    public static boolean handleEditorTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.editMsj) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Masking drops the pointer-index bits, so multi-touch events are compared by their
            // action alone.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

}
