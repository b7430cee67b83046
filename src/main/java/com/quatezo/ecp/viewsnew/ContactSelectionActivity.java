/*
 * Lets the user review and trim one recipient list (To, Cc or Bcc) of the compose screen before it
 * is saved back. onCreate copies that compose list into selectedItems, and SelectedContactAdapter
 * shows it with a delete icon per row. The Add Contact button writes the selection into the
 * compose list, keeps a snapshot of the old one, and opens MailSenderDetailActivity with request
 * code 1. onActivityResult then either closes this screen with "Y" or restores the snapshot. The
 * btnCancleView button writes the selection together with its joined name and code strings; back
 * and home close with "N" and write nothing.
 */
package com.quatezo.ecp.viewsnew;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.ModelDevision;

import java.util.ArrayList;

import unnamed.StringUtils2;
import unnamed.MessageDialog;

/**
 * Edits one recipient list of the compose screen, chosen by the "isFor" extra ("TO", "CC" or
 * "BCC", compared without case). It works on the static lists MessageComposeActivity.toRecipients,
 * ccRecipients and bccRecipients, so any change made here is seen by the compose screen with no
 * result data passed back.
 */
public class ContactSelectionActivity extends AppCompatActivity {

    /**
     * Working copy shown by the adapter, which reads this field directly, so every change must be
     * followed by notifyDataSetChanged. It is filled in onCreate and is a separate list from the
     * compose lists, so row deletes reach the compose screen only when a button writes the list
     * back.
     */
    public ArrayList<ModelDevision> selectedItems = new ArrayList<>();
    public SelectedContactAdapter adapter;
    public ListView listView;
    /**
     * Set from the "isFor" extra in onCreate and dereferenced there right away, so the extra must
     * be present. A value matching none of TO, CC or BCC makes every branch below a no-op.
     */
    public String recipientType = "";

    // Copies of the compose lists taken before opening the sender detail screen
    public ArrayList<ModelDevision> previousToItems = new ArrayList<>();
    public ArrayList<ModelDevision> previousCcItems = new ArrayList<>();
    public ArrayList<ModelDevision> previousBccItems = new ArrayList<>();

