/*
 * Shows an RCPA report for one product and one doctor over a chosen month. onCreate reads the
 * employee code and client name from the local database and the product, doctor and month from the
 * intent extras. Only when the network and Wi-Fi checks pass does it start ProductFetchTask. That
 * task posts the values through the shared static WebServiceHelper.params map and parses the JSON
 * reply into the activity's products list. onPostExecute then shows any non-"done" result as a
 * message and either binds the list through ProductAdapter or shows the empty view.
 */
package com.quatezo.ecp.viewsnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.ProductModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.NetworkUtils;
import unnamed.StringUtils2;
import unnamed.WebServiceHelper;

public class RCPAProductDoctorActivity extends AppCompatActivity {
	private ListView listView;
	private TextView emptyView;
	private DBAdapter dbAdapter;
	/**
	 * Owned by the activity and filled by the background task. The same list object is handed to
	 * the adapter, so the adapter reads these rows directly.
	 */
	ArrayList<ProductModel> products = new ArrayList<>();
	/**
	 * Stays 0 when the extras are absent, and is then sent to the service as the text "0".
	 */
	int fkEmpGlCode = 0, productGlCode = 0, doctorGlCode = 0;
	String clientName = "", productName = "", selectedMonth = "", doctorName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rcpa_prod_doc_list);


		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		actionBar.setTitle("RCPA");

		// The database is opened and closed around each read rather than held open for the
		// activity's lifetime.
		dbAdapter = new DBAdapter(RCPAProductDoctorActivity.this);
		dbAdapter.open();
		fkEmpGlCode = dbAdapter.getFkEmpGlCode();
		clientName = dbAdapter.getClientName();
		dbAdapter.close();

		if (getIntent().getExtras() != null) {
			productName = getIntent().getStringExtra("prName");
			selectedMonth = getIntent().getStringExtra("monthSelected");
			doctorName = getIntent().getStringExtra("docName");
			// getIntExtra falls back to 0 when the key is missing.
			productGlCode = getIntent().getIntExtra("prGlCode",0);
			doctorGlCode = getIntent().getIntExtra("docGlCode",0);
		}

		listView = (ListView) findViewById(R.id.lstDoctorsList);
		emptyView = (TextView) findViewById(R.id.noData);
		TextView txtDate = (TextView) findViewById(R.id.txtDate);

		// The header is built from the product name followed by " - ", with the doctor name passed
		// separately to StringUtils2.SetLabel for the txtDate view.
		StringUtils2.SetLabel(new StringBuilder().append(productName).append(" - "), doctorName, txtDate);

		// The column title comes from the database, with "Gift" as the fallback. A null lookup
		// result fails on equalsIgnoreCase, which the catch turns into "Gift" as well.
		String giftLabel = "Gift";
		try {
			dbAdapter.open();
			giftLabel = dbAdapter.getLableName(AppConstants.GIFT_LABEL);
			dbAdapter.close();
			if (giftLabel.equalsIgnoreCase("")) {
				giftLabel = "Gift";
			}
		} catch (Exception ignore) {
			giftLabel = "Gift";
		}

		((TextView) findViewById(R.id.textView6)).setText(giftLabel);

		// If either check throws, this stays false, so the user sees the Wi-Fi message instead of
		// a fetch.
		boolean available = false;

		// The report is only loaded when the network is available and the wifi check passes
		try {
			if (WebServiceHelper.isNetworkAvailable(RCPAProductDoctorActivity.this) && NetworkUtils.isWifiConnected()) {
				available = true;
			} else {
				available = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (!available) {
			new MessageDialog(RCPAProductDoctorActivity.this, getString(R.string.MsgWiFi), MessageType.INFO).show();
		} else {

			try {
				// Runs on the thread pool rather than AsyncTask's default serial executor, so it
				// is not queued behind other tasks.
				new ProductFetchTask(RCPAProductDoctorActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// Makes the action bar's up arrow behave like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Static with a WeakReference, so the pending task does not keep a destroyed activity alive.
	 * The message field carries the service's status text from doInBackground to onPostExecute.
	 */
	private static class ProductFetchTask extends AsyncTask {
		private WeakReference<RCPAProductDoctorActivity> activityRef;
		private ProgressDialog progressDialog;
		String message = "";

		ProductFetchTask(RCPAProductDoctorActivity context) {
			activityRef = new WeakReference<>(context);
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the request starts; it is non-cancelable, so it stays
			// until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected Object doInBackground(Object[] objects) {
			String response;
			String methodName = "RCPARep_GetDrProductCarView";

			String url = StringUtils2.join("https://services.example/MobileWebService_Ver820/MobileToWebSync.asmx", "/", methodName);

			StringUtils2.logDebug("-->", url, "-->", "fk_EmpGLCode_Login=" + activityRef.get().fkEmpGlCode + "&fk_ProductGlCode=" + activityRef.get().productGlCode + "&fk_DrGlCode=" + activityRef.get().doctorGlCode + "&dtMonth=" + activityRef.get().selectedMonth + "&varClientName=" + activityRef.get().clientName);

			// params is shared static state, so it is cleared first to keep keys from an earlier
			// request out of this post. It is then filled and posted, in that order.
			WebServiceHelper.params.clear();
			WebServiceHelper.params.put("fk_EmpGLCode_Login", "" + activityRef.get().fkEmpGlCode);
			WebServiceHelper.params.put("fk_ProductGlCode", "" + activityRef.get().productGlCode);
			WebServiceHelper.params.put("fk_DrGlCode", "" + activityRef.get().doctorGlCode);
			WebServiceHelper.params.put("dtMonth", "" + activityRef.get().selectedMonth);
			WebServiceHelper.params.put("varClientName", activityRef.get().clientName);

			response = WebServiceHelper.post(activityRef.get(), url);

			if (!response.equalsIgnoreCase("")) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(response);
					boolean isValid = false;
					// Without a Status array the method returns "ERROR" with message still empty.
					// For example, [{"isValid":true},{"isValid":false,"Message":"X"}] ends with
					// isValid false and returns "X".
					JSONArray statusArray = jsonObj.optJSONArray("Status");

					if (statusArray != null) {
						// The last status entry decides validity and message
						for (int i = 0; i < statusArray.length(); i++) {
							JSONObject instance = statusArray.optJSONObject(i);
							isValid = instance.optBoolean("isValid");
							message = instance.optString("Message");
						}
					} else {
						return "ERROR";
					}

					if (!isValid) {
						return message;
					} else {
						// getJSONArray throws when the key is absent; the catch below turns that
						// into "ERROR".
						JSONArray listObjPrdRep = jsonObj.getJSONArray("lstRCPARepDrProductCarView");

						if (listObjPrdRep != null) {
							// Cleared before appending, so repeated fetches replace the rows
							// instead of adding to them.
							activityRef.get().products.clear();
							for (int i = 0; i < listObjPrdRep.length(); i++) {
								JSONObject ah = listObjPrdRep.getJSONObject(i);
								String month = "";
								String intQtyOur = "";
								String decValOur = "";
								String varVist = "";
								String Gift = "";

								// isNull is true both for a missing key and for a JSON null, so
								// such fields stay "" rather than becoming "null". getString turns
								// a number such as 12 into "12".
								if (!ah.isNull("dtMonth")) {
									month = ah.getString("dtMonth");
								}
								if (!ah.isNull("intQty_Our")) {
									intQtyOur = ah.getString("intQty_Our");
								}
								if (!ah.isNull("decVal_Our")) {
									decValOur = ah.getString("decVal_Our");
								}
								if (!ah.isNull("varVistit")) {
									varVist = ah.getString("varVistit");
								}
								if (!ah.isNull("intGift")) {
									Gift = ah.getString("intGift");
								}
								ProductModel rcpa = new ProductModel();
								rcpa.setDtMonth(month);
								rcpa.setVarVistit(varVist);
								rcpa.setProductQty(intQtyOur);
								rcpa.setProductQtyDec(decValOur);
								rcpa.setIntGift(Gift);
								activityRef.get().products.add(rcpa);
							}
							return "done";
						} else {
							return "notdone";
						}
					}
				} catch (Exception ignored) {
					message = "";
				}
			}

			return "ERROR";
		}

		@Override
		protected void onPostExecute(Object o) {
			String result = (String) o;
			RCPAProductDoctorActivity activity = activityRef.get();
			// Nothing is touched once the activity is gone, finishing or destroyed.
			if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// "ERROR" is a sentinel. The text shown comes from the message field, which is cleared
			// if parsing failed after the status was read.
			if (result.equalsIgnoreCase("ERROR")) {
				if (message.equalsIgnoreCase("")) {
					message = activityRef.get().getString(R.string.please_try_again);
				}
				StringUtils2.showMessage(activityRef.get(), message, MessageType.INFO);
			} else if (!result.equalsIgnoreCase("done")) {
				// Covers "notdone" and invalid-status messages. An invalid reply with an empty
				// Message gives "", which is replaced by the generic retry text.
				if (result.equalsIgnoreCase("")) {
					result = activityRef.get().getString(R.string.please_try_again);
				}

				StringUtils2.showMessage(activityRef.get(), result, MessageType.INFO);
			}
			// The list and the empty view are toggled independently of any message shown above.
			if (activity.products != null && activity.products.size() > 0) {
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				// ProductAdapter is an inner class, so it needs the activity instance to be
				// created.
				ProductAdapter adapter = activity.new ProductAdapter(activity, activity.products);
				activity.listView.setAdapter(adapter);
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	class ProductAdapter extends BaseAdapter {
		ArrayList<ProductModel> products;
		LayoutInflater inflater;

		ProductAdapter(Context context, ArrayList<ProductModel> products) {
			this.products = products;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int i) {
			return products.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0; rows are addressed by position only.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;

			// A recycled row reuses the views cached in its tag, so findViewById runs only when a
			// row is first inflated.
			if (view == null) {

				view = inflater.inflate(R.layout.activity_rcpa_prod_doc_report, viewGroup, false);

				holder = new ViewHolder();

				holder.qtyView = (TextView) view.findViewById(R.id.txtQty);
				holder.nameView = (TextView) view.findViewById(R.id.txtName);
				holder.valueView = (TextView) view.findViewById(R.id.txtValue);
				holder.visitView = (TextView) view.findViewById(R.id.txtVisit);
				holder.giftView = (TextView) view.findViewById(R.id.txtGift);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			ProductModel product = products.get(i);

			// The nameView column shows the month, not a product name.
			holder.nameView.setText(product.getDtMonth());
			holder.qtyView.setText(product.getProductQty());
			holder.valueView.setText(product.getProductQtyDec());
			holder.visitView.setText(product.getVarVistit());
			holder.giftView.setText(product.getIntGift());

			return view;
		}
	}

	/**
	 * Static, so holders keep no reference to the adapter or activity beyond their row's views.
	 */
	static class ViewHolder {

		TextView nameView;
		TextView qtyView;
		TextView valueView;
		TextView visitView;
		TextView giftView;
	}
}
