/*
 * Shows one received or sent mail in read-only form, fetched from the mail web service, and opens
 * the composer to reply, reply to all or forward it. onCreate sets up the read-only compose
 * layout, reads CC and BCC visibility flags from the local database and starts MessageFetchTask in
 * VIEW mode. That task's onPostExecute fills the subject, body, recipient, sender and date views
 * from the first viewDetails entry and lists attachments from the static attachmentList. Reply
 * items rerun the fetch in RE or REALL mode and open MessageComposeActivity from replyDetails,
 * while forward quotes the displayed text through openComposer. The read button posts a status
 * through StatusUpdateTask, and an attachment icon downloads its file with FileDownloadTask and
 * opens it in a viewer; every network action first passes the same connectivity check.
 */
package com.quatezo.ecp.viewsnew;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.lstMailAttachmentDetail;
import com.quatezo.ecplibrary.models.lstMailViewDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AttachmentDeleteListener;
import unnamed.BitmapUtils;
import unnamed.InboxFragment;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.WebServiceHelper;

public class MessageComposeDetailActivity extends AppCompatActivity 
{
	/**
	 * Set in onCreate from the local label flags keyed MBBCC and MBCC; each decides whether its
	 * recipient row stays visible.
	 */
	public Boolean showBccFlag = false, showCcFlag = false;
	public TextView toText, ccText, bccText, senderText, dateText;
	public LinearLayout ccLayout, bccLayout, attachLayout1, attachLayout2;
	public View ccView;
	public ProgressDialog progressDialog;
	/**
	 * Mail code from the strMailCode extra, sent as strMailCode in every fetch query through
	 * getMailCode.
	 */
	public String mailCode;
	/**
	 * Mail id from the fk_MailGlCode extra, 0 when the extra is absent; sent to both web services
	 * and passed to the composer as mailGlcode.
	 */
	public int mailGlCode = 0;
	/**
	 * From the isPriority extra; "true" in any case shows the read and read-later buttons and
	 * hides reply, reply all and forward in the menu.
	 */
	public String priority;
	/**
	 * From the isflagView extra and sent unchanged as chrType in the VIEW request.
	 */
	public String flagView = "";
	public EditText subjectEdit, bodyEdit;
	/**
	 * Refreshed from the database by MessageFetchTask before each request and read back through
	 * getFkEmpGlCode when the query string is built.
	 */
	public int fkEmpGlCode = 0;
	/**
	 * Only the value "true" in any case lets the BCC list appear in the displayed mail.
	 */
	public String isSent = "";
	/**
	 * Rebuilt by a successful VIEW fetch; only the first entry is displayed and reused by
	 * openComposer.
	 */
	public ArrayList<lstMailViewDetail> viewDetails = new ArrayList<lstMailViewDetail>();
	/**
	 * Rebuilt by a successful RE or REALL fetch; only the first entry feeds the composer.
	 */
	public ArrayList<lstMailViewDetail> replyDetails = new ArrayList<lstMailViewDetail>();
	public DBAdapter dbAdapter;
	/**
	 * Paths returned by the photo and document pickers in onActivityResult; each result appends to
	 * it and nothing in this class clears it.
	 */
	public ArrayList<String> selectedFiles = new ArrayList<String>();
	/**
	 * After onActivityResult walks selectedFiles these hold the last path and its file name.
	 */
	public String currentFilePath = "", currentFileName = "";
	/**
	 * Static, so every instance of this activity shares it; a VIEW parse clears and refills it,
	 * and showAttachments and the row click handlers read it by index.
	 */
	public static ArrayList<lstMailAttachmentDetail> attachmentList = new ArrayList<lstMailAttachmentDetail>();
	/**
	 * Static recipient text shown by onActivityResult for request code 1; nothing in this class
	 * assigns them.
	 */
	public static String toRecipients = "", ccRecipients = "", bccRecipients = "";