    /**
     * One listener instance serves every row, so it has no position of its own. It resolves the
     * row at click time from the clicked icon's parent view, which means recycled rows never need
     * rebinding.
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The icon's parent is the row view, which getPositionForView maps to its adapter
            // index; for example, tapping the icon on the third row gives 2.
            final int position = listView.getPositionForView((View) view.getParent());
            StringUtils2.concat("-->", position);
            if (selectedItems != null && adapter != null && selectedItems.size()>0) {
                selectedItems.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Undoes the write made by the Add Contact button by restoring the snapshot taken just before
     * it. If that button was never pressed, the snapshot is still empty and the compose list ends
     * up cleared.
     */
    public final void updateComposeRecipients() {
        if (recipientType.equalsIgnoreCase("TO")) {
            MessageComposeActivity.toRecipients.clear();
            MessageComposeActivity.toRecipients.addAll(previousToItems);
        } else if (recipientType.equalsIgnoreCase("CC")) {
            MessageComposeActivity.ccRecipients.clear();
            MessageComposeActivity.ccRecipients.addAll(previousCcItems);
        } else if (recipientType.equalsIgnoreCase("BCC")) {
            MessageComposeActivity.bccRecipients.clear();
            MessageComposeActivity.bccRecipients.addAll(previousBccItems);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used by the Add Contact button when it opens the sender detail
        // screen.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK is expected to carry extras, since data and its bundle are
                // dereferenced without a check.
                Bundle b = data.getExtras();
                String isHaveResult = b.getString("isHaveResult");
                String isFor = b.getString("isFor");
                if (isHaveResult != null && isFor != null) {
                    // Only "Y", in any case, keeps the selection already written to the compose
                    // list and closes this screen as well; any other value rolls the list back. If
                    // either extra is missing, nothing happens, and the compose list keeps the
                    // written selection while this screen stays open.
                    if (!isHaveResult.equalsIgnoreCase("") && isHaveResult.equalsIgnoreCase("Y")) {
                        finishWithResult("Y");
                    } else {
                        updateComposeRecipients();
                    }
                }
            } else {
                // A cancelled detail screen, or any other result code, restores the snapshot.
                updateComposeRecipients();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is still RESULT_OK, but with "N"; any rows deleted here are dropped, because
        // selectedItems is never written to the compose list.
        finishWithResult("N");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_contact_select);

        // Assumes the theme provides an action bar; getSupportActionBar returns null otherwise.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
        actionBar.setTitle("Add Recipient");

        Intent intent = getIntent();
        recipientType = intent.getStringExtra("isFor");

        // Initialize ListView
        listView = (ListView) findViewById(R.id.listView3);

        // Set an empty view for when the list is empty
        TextView emptyView = (TextView) findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        TextView title = (TextView) findViewById(R.id.txtDrVisitDate);
        title.setText(getString(R.string.employee_selection));

        // Add Contact Button
        findViewById(R.id.btnAddContact).setOnClickListener(v -> {
            // Snapshots the compose list before replacing it with the current selection, so the
            // detail screen sees the edited list. onActivityResult later keeps it or restores the
            // snapshot.
            if (selectedItems != null) {
                if (recipientType.equalsIgnoreCase("TO")) {
                    previousToItems.clear();
                    previousToItems.addAll(MessageComposeActivity.toRecipients);
                    MessageComposeActivity.toRecipients.clear();
                    MessageComposeActivity.toRecipients.addAll(selectedItems);
                } else if (recipientType.equalsIgnoreCase("CC")) {
                    previousCcItems.clear();
                    previousCcItems.addAll(MessageComposeActivity.ccRecipients);
                    MessageComposeActivity.ccRecipients.clear();
                    MessageComposeActivity.ccRecipients.addAll(selectedItems);
                } else if (recipientType.equalsIgnoreCase("BCC")) {
                    previousBccItems.clear();
                    previousBccItems.addAll(MessageComposeActivity.bccRecipients);
                    MessageComposeActivity.bccRecipients.clear();
                    MessageComposeActivity.bccRecipients.addAll(selectedItems);
                }
            }
            // The detail screen gets the same "isFor" type, and its reply is handled in
            // onActivityResult under request code 1.
            Intent arguments = new Intent(this, MailSenderDetailActivity.class);
            arguments.putExtra("isFor", StringUtils2.newBuilder("").append(recipientType).toString());
            startActivityForResult(arguments, 1);
        });

        // Cancel Button
        findViewById(R.id.btnCancleView).setOnClickListener(v -> {
            // With a non-empty selection, this rebuilds the comma-joined name and code strings and
            // the list for the type. With an empty selection (or no adapter yet), it clears all
            // three. Both paths close with "Y".
            if (selectedItems != null && adapter != null && selectedItems.size() > 0) {
                // The size is read once; the list is not changed inside the loop.
                int c = selectedItems.size();
                if (recipientType.equalsIgnoreCase("TO")) {
                    // The name string (toNames/ccNames/bccNames) and the code string
                    // (toEmpCodes/ccEmpCodes/bccEmpCodes) for the type are reset together. The loop
                    // below then starts from empty and does not append to a previous build.
                    if (!MessageComposeActivity.toNames.equalsIgnoreCase("")) {
                        MessageComposeActivity.toNames = "";
                        MessageComposeActivity.toEmpCodes = "";
                    }
                } else if (recipientType.equalsIgnoreCase("CC")) {
                    if (!MessageComposeActivity.ccNames.equalsIgnoreCase("")) {
                        MessageComposeActivity.ccNames = "";
                        MessageComposeActivity.ccEmpCodes = "";
                    }
                } else if (recipientType.equalsIgnoreCase("BCC")) {
                    if (!MessageComposeActivity.bccNames.equalsIgnoreCase("")) {
                        MessageComposeActivity.bccNames = "";
                        MessageComposeActivity.bccEmpCodes = "";
                    }
                }
                // The first item sets each string directly, and later ones append "," and then the
                // value. For names A, B, C the name string goes "A", "A,B", "A,B,C". The code
                // string is whatever StringUtils2.appendRecipient returns for the item and a
                // builder holding the previous string plus ",".
                for (int j = 0; j < c; j++) {
                    if (recipientType.equalsIgnoreCase("TO")) {
                        if (MessageComposeActivity.toNames.equalsIgnoreCase("")) {
                            MessageComposeActivity.toNames = selectedItems.get(j).getVarEmpName();
                            MessageComposeActivity.toEmpCodes = StringUtils2.appendRecipient(selectedItems.get(j), StringUtils2.newBuilder(""));
                        } else {
                            MessageComposeActivity.toNames = new StringBuilder().append(MessageComposeActivity.toNames).append(",").append(selectedItems.get(j).getVarEmpName()).toString();
                            MessageComposeActivity.toEmpCodes = StringUtils2.appendRecipient(selectedItems.get(j), new StringBuilder().append(MessageComposeActivity.toEmpCodes).append(","));
                        }
                    } else if (recipientType.equalsIgnoreCase("CC")) {
                        if (MessageComposeActivity.ccNames.equalsIgnoreCase("")) {
                            MessageComposeActivity.ccNames = selectedItems.get(j).getVarEmpName();
                            MessageComposeActivity.ccEmpCodes = StringUtils2.appendRecipient(selectedItems.get(j), StringUtils2.newBuilder(""));
                        } else {
                            MessageComposeActivity.ccNames = new StringBuilder().append(MessageComposeActivity.ccNames).append(",").append(selectedItems.get(j).getVarEmpName()).toString();
                            MessageComposeActivity.ccEmpCodes = StringUtils2.appendRecipient(selectedItems.get(j), new StringBuilder().append(MessageComposeActivity.ccEmpCodes).append(","));
                        }
                    } else if (recipientType.equalsIgnoreCase("BCC")) {
                        if (MessageComposeActivity.bccNames.equalsIgnoreCase("")) {
                            MessageComposeActivity.bccNames = selectedItems.get(j).getVarEmpName();
                            MessageComposeActivity.bccEmpCodes = StringUtils2.appendRecipient(selectedItems.get(j), StringUtils2.newBuilder(""));
                        } else {
                            MessageComposeActivity.bccNames = new StringBuilder().append(MessageComposeActivity.bccNames).append(",").append(selectedItems.get(j).getVarEmpName()).toString();
                            MessageComposeActivity.bccEmpCodes = StringUtils2.appendRecipient(selectedItems.get(j), new StringBuilder().append(MessageComposeActivity.bccEmpCodes).append(","));
                        }
                    }
                }
                // Written after the strings so the list and the strings describe the same
                // selection when the compose screen resumes.
                if (selectedItems != null) {
                    if (recipientType.equalsIgnoreCase("TO")) {
                        MessageComposeActivity.toRecipients.clear();
                        MessageComposeActivity.toRecipients.addAll(selectedItems);
                    } else if (recipientType.equalsIgnoreCase("CC")) {
                        MessageComposeActivity.ccRecipients.clear();
                        MessageComposeActivity.ccRecipients.addAll(selectedItems);
                    } else if (recipientType.equalsIgnoreCase("BCC")) {
                        MessageComposeActivity.bccRecipients.clear();
                        MessageComposeActivity.bccRecipients.addAll(selectedItems);
                    }
                }
                finishWithResult("Y");
            } else {
                // Removing every row and pressing this button empties the recipients of that type,
                // including both strings.
                if (selectedItems != null) {
                    if (recipientType.equalsIgnoreCase("TO")) {
                        MessageComposeActivity.toRecipients.clear();
                        MessageComposeActivity.toNames = "";
                        MessageComposeActivity.toEmpCodes = "";
                    } else if (recipientType.equalsIgnoreCase("CC")) {
                        MessageComposeActivity.ccRecipients.clear();
                        MessageComposeActivity.ccNames = "";
                        MessageComposeActivity.ccEmpCodes = "";
                    } else if (recipientType.equalsIgnoreCase("BCC")) {
                        MessageComposeActivity.bccRecipients.clear();
                        MessageComposeActivity.bccNames = "";
                        MessageComposeActivity.bccEmpCodes = "";
                    }
                }
                finishWithResult("Y");
            }
        });
        new StringBuilder().append("MessageComposeActivity.empitemsto ").append(MessageComposeActivity.toRecipients.size());
        new StringBuilder().append("MessageComposeActivity.empitemscc ").append(MessageComposeActivity.ccRecipients.size());
        StringUtils2.appendList(MessageComposeActivity.bccRecipients, new StringBuilder().append("MessageComposeActivity.empitemsbcc "));
        // Initialize adapter
        if (selectedItems != null) {
            // Cleared first so the copy always mirrors the compose list at creation time and never
            // piles up entries.
            selectedItems.clear();
            if (recipientType.equalsIgnoreCase("TO")) {
                selectedItems.addAll(MessageComposeActivity.toRecipients);
            } else if (recipientType.equalsIgnoreCase("CC")) {
                selectedItems.addAll(MessageComposeActivity.ccRecipients);
            } else if (recipientType.equalsIgnoreCase("BCC")) {
                selectedItems.addAll(MessageComposeActivity.bccRecipients);
            }
        }
        // Created only after selectedItems is filled, so the first layout pass already shows the
        // rows.
        adapter = new SelectedContactAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the working copy leaves the compose lists alone, because addAll copied the
        // entries into this separate list.
        if (selectedItems != null && selectedItems.size() > 0) {
            selectedItems.clear();
        }
        MessageDialog.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_send) {
            return true;
        } else if (id == android.R.id.home) {
            finishWithResult("N");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Always RESULT_OK. The "isHaveResult" extra carries the Y/N outcome, and "isFor" echoes the
     * type. This is the same pair of extras this activity's onActivityResult reads from the detail
     * screen.
     */
    public final void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("isHaveResult", result);
        intent.putExtra("isFor", recipientType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Adapter for Selected Contacts
    public class SelectedContactAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public SelectedContactAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counted from the live list, so a delete followed by notifyDataSetChanged shrinks the
            // view at once.
            return selectedItems.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the contact, so callers index selectedItems to get
            // the model.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Standard holder pattern: the child views are looked up once per inflated row and
            // reused through the tag on recycled rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_help_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.text_title);
                viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.line_help);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The text is built as "name | code |<b> designation</b>" and parsed as HTML, so only
            // the designation renders bold.
            String name = selectedItems.get(position).getVarEmpName() + " | "
                    + selectedItems.get(position).getVarEmpCode() + " |<b> "
                    + selectedItems.get(position).getVarDesiName() + "</b>";
            viewHolder.titleText.setText(Html.fromHtml(name));
            // Resets the base style on recycled views; the bold span from the HTML is not
            // affected.
            viewHolder.titleText.setTypeface(null, Typeface.NORMAL);
            viewHolder.deleteIcon.setImageDrawable(ContextCompat.getDrawable(ContactSelectionActivity.this, R.drawable.ic_action_delete));
            // The shared listener works out the position when clicked, so reassigning it here
            // costs nothing on recycled rows.
            viewHolder.deleteIcon.setOnClickListener(deleteClickListener);
            return convertView;
        }


    }

    /**
     * Caches the two child views of a row, stored as the row's tag by getView.
     */
    public static class ViewHolder {
        public TextView titleText;
        public ImageView deleteIcon;
    }
}