	/**
	 * Every view the fetch results are written into is looked up here before loadMessage runs at
	 * the end, because MessageFetchTask.onPostExecute writes to these fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_compose);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		actionBar.setTitle("Message Detail");
		// All mail identity and mode values come from the launching intent; string extras stay
		// null when absent.
		this.mailGlCode = getIntent().getIntExtra("fk_MailGlCode",0);
		this.mailCode = getIntent().getStringExtra("strMailCode");
		this.priority = getIntent().getStringExtra("isPriority");
		this.flagView = getIntent().getStringExtra("isflagView");
		this.isSent = getIntent().getStringExtra("isSent");
		TextView title = (TextView) findViewById(R.id.txtName);
		title.setText("Read Message");

		dbAdapter = new DBAdapter(this);
		// The null check means a missing isPriority extra behaves like a normal mail and hides the
		// read buttons row.
		if(priority != null && priority.equalsIgnoreCase("true"))
		{
			((LinearLayout) findViewById(R.id.line_Buttons)).setVisibility(View.VISIBLE);
		}
		else
		{
			((LinearLayout) findViewById(R.id.line_Buttons)).setVisibility(View.GONE);
		}
		((LinearLayout) findViewById(R.id.line_checkbox)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.line_emp_details)).setVisibility(View.VISIBLE);
		findViewById(R.id.viewe).setVisibility(View.VISIBLE);

		// Both attachment areas start visible; a VIEW result with no attachments hides them again.
		this.attachLayout1 = ((LinearLayout) findViewById(R.id.attache1));
		this.attachLayout1.setVisibility(View.VISIBLE);
		this.attachLayout2 = ((LinearLayout) findViewById(R.id.attache2));
		this.attachLayout2.setVisibility(View.VISIBLE);

		this.ccLayout = ((LinearLayout) findViewById(R.id.line_cc));
		this.ccLayout.setVisibility(View.VISIBLE);
		this.bccLayout = ((LinearLayout) findViewById(R.id.line_bcc));
		this.bccLayout.setVisibility(View.VISIBLE);
		this.ccView = findViewById(R.id.view_cc);
		this.ccView.setVisibility(View.VISIBLE);
		this.ccText = ((TextView) findViewById(R.id.text_cc));
		this.bccText = ((TextView) findViewById(R.id.text_bcc));
		this.toText = ((TextView) findViewById(R.id.text_to));
		Button selectorText = (Button) findViewById(R.id.text_doc);
		this.subjectEdit = ((EditText) findViewById(R.id.edtsub));
		// Removing the key listener stops typing while the fields still show and scroll their
		// text, giving a read-only display in the compose layout.
		this.subjectEdit.setKeyListener(null);
		this.bodyEdit = ((EditText) findViewById(R.id.editMsj));
		this.bodyEdit.setKeyListener(null);
		this.senderText = ((TextView) findViewById(R.id.text_emp));
		this.dateText = ((TextView) findViewById(R.id.text_date));
		// These GONE calls come after the VISIBLE calls above, so view_cc and viewe end up hidden.
		findViewById(R.id.vvv1).setVisibility(View.GONE);
		findViewById(R.id.vvv2).setVisibility(View.GONE);
		findViewById(R.id.vvv3).setVisibility(View.GONE);
		findViewById(R.id.view_cc).setVisibility(View.GONE);
		findViewById(R.id.viewe).setVisibility(View.GONE);

		// The recipient lines take clicks but the handlers do nothing in this read-only view.
		this.toText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			}
		});
		this.ccText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			}
		});
		this.bccText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			}
		});
		findViewById(R.id.img_clear_bcc).setVisibility(View.GONE);
		findViewById(R.id.img_clear_cc).setVisibility(View.GONE);
		findViewById(R.id.img_clear_to).setVisibility(View.GONE);
		// The adapter is opened only around the flag and label lookups and closed before any task
		// starts, since both tasks open it again on their own.
		this.dbAdapter.open();
		this.showBccFlag = this.dbAdapter.CheckFlagLabelMaster("MBBCC");
		// The BCC row is visible only when its flag check returns true; the CC check below follows
		// the same rule.
		if (this.showBccFlag) 
		{
			this.bccLayout.setVisibility(View.VISIBLE);
		} 
		else 
		{
			this.bccLayout.setVisibility(View.GONE);
		}
		this.showCcFlag = this.dbAdapter.CheckFlagLabelMaster("MBCC");
		if (this.showCcFlag) 
		{
			this.ccLayout.setVisibility(View.VISIBLE);
		} 
		else
		{
			this.ccLayout.setVisibility(View.GONE);
		}
		// The return values of these two lookups are not used here.
		this.dbAdapter.getLableName("varMailRootPath");
		this.dbAdapter.getUserName();
		this.dbAdapter.close();

		((Button) findViewById(R.id.readMsg)).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View v) 
			{
				// Sends type R with status Y; a successful reply sets the inbox reload flag and
				// closes this screen.
				MessageComposeDetailActivity.this.updateReadStatus("R", "Y");
			}
		});
		((Button) findViewById(R.id.readMsgLater)).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View v) 
			{
				// Read later only closes the screen, with no status sent to the server.
				MessageComposeDetailActivity.this.finish();
			}
		});

		// The fetch starts last, after every view field its result handler writes has been
		// assigned.
		loadMessage("VIEW");
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_inbox, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Runs before the menu shows; a null priority counts as a normal mail, as in onCreate. A
	 * priority mail hides every item here; otherwise reply, reply all, forward and
	 * action_websearch1 appear, and send stays hidden in both cases.
	 */
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) 
	{
		if(this.priority != null && this.priority.equalsIgnoreCase("true"))
		{
			menu.findItem(R.id.action_send).setVisible(false);
			menu.findItem(R.id.action_websearch).setVisible(false);
			menu.findItem(R.id.action_websearch1).setVisible(false);
			menu.findItem(R.id.action_reply).setVisible(false);
			menu.findItem(R.id.action_replyall).setVisible(false);
			menu.findItem(R.id.action_forward).setVisible(false);
		}
		else
		{
			menu.findItem(R.id.action_send).setVisible(false);
			menu.findItem(R.id.action_websearch).setVisible(false);
			menu.findItem(R.id.action_websearch1).setVisible(true);
			menu.findItem(R.id.action_reply).setVisible(true);
			menu.findItem(R.id.action_replyall).setVisible(true);
			menu.findItem(R.id.action_forward).setVisible(true);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Dismisses every MessageDialog through its static dismissAll when the activity is
		// destroyed.
		MessageDialog.dismissAll();
	}

	/**
	 * Home closes the screen; reply and reply all fetch again in RE or REALL mode and open the
	 * composer when that fetch completes.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) 
	{
		boolean isProcess;
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			case R.id.action_reply:
				loadMessage("RE");
				return true;
			case R.id.action_replyall:
				loadMessage("REALL");
				return true;
			// Forward builds its body locally in openComposer, yet it is still started only after
			// the same connectivity check as the network actions; a failed check shows the MsgWiFi
			// dialog.
			case R.id.action_forward: 
				isProcess = false;
				try 
				{
					if (WebServiceHelper.isOnline(this) && NetworkUtils.isNetworkAvailable()) {
						isProcess = true;
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				WebServiceHelper.log(Log.WARN, "isProcess internet", "--->" + isProcess);
				if (isProcess) 
				{
					try 
					{
						openComposer("F");
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				} 
				else 
				{
					new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
				}
				return true;
			// Opens a blank composer with status N and empty id, text and subject.
			case R.id.action_send:
				final Intent intent = new Intent(this, MessageComposeActivity.class);
				intent.putExtra("chrStatus", "N");
				intent.putExtra("mailGlcode", "");
				intent.putExtra("mailTEXT", "");
				intent.putExtra("mailSub", "");
				startActivity(intent);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Static accessor that the inner tasks use to read the employee id stored by MessageFetchTask.
	 */
	public static int getFkEmpGlCode(MessageComposeDetailActivity messageComposeDetailActivity)
	{
		return messageComposeDetailActivity.fkEmpGlCode;
	}

	// Reports the read status of the mail to the server.
	public class StatusUpdateTask extends AsyncTask<String, Long, Object>
	{
		/**
		 * Kept from params[0] so onPostExecute can tell whether a success should close the screen.
		 */
		public String chrType = "";

		/**
		 * Reads the client name and employee id from the database, sends them with the mail id,
		 * type and status, and returns "done" only when the Status array's last entry has isValid
		 * true. An empty reply, a missing array, a parse error or any exception leaves "notdone".
		 */
		@Override
		public Object doInBackground(final String... params)
		{
			String status = "notdone";
			try 
			{
				this.chrType = params[0];
				dbAdapter.open();
				String clientName = dbAdapter.getClientName();
				int empId = dbAdapter.getFkEmpGlCode();
				dbAdapter.close();
				String targetUrl = "https://sync.example/MobileService.asmx" + "/" + "MB_ReadUnReadyMailMaster";
				// WebServiceHelper.params is a static shared map, so it is cleared first to drop
				// keys left by any earlier request.
				WebServiceHelper.params.clear();
				WebServiceHelper.params.put("fk_EmpGLCode_Login", empId + "");
				WebServiceHelper.params.put("varClientName", clientName);
				WebServiceHelper.params.put("fk_MailGlCode", mailGlCode + "");
				WebServiceHelper.params.put("strType", params[0] + "");
				// params[1] is the status value, Y when sent from the read button.
				WebServiceHelper.params.put("strStatus", params[1] + "");
				final String response = WebServiceHelper.callService(MessageComposeDetailActivity.this, targetUrl);
				WebServiceHelper.log(10, "pri 0", "--->>>" + targetUrl);
				WebServiceHelper.log(10, "pri 1", "--->>>");
				if (!response.equalsIgnoreCase(""))
				{
					try
					{
						final JSONObject j = new JSONObject(response);
						final JSONArray _jArr = j.optJSONArray("Status");
						if (_jArr != null)
						{
							boolean isValid = false;
							// Only the last entry decides; for entries with isValid true then
							// false the result is false.
							for (int l_lp = 0; l_lp < _jArr.length(); l_lp++)
							{
								final JSONObject _jobj = _jArr.optJSONObject(l_lp);
								isValid = _jobj.optBoolean("isValid");
							}
							if (isValid)
							{
								status = "done";
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return status;
		}

		/**
		 * On "done" with type R it marks the inbox for reload and closes the activity; other types
		 * clear the flag and stay. Any failure clears the flag and shows an error dialog.
		 */
		@Override
		public void onPostExecute(final Object result)
		{
			final String res = (String) result;
			if (MessageComposeDetailActivity.this.progressDialog != null && MessageComposeDetailActivity.this.progressDialog.isShowing())
			{
				MessageComposeDetailActivity.this.progressDialog.dismiss();
			}
			if (!res.equalsIgnoreCase("") && res.equalsIgnoreCase("done"))
			{
				if (this.chrType.equalsIgnoreCase("R")) 
				{
					InboxFragment.needsReload = true;
					MessageComposeDetailActivity.this.finish();
				}
				else
				{
					InboxFragment.needsReload = false;
				}
			}
			else
			{
				InboxFragment.needsReload = false;
				new MessageDialog(MessageComposeDetailActivity.this, MessageComposeDetailActivity.this.getResources()
						.getString(R.string.visit_insert_success_not), MessageType.redStyle).show();
			}
		}

		/**
		 * Stores a non-cancelable progress dialog on the activity field, which onPostExecute
		 * dismisses when that field still shows it.
		 */
		@Override
		public void onPreExecute()
		{
			MessageComposeDetailActivity.this.progressDialog = new ProgressDialog(MessageComposeDetailActivity.this);
			MessageComposeDetailActivity.this.progressDialog.setMessage(MessageComposeDetailActivity.this.getString(R.string.json_wait_msg));
			MessageComposeDetailActivity.this.progressDialog.setCancelable(false);
			MessageComposeDetailActivity.this.progressDialog.show();
		}
	}

	/**
	 * Static wrapper that forwards to updateReadStatus on the given activity.
	 */
	public static void runStatusUpdate(final MessageComposeDetailActivity activity, final String chrMode, final String isMakeRead)
	{
		activity.updateReadStatus(chrMode, isMakeRead);
	}

	/**
	 * Starts StatusUpdateTask with type and status only when both connectivity checks pass; an
	 * exception during the check counts as offline and shows the MsgWiFi dialog.
	 */
	public final void updateReadStatus(String chrType, String isMakeRead) 
	{
		boolean isProcess = false;
		try 
		{
			if (WebServiceHelper.isOnline(this) && NetworkUtils.isNetworkAvailable()) {
				isProcess = true;
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (isProcess)
		{
			try
			{
				new StatusUpdateTask().execute(new String[] { chrType, isMakeRead });
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
		}
	}

	/**
	 * Fetches mail details in the mode given as params[0]: VIEW fills viewDetails and
	 * attachmentList for display, and RE or REALL fill replyDetails for the composer. Returns
	 * "done" on success and "ERROR" on anything else, including an unknown mode.
	 */
	@SuppressWarnings("unused")
	public class MessageFetchTask extends AsyncTask<String, Long, Object>
	{
		/**
		 * Message text taken from the last Status entry of the reply.
		 */
		public String message = "";
		public String chrType = "";

		@Override
		public Object doInBackground(final String... params)
		{
			String status = "ERROR";
			try 
			{
				this.chrType = params[0];
				String clientName = "";
				dbAdapter.open();
				clientName = dbAdapter.getClientName();
				// Stored on the activity so the query string built below can read it back through
				// getFkEmpGlCode.
				fkEmpGlCode = dbAdapter.getFkEmpGlCode();
				dbAdapter.close();
				if (this.chrType.equalsIgnoreCase("VIEW"))
				{
					final String temp = "->>>" + mailGlCode;
					final String targetUrl = "https://sync.example/MobileService.asmx" + "/" + "MB_GetMessageViewDetails";
					// Parameters are joined as key=value pairs separated by &, with the client name
					// URL encoded; for mailGlCode 42 the pair reads fk_MailGlCode=42.
					final String soapParameters = "fk_EmpGLCode=" + getFkEmpGlCode(MessageComposeDetailActivity.this) + "&varClientName=" + Uri.encode(clientName) + "&fk_MailGlCode=" + mailGlCode + "&strMailCode=" + getMailCode(MessageComposeDetailActivity.this) + "&chrType=" + flagView + "&chrSent=N";
					final String urlLog = "-->" + targetUrl;
					final String paramLog = "-->" + soapParameters;
					final String response = WebServiceHelper.callService(MessageComposeDetailActivity.this, targetUrl, soapParameters);
					// An empty reply returns ERROR before any list is touched.
					if (response.equalsIgnoreCase("")) 
					{
						return status;
					}
					try 
					{
						JSONObject j = new JSONObject(response);
						final JSONArray _jArr = j.optJSONArray("Status");
						if (_jArr == null) 
						{
							return status;
						}
						boolean isValid = false;
						// As in the status task, only the last Status entry's isValid and Message
						// are kept.
						for (int l_lp = 0; l_lp < _jArr.length(); ++l_lp) 
						{
							final JSONObject _jobj = _jArr.optJSONObject(l_lp);
							isValid = _jobj.optBoolean("isValid");
							this.message = _jobj.optString("Message");
						}
						if (!isValid) 
						{
							return status;
						}

						// The lists are cleared only after validation passes, so a rejected fetch
						// keeps the details already shown.
						viewDetails.clear();
						attachmentList.clear();
						// Each field is read with getString, so a missing key in any entry throws
						// and the catch below returns ERROR.
						final JSONArray _jArrMaster = j.optJSONArray("lstMailViewDetail");
						if (_jArrMaster == null) 
						{
							return status;
						}
						for (int l_lp2 = 0; l_lp2 < _jArrMaster.length(); ++l_lp2) 
						{
							final JSONObject _jobj_master = _jArrMaster.optJSONObject(l_lp2);


							final String varMailCode = _jobj_master.getString("varMailCode");							
							final String varEmpName = _jobj_master.getString("varEmpName");						
							final String dtSendDate = _jobj_master.getString("dtSendDate");						
							final String varSubject = _jobj_master.getString("varSubject");							
							final String varToMailList = _jobj_master.getString("varToMailList");							
							final String varCCMailList = _jobj_master.getString("varCCMailList");							
							final String varBCCMailList = _jobj_master.getString("varBCCMailList");
							final String varBodyMsg = _jobj_master.getString("varBodyMsg");
							final String varfk_EmpGlCode_TO = _jobj_master.getString("fk_EmpGlCode_TO");							
							final String varfk_EmpGlCode_CC = _jobj_master.getString("fk_EmpGlCode_CC");							
							final String varfk_EmpGlCode_BCC = _jobj_master.getString("fk_EmpGlCode_BCC");

							final String temp2 = "--->>>" + varMailCode;
							final String temp3 = "--->>>" + varEmpName;
							final String temp4 = "--->>>" + dtSendDate;
							final String temp5 = "--->>>" + varSubject;
							final String temp6 = "--->>>" + varToMailList;
							final String temp7 = "--->>>" + varCCMailList;
							final String temp8 = "--->>>" + varBCCMailList;
							final String temp9 = "--->>>" + varBodyMsg;
							final String temp10 = "--->>>" + varfk_EmpGlCode_TO;
							final lstMailViewDetail _mailDetail = new lstMailViewDetail();
							_mailDetail.setVarMailCode(varMailCode);
							_mailDetail.setVarEmpName(varEmpName);
							_mailDetail.setDtSendDate(dtSendDate);
							_mailDetail.setVarSubject(varSubject);
							_mailDetail.setVarToMailList(varToMailList);
							_mailDetail.setVarCCMailList(varCCMailList);
							_mailDetail.setVarBCCMailList(varBCCMailList);
							_mailDetail.setVarBodyMsg(varBodyMsg);
							_mailDetail.setFk_EmpGlCode_TO(varfk_EmpGlCode_TO);
							_mailDetail.setFk_EmpGlCode_CC(varfk_EmpGlCode_CC);
							_mailDetail.setFk_EmpGlCode_BCC(varfk_EmpGlCode_BCC);
							viewDetails.add(_mailDetail);

							// Attachments come from the top-level lstMailAttachmentDetail array of
							// the same reply, not from the view entry.
							final JSONArray _jArrToEmp = j.optJSONArray("lstMailAttachmentDetail");
							if (_jArrToEmp != null)
							{
								for (int i2 = 0; i2 < _jArrToEmp.length(); ++i2)
								{
									final JSONObject _jobj_toEmp = _jArrToEmp.optJSONObject(i2);
									final String varMailCode2 = _jobj_toEmp.getString("varMailCode");
									final String varSourceFileName =_jobj_toEmp.getString("varSourceFileName");
									final String varSourceFilePath = _jobj_toEmp.getString("varSourceFilePath");
									final String temp12 = "--->>>" + varMailCode2;
									final String temp13 = "--->>>" + varSourceFileName;
									final String temp14 = "--->>>" + varSourceFilePath;
									lstMailAttachmentDetail _mailAttachmentDetail = new lstMailAttachmentDetail();
									_mailAttachmentDetail.setVarMailCode(varMailCode);
									_mailAttachmentDetail.setVarSourceFileName(varSourceFileName);
									_mailAttachmentDetail.setVarSourceFilePath(varSourceFilePath);
									attachmentList.add(_mailAttachmentDetail);
								}
							}
						}
					}
					catch (Exception e2) 
					{
						WebServiceHelper.log(Log.WARN, "error parse json", "--->" + e2.getMessage());
						return status;
					}
				}
				else
				{
					// RE is sent as chrType RE and REALL as RA; the rest of the query matches the
					// VIEW request.
					if (this.chrType.equalsIgnoreCase("RE") || this.chrType.equalsIgnoreCase("REALL")) 
					{
						String strStatus = "";
						if (this.chrType.equalsIgnoreCase("RE")) 
						{
							strStatus = "RE";
						}
						else if (this.chrType.equalsIgnoreCase("REALL")) 
						{
							strStatus = "RA";
						}
						final String temp2 = "->>>" + mailGlCode;
						final String targetUrl2 = "https://sync.example/MobileService.asmx" + "/" + "MB_GetMessageViewDetails";
						final String soapParameters2 = "fk_EmpGLCode=" + getFkEmpGlCode(MessageComposeDetailActivity.this) + "&varClientName=" + Uri.encode(clientName) + "&fk_MailGlCode=" + mailGlCode + "&strMailCode=" + getMailCode(MessageComposeDetailActivity.this) + "&chrType=" + strStatus + "&chrSent=N";
						final String urlLog2 = "-->" + targetUrl2;
						final String paramLog2 = "-->" + soapParameters2;
						final String response2 = WebServiceHelper.callService(MessageComposeDetailActivity.this, targetUrl2, soapParameters2);
						if (response2.equalsIgnoreCase("")) 
						{
							return status;
						}
						try 
						{
							final JSONObject j2 = new JSONObject(response2);
							final JSONArray _jArr2 = j2.optJSONArray("Status");
							if (_jArr2 == null) 
							{
								return status;
							}
							boolean isValid = false;
							for (int l_lp3 = 0; l_lp3 < _jArr2.length(); ++l_lp3) 
							{
								final JSONObject _jobj2 = _jArr2.optJSONObject(l_lp3);
								isValid = _jobj2.optBoolean("isValid");
								this.message = _jobj2.optString("Message");
							}
							if (!isValid) 
							{
								return status;
							}
							final JSONArray _jArrMaster2 = j2.optJSONArray("lstMailViewDetail");
							if (_jArrMaster2 == null) 
							{
								return status;
							}
							// replyDetails is cleared only after validation passes, as in the VIEW
							// branch.
							replyDetails.clear();
							for (int l_lp4 = 0; l_lp4 < _jArrMaster2.length(); ++l_lp4) 
							{
								final JSONObject _jobj_master2 = _jArrMaster2.optJSONObject(l_lp4);

								final String varMailCode = _jobj_master2.getString("varMailCode");								
								final String varEmpName = _jobj_master2.getString("varEmpName");							
								final String dtSendDate = _jobj_master2.getString("dtSendDate");								
								final String varSubject = _jobj_master2.getString("varSubject");							
								final String varToMailList = _jobj_master2.getString("varToMailList");								
								final String varCCMailList = _jobj_master2.getString("varCCMailList");								
								final String varBCCMailList = _jobj_master2.getString("varBCCMailList");
								final String varBodyMsg = _jobj_master2.getString("varBodyMsg");
								final String varfk_EmpGlCode_TO = _jobj_master2.getString("fk_EmpGlCode_TO");								
								final String varfk_EmpGlCode_CC = _jobj_master2.getString("fk_EmpGlCode_CC");								
								final String varfk_EmpGlCode_BCC = _jobj_master2.getString("fk_EmpGlCode_BCC");
								final lstMailViewDetail _mailDetail2 = new lstMailViewDetail();
								_mailDetail2.setVarMailCode(varMailCode);
								_mailDetail2.setVarEmpName(varEmpName);
								_mailDetail2.setDtSendDate(dtSendDate);
								_mailDetail2.setVarSubject(varSubject);
								_mailDetail2.setVarToMailList(varToMailList);
								_mailDetail2.setVarCCMailList(varCCMailList);
								_mailDetail2.setVarBCCMailList(varBCCMailList);
								_mailDetail2.setVarBodyMsg(varBodyMsg);
								_mailDetail2.setFk_EmpGlCode_TO(varfk_EmpGlCode_TO);
								_mailDetail2.setFk_EmpGlCode_CC(varfk_EmpGlCode_CC);
								_mailDetail2.setFk_EmpGlCode_BCC(varfk_EmpGlCode_BCC);
								MessageComposeDetailActivity.this.replyDetails.add(_mailDetail2);
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
							return status;
						}
					} 
					else
					{
						// Any mode other than VIEW, RE or REALL returns ERROR without a request.
						return status;
					}
				}

				// Reached only when the chosen branch finished without an early return.
				status = "done";
			}
			catch (Exception e3)
			{
				e3.printStackTrace();
			}
			return status;
		}

		/**
		 * ERROR shows the retry dialog. On "done", VIEW mode fills the screen from the first
		 * viewDetails entry, while RE and REALL open the composer from the first replyDetails
		 * entry.
		 */
		@Override
		public void onPostExecute(final Object result) 
		{
			final String res = (String) result;
			if (MessageComposeDetailActivity.this.progressDialog != null && MessageComposeDetailActivity.this.progressDialog.isShowing()) 
			{
				MessageComposeDetailActivity.this.progressDialog.dismiss();
			}
			if (res.equalsIgnoreCase("ERROR")) 
			{
				new MessageDialog(MessageComposeDetailActivity.this, MessageComposeDetailActivity.this.getString(R.string.please_try_again), MessageType.redStyle).show();
			}
			else if (res.equalsIgnoreCase("MESSAGE")) 
			{
				new MessageDialog(MessageComposeDetailActivity.this, this.message, MessageType.redStyle).show();
			}
			else if (res.equalsIgnoreCase("done")) 
			{
				if (this.chrType.equalsIgnoreCase("VIEW")) 
				{
					try 
					{ 
						if (viewDetails != null && viewDetails.size() > 0) 
						{	
							// An empty body clears the hint so the read-only field shows nothing;
							// otherwise the hint is set but hidden behind the text.
							if (viewDetails.get(0).getVarBodyMsg().equalsIgnoreCase("")) 
							{
								bodyEdit.setHint("");
							}
							else 
							{
								bodyEdit.setHint("Enter Message");
							}
							bodyEdit.setText(viewDetails.get(0).getVarBodyMsg());
							if (viewDetails.get(0).getVarSubject().equalsIgnoreCase("")) 
							{
								subjectEdit.setHint("");
							}
							else 
							{
								subjectEdit.setHint("Subject");
							}
							subjectEdit.setText(viewDetails.get(0).getVarSubject());
							String _strTo = viewDetails.get(0).getVarToMailList();
							// To and CC get a prefix only when non-empty; a list "a, b" becomes
							// "To: a, b".
							if (_strTo.equalsIgnoreCase("")) 
							{
								getToText(MessageComposeDetailActivity.this).setText("");
							}
							else
							{
								getToText(MessageComposeDetailActivity.this).setText("To: " + _strTo);
							}
							String _strCC = viewDetails.get(0).getVarCCMailList();
							if (_strCC.equalsIgnoreCase("")) 
							{
								getCcText(MessageComposeDetailActivity.this).setText("");
							}
							else 
							{
								getCcText(MessageComposeDetailActivity.this).setText("CC: " + _strCC);
							}
							// BCC is filled only when the isSent extra is "true"; received mail
							// always gets an empty BCC line.
							boolean _isSent = (getIsSent(MessageComposeDetailActivity.this) != null && getIsSent(MessageComposeDetailActivity.this).equalsIgnoreCase("true"));
							if (_isSent) 
							{
								String _strBCC = viewDetails.get(0).getVarBCCMailList();
								if (_strBCC.equalsIgnoreCase("")) 
								{
									MessageComposeDetailActivity.this.bccText.setText("");
								}
								else 
								{
									MessageComposeDetailActivity.this.bccText.setText("BCC: " + _strBCC);
								}
							}
							else 
							{
								MessageComposeDetailActivity.this.bccText.setText("");
							}
							MessageComposeDetailActivity.this.dateText.setText(viewDetails.get(0).getDtSendDate());
							MessageComposeDetailActivity.this.senderText.setText(viewDetails.get(0).getVarEmpName());
						}
						// Without attachments both attachment areas are hidden; otherwise
						// showAttachments rebuilds the rows.
						if (attachmentList != null && attachmentList.size() > 0) 
						{
							MessageComposeDetailActivity.this.showAttachments();
						}
						else 
						{
							MessageComposeDetailActivity.this.attachLayout1.setVisibility(View.GONE);
							MessageComposeDetailActivity.this.attachLayout2.setVisibility(View.GONE);
						}
					} 
					catch (Exception e2) 
					{
						e2.printStackTrace();
					}
				}
				else 
				{
					if (this.chrType.equalsIgnoreCase("RE") || this.chrType.equalsIgnoreCase("REALL")) 
					{
						// An empty replyDetails opens nothing and shows no dialog.
						if (replyDetails != null && replyDetails.size() > 0) 
						{
							final lstMailViewDetail obj = replyDetails.get(0);
							final Intent intent = new Intent(MessageComposeDetailActivity.this, MessageComposeActivity.class);
							// chrStatus carries RE or REALL as given to the task, not the RA value
							// sent to the server.
							intent.putExtra("chrStatus", "" + this.chrType);
							intent.putExtra("mailGlcode", "" + mailGlCode);
							intent.putExtra("mailTEXT", "" + obj.getVarBodyMsg());
							intent.putExtra("mailSub", "" + obj.getVarSubject());
							intent.putExtra("fk_EmpGlCode_TO", "" + obj.getFk_EmpGlCode_TO());
							intent.putExtra("varToMailList", "" + obj.getVarToMailList());
							intent.putExtra("fk_EmpGlCode_CC", "" + obj.getFk_EmpGlCode_CC());
							intent.putExtra("varCCMailList", "" + obj.getVarCCMailList());
							// The combined TO_CC list and the BCC ids are always passed empty.
							intent.putExtra("varTO_CCMailList", "");
							intent.putExtra("fk_EmpGlCode_BCC", "");
							startActivity(intent);

						}
					} 
					else
					{
						new MessageDialog(MessageComposeDetailActivity.this, MessageComposeDetailActivity.this.getString(R.string.please_try_again), MessageType.redStyle).show();
					}
				}
			}
		}

		/**
		 * Same non-cancelable progress dialog as the status task, stored on the shared activity
		 * field.
		 */
		@Override
		public void onPreExecute() 
		{
			MessageComposeDetailActivity.this.progressDialog = new ProgressDialog(MessageComposeDetailActivity.this);
			MessageComposeDetailActivity.this.progressDialog.setMessage(MessageComposeDetailActivity.this.getString(R.string.json_wait_msg));
			MessageComposeDetailActivity.this.progressDialog.setCancelable(false);
			MessageComposeDetailActivity.this.progressDialog.show();
		}
	}
	/**
	 * Static accessors through which the inner tasks read activity fields.
	 */
	public static String getMailCode(MessageComposeDetailActivity activity) {
		return activity.mailCode;
	}

	public static TextView getToText(MessageComposeDetailActivity activity) {
		return activity.toText;
	}

	public static TextView getCcText(MessageComposeDetailActivity activity) {
		return activity.ccText;
	}

	public static String getIsSent(MessageComposeDetailActivity activity) {
		return activity.isSent;
	}

	/**
	 * Connectivity-gated entry to MessageFetchTask; onCreate calls it with VIEW and the menu with
	 * RE or REALL.
	 */
	public final void loadMessage(final String chrType) 
	{
		boolean isProcess = false;
		try 
		{
			if (WebServiceHelper.isOnline(this) && NetworkUtils.isNetworkAvailable()) 
			{
				isProcess = true;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		WebServiceHelper.log(Log.WARN, "isProcess internet", "--->" + isProcess);
		if (isProcess)
		{
			try 
			{
				new MessageFetchTask().execute(new String[] { chrType });
			} 
			catch (Exception e2) 
			{
				e2.printStackTrace();
			}
		} 
		else 
		{
			new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
		}
	}

	/**
	 * Builds a quoted copy of the displayed mail for the composer. For R or RA the subject gets
	 * RE: and for F it gets FW:, so Budget forwarded becomes FW: Budget. The body is a blank line,
	 * a dashed separator, the From, Send Date and new Subject lines, the shown To, CC and BCC
	 * lines, the original body and a closing separator.
	 */
	public final void openComposer(final String action) 
	{
		String strTo = this.toText.getText().toString();
		String strCC = this.ccText.getText().toString();
		String strBCC = this.bccText.getText().toString();
		String strSub = this.subjectEdit.getText().toString();
		String strBody = this.bodyEdit.getText().toString();
		String strBodyAll = "";
		String strBodyALL = strBodyAll + "\n---------------\n";
		if (!action.equalsIgnoreCase("")) 
		{
			if (action.equalsIgnoreCase("R")) 
			{
				strSub = "RE: " + strSub;
			} 
			else if (action.equalsIgnoreCase("RA")) 
			{
				strSub = "RE: " + strSub;
			} 
			else if (action.equalsIgnoreCase("F")) 
			{
				strSub = "FW: " + strSub;
			}
		}
		strBodyAll = strBodyALL + "From: " + this.senderText.getText().toString() + "\n" + "Send Date: " + this.dateText.getText().toString() + "\n" + "Subject: " + strSub + "\n";
		// A line that is empty or equals the layout's placeholder string is left out of the quote.
		if (!strTo.equalsIgnoreCase("") && !strTo.equalsIgnoreCase(getString(R.string.text_to)))
		{
			strBodyAll = strBodyAll + "\n" + strTo;
		}
		if (!strCC.equalsIgnoreCase("") && !strCC.equalsIgnoreCase(getString(R.string.text_cc)))
		{
			strBodyAll = strBodyAll + "\n" + strCC;
		}
		if (!strBCC.equalsIgnoreCase("") && !strBCC.equalsIgnoreCase(getString(R.string.text_bcc))) 
		{
			strBodyAll = strBodyAll + "\n" + strBCC;
		}
		strBodyAll = "\n" + strBodyAll + "\n" + strBody;
		String strTB = strBodyAll + "\n" + "---------------";
		final Intent intent = new Intent(this, MessageComposeActivity.class);
		intent.putExtra("chrStatus", "" + action);
		intent.putExtra("mailGlcode", "" + this.mailGlCode);
		intent.putExtra("mailTEXT", "" + strTB);
		intent.putExtra("mailSub", "" + strSub);
		lstMailViewDetail obj = new lstMailViewDetail();
		// Without a fetched view entry a fresh lstMailViewDetail is used, so the recipient extras
		// come from its defaults.
		if (viewDetails != null && viewDetails.size() > 0) 
		{
			obj = viewDetails.get(0);
		}
		// Forward clears the To and CC ids and lists; R and RA carry those of the viewed mail.
		if (action.equalsIgnoreCase("F")) 
		{
			intent.putExtra("fk_EmpGlCode_TO", "");
			intent.putExtra("varToMailList", "");
		} 
		else 
		{
			intent.putExtra("fk_EmpGlCode_TO", "" + obj.getFk_EmpGlCode_TO());
			intent.putExtra("varToMailList", "" + obj.getVarToMailList());
		}
		if (action.equalsIgnoreCase("F")) 
		{
			intent.putExtra("fk_EmpGlCode_CC", "");
			intent.putExtra("varCCMailList", "");
		} 
		else 
		{
			intent.putExtra("fk_EmpGlCode_CC", "" + obj.getFk_EmpGlCode_CC());
			intent.putExtra("varCCMailList", "" + obj.getVarCCMailList());
		}
		// The combined TO_CC list and the BCC ids are always empty here.
		intent.putExtra("varTO_CCMailList", "");
		intent.putExtra("fk_EmpGlCode_BCC", "");
		startActivity(intent);
	}

	/**
	 * Rebuilds attachLayout2 with one inflated row per attachment; each row's icon downloads that
	 * attachment.
	 */
	public final void showAttachments() 
	{
		if (attachmentList != null && attachmentList.size() > 0) {
			LayoutInflater inflater = getLayoutInflater();
			// Existing rows are removed first so a repeated VIEW result does not stack duplicates.
			attachLayout2.removeAllViews();
			for (int i = 0; i < attachmentList.size(); i++)
			{
				View layout = inflater.inflate(R.layout.row_inbox_attachement, null, false);
				TextView _txtAttachment = (TextView) layout.findViewById(R.id.txt_attachment);
				ImageView _ivAttachment = (ImageView) layout.findViewById(R.id.imageView);
				// The row id holds the attachment's index in the list
				layout.setId(i);
				_txtAttachment.setText(attachmentList.get(i).getVarSourceFileName());
				_ivAttachment.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// The index is read from the row id at click time, so the third row, id 2,
						// maps to attachmentList.get(2); name and path are trimmed before
						// download.
						lstMailAttachmentDetail _mailDetail = attachmentList.get(layout.getId());
						String fileName = _mailDetail.getVarSourceFileName().trim();
						String filePath = _mailDetail.getVarSourceFilePath().trim();
						String idLog = "--->>>" + layout.getId();
						String nameLog = "--->>>" + fileName;
						String pathLog = "--->>>" + filePath;
						downloadAttachment(filePath, fileName);
					}
				});
				attachLayout2.addView(layout);
			}
		}
	}

	/**
	 * An empty name or path shows File not Found without any network check; otherwise
	 * FileDownloadTask starts only when online.
	 */
	public final void downloadAttachment(final String filePath, final String fileName)
	{
		if (fileName.equalsIgnoreCase("") || filePath.equalsIgnoreCase(""))
		{
			new MessageDialog(MessageComposeDetailActivity.this, "File not Found", MessageType.redStyle).show();
		} 
		else 
		{
			boolean isProcess = false;
			try 
			{
				if (WebServiceHelper.isOnline(this) && NetworkUtils.isNetworkAvailable()) 
				{
					isProcess = true;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			WebServiceHelper.log(Log.WARN, "isProcess internet", "--->" + isProcess);
			if (isProcess) 
			{
				try 
				{
					new FileDownloadTask().execute(filePath, fileName);

				} catch (Exception e2) {
					e2.printStackTrace();
				}
			} else
			{
				new MessageDialog(this, getString(R.string.MsgWiFi), MessageType.redStyle).show();
			}
		}
	}

	/**
	 * For request code 0, permission counts as granted only when exactly one result came back and
	 * it is PERMISSION_GRANTED; anything else shows an alert. Other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
		switch (permsRequestCode) {
			case 0:
				if (!(grantResults.length == 1
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					BitmapUtils.showAlert("ECP", getString(R.string.permissions_not_granted), this);
				}
				break;
			default:
				super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
		}
	}

	/**
	 * Request code 1 updates a recipient line from the static recipient strings, and 233 or 234
	 * add picked photo or document paths. Every call then rebuilds the attachment list view from
	 * selectedFiles and toasts its size.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			final String _res = extras.getString("isHaveResult");
			final String _for = extras.getString("isFor");
			// isFor picks the TO, CC or BCC line, and only isHaveResult Y changes it.
			if (_res != null && _for != null && !_res.equalsIgnoreCase("")) {
				if (_res.equalsIgnoreCase("Y")) {
					if (_for.equalsIgnoreCase("TO")) {
						toText.setText("To: " + toRecipients);
					} else if (_for.equalsIgnoreCase("CC")) {
						ccText.setText("CC: " + ccRecipients);
					} else if (_for.equalsIgnoreCase("BCC")) {
						bccText.setText("BCC: " + bccRecipients);
					}
				}

			}
		}

		// Both lists start empty, so results for other request codes add nothing.
		ArrayList<String> selectedPhotos = new ArrayList<>();
		ArrayList<String> selectedDOCs = new ArrayList<>();
		if (requestCode == 233 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				selectedPhotos = new ArrayList<>();
				selectedPhotos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
			}
		} else if (requestCode == 234 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				selectedDOCs = new ArrayList<>();
				selectedDOCs.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
			}
		}

		// Picks accumulate across calls; two photos and then one document leave three paths.
		selectedFiles.addAll(selectedPhotos);
		selectedFiles.addAll(selectedDOCs);
		for (int i = 0; i < selectedFiles.size(); i++) {
			currentFilePath = selectedFiles.get(i).toString();
			// The name is the text after the last slash, so /sdcard/docs/b.pdf gives b.pdf, and a
			// path with no slash gives the whole string since lastIndexOf returns -1.
			currentFileName = currentFilePath.substring(currentFilePath.lastIndexOf("/") + 1);
			String fileLog = "::::" + currentFilePath + "::::" + currentFileName;
		}
		RecyclerView rv = findViewById(R.id.recyclerview);
		// This linear manager is replaced a few lines down by a single-column staggered grid,
		// which is the one the view keeps.
		LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(llm);
		rv.setItemAnimator(new DefaultItemAnimator());

		StaggeredGridLayoutManager lLayout = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		lLayout.setGapStrategy(2);
		rv.setLayoutManager(lLayout);

		// The adapter is set only when there are files, so an empty list leaves any earlier
		// adapter in place.
		if (selectedFiles != null && selectedFiles.size() > 0) {
			AttachmentAdapter hlv = new AttachmentAdapter(this, selectedFiles);
			rv.setAdapter(hlv);
		}

		Toast.makeText(MessageComposeDetailActivity.this, "Num of files selected: " +
				selectedFiles.size(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lists picked file paths by file name, each with a delete icon handled by
	 * AttachmentDeleteListener for that row's position.
	 */
	public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentHolder> {

		/**
		 * Holds the list instance it was given, selectedFiles here, so changes to either show in
		 * both.
		 */
		public final ArrayList<String> files;

		public AttachmentAdapter(Context context, ArrayList<String> files) {
			this.files = files;
		}

		@Override
		public int getItemCount() {
			return files.size();
		}

		/**
		 * The row is inflated with attachToRoot false because RecyclerView attaches it itself.
		 */
		@Override
		public AttachmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_attachment, parent, false);
			return new AttachmentHolder(rootView);
		}

		@Override
		public void onBindViewHolder(AttachmentHolder holder, final int position) {
			String selectedFilePath = files.get(position).toString();
			// Same last-slash rule as in onActivityResult; a name without a slash shows the whole
			// path.
			String selectedFileName = selectedFilePath.substring(selectedFilePath.lastIndexOf("/") + 1);
			holder.fileNameText.setText(selectedFileName);
			// The position is captured at bind time, so the listener gets the index this row had
			// when it was last bound.
			holder.deleteButton.setOnClickListener(new AttachmentDeleteListener(this, position));
		}

		public class AttachmentHolder extends RecyclerView.ViewHolder {

			public TextView fileNameText;
			public ImageView deleteButton;

			public AttachmentHolder(View itemView) {
				super(itemView);
				fileNameText = itemView.findViewById(R.id.fileName);
				deleteButton = itemView.findViewById(R.id.imageDelete);
			}
		}
	
	}

	/**
	 * Downloads params[0] into the inbox folder under the name params[1], then opens the saved
	 * file in a viewer through the app's FileProvider. doInBackground returns "done" on success,
	 * an error text on failure, or null when cancelled.
	 */
	public class FileDownloadTask extends AsyncTask<String, Integer, Object> {
		/**
		 * Its own progress dialog, separate from the activity's progressDialog field.
		 */
		public ProgressDialog progressDialog;
		public String fileName = "";
		/**
		 * The file written by doInBackground, used by onPostExecute to build the content URI.
		 */
		public File file;
		public String fileURL = "";

		/**
		 * Both the download and the early path checks run inside one try so the finally block
		 * always closes streams and disconnects.
		 */
		@Override
		public Object doInBackground(String... params) {
			String result = null;

			String logs = params[0] + "" + params[1];
			HttpURLConnection connection = null;
			InputStream input = null;
			try {
				fileName = params[1];
				fileURL = params[0];
				// Below API 26 spaces in the URL are replaced with %20; from API 26 on the URL is
				// used as given.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					fileURL = fileURL
							.replaceAll(" ", "%20");
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			logs = fileURL + "" + fileName;
			String path = AppConstants.getInboxPath(MessageComposeDetailActivity.this) + "/" + params[1];
			String pathLog = "" + path;
			FileOutputStream output = null;
			try {
				// Save to local folder
				File createFile = new File(AppConstants.getInboxPath(MessageComposeDetailActivity.this));
				if (!createFile.exists()) {
					createFile.mkdirs();
				}
				File temp = new File(path);
				// A taken name gets one underscore prefix, so an existing report.pdf makes the new
				// file _report.pdf; if _report.pdf also exists it is written over.
				if (temp.exists()) {
					path = AppConstants.getInboxPath(MessageComposeDetailActivity.this) + "/_" + params[1];
				}
				file = new File(path);
				// The resolved path must stay inside the inbox folder; a name such as ../x
				// resolves outside it and the task returns an error text without connecting.
				if (!isInsideFolder(createFile, file)) {
					return "Invalid file name " + fileName;
				}
				URL url = new URL(unnamed.ServerConfig.resolve(fileURL));
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();
				// Any status other than 200 returns the code and message as the result, which
				// onPostExecute shows as a retry dialog.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
				} else {
					// getContentLength returns -1 when no length is sent, so progress is published
					// only for a positive length; 2048 of 8192 bytes publishes 25.
					int fileLength = connection.getContentLength();
					input = connection.getInputStream();
					output = new FileOutputStream(path);
					byte[] data = new byte[4096];
					long total = 0;
					int count;

					while ((count = input.read(data)) != -1) {
						// Returning after cancellation skips onPostExecute, since AsyncTask calls
						// onCancelled instead for a cancelled task.
						if (isCancelled()) {
							input.close();
							return result;
						}
						total += count;

						if (fileLength > 0){
							publishProgress((int) (total * 100 / fileLength));
						}
						output.write(data, 0, count);
					}
				}

				result = "done";

			} catch (Exception e) {
				// The exception text becomes the result, which leads to the retry dialog.
				result = e.toString();
			} finally {
				// Runs on every return above, closing whichever streams were opened and
				// disconnecting.
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored) {
					ignored.printStackTrace();
				}

				if (connection != null)
					connection.disconnect();
			}
			return result;
		}

		/**
		 * Compares canonical paths, which resolve .. parts and symbolic links; a separator is
		 * added to the base so a sibling folder such as Inbox2 does not match Inbox.
		 */
		private boolean isInsideFolder(File folder, File target) throws IOException {
			String base = folder.getCanonicalPath();
			String child = target.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return child.startsWith(prefix);
		}

		/**
		 * Opens the file only when the result is "done" and WebServiceHelper accepts its
		 * extension; the MIME type comes from the URL's extension with the first character
		 * dropped, and the viewer is granted read access to the content URI.
		 */
		@Override
		public void onPostExecute(Object data) {
			String result = (String) data;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result.equalsIgnoreCase("done")) {
				String res = WebServiceHelper.getMimeExt(fileName);
				if (WebServiceHelper.isSupportedExt(res)) {
					try {
						String extN = WebServiceHelper.getUrlExt(fileURL);
						MimeTypeMap mime = MimeTypeMap.getSingleton();
						String type = mime.getMimeTypeFromExtension(extN.substring(1));
						Intent newIntent = new Intent(Intent.ACTION_VIEW);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						// The authority is the package name plus .provider, which FileProvider
						// requires to match a provider declared for the app.
						Uri uri = FileProvider.getUriForFile(MessageComposeDetailActivity.this,
								getApplicationContext().getPackageName() + ".provider", file);
						newIntent.setDataAndType(uri, type);
						newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivity(newIntent);
					} catch (Exception e) {
						e.printStackTrace();
						new MessageDialog(MessageComposeDetailActivity.this, getString(R.string.file_not_supported), MessageType.redStyle).show();
					}
				} else {
					new MessageDialog(MessageComposeDetailActivity.this,
							getString(R.string.file_not_supported), MessageType.redStyle).show();
				}
			} else {
				// Any result other than "done", including error texts, shows the retry dialog.
				String resultLog = "" + result;
				new MessageDialog(MessageComposeDetailActivity.this,
						getString(R.string.please_try_again), MessageType.redStyle).show();
			}
		}

		/**
		 * Shows this task's non-cancelable dialog, which onPostExecute dismisses.
		 */
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(MessageComposeDetailActivity.this);
			progressDialog.setMessage(getString(R.string.downloadfile_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

	}

}
