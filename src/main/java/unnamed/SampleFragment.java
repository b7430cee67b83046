/*
 * Shows a list of gift samples fetched from a web service. Once the activity is created, it checks
 * for a network and internet reach, then runs FetchGiftSamplesTask. That task reads login data
 * from the local database, posts a form request, parses the JSON into giftSamples and returns
 * DONE, MESSAGE or ERROR. onPostExecute turns that result into the list, the empty view or an
 * alert, and GiftSampleAdapter renders giftSamples row by row. The task needs onAttach to have
 * stored activity and onCreateView to have built dbAdapter and the views.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.clsDrGiftOrSampleModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SampleFragment extends Fragment {
	public GiftSampleAdapter adapter;
	/**
	 * Set only in onAttach when the context is an Activity; the task and the no-network alert both
	 * use it, so they need the fragment attached first.
	 */
	public Activity activity;
	public DBAdapter dbAdapter;
	public ListView listView;
	public TextView emptyView;
	/**
	 * Shared between the background task, which clears and fills it, and the adapter, which reads
	 * it on the main thread.
	 */
	public ArrayList<clsDrGiftOrSampleModel> giftSamples = new ArrayList<>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Any exception while checking connectivity counts as offline, so the user sees the Wi-Fi
		// message instead of a crash.
		boolean isProcess = false;
		try {
			isProcess = WebServiceHelper.isNetworkAvailable(getActivity()) && NetworkUtils.isInternetReachable();
		} catch (Exception e) {
			isProcess = false;
			e.printStackTrace();
		}
		CommonUtils.logFlag("--->", isProcess, 5, "isProcess internet");
		if (isProcess) {
			try {
				new FetchGiftSamplesTask().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			CommonUtils.showMessage(activity, getString(R.string.MsgWiFi), MessageType.ALERT);
		}
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof Activity) {
			this.activity = (Activity) context;
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gift_sample_list, container, false);
		// dbAdapter is built here, which happens before onActivityCreated starts the task that
		// opens it.
		dbAdapter = new DBAdapter(getActivity());
		listView = (ListView) view.findViewById(R.id.listView);
		emptyView = (TextView) view.findViewById(R.id.noData);
		return view;
	}

	/**
	 * Caches a row's three TextViews in the row view's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView giftName;
		public TextView availableQty;
		public TextView totalQty;
	}

	public class GiftSampleAdapter extends BaseAdapter {

		public LayoutInflater inflater;

		public GiftSampleAdapter(Activity activity) {
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return giftSamples.size();
		}

		/**
		 * Returns the position itself rather than the model; rows read giftSamples directly.
		 */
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
			ViewHolder holder = null;
			// A null convertView means no recycled row is available, so a new row is inflated and
			// its holder is stored as the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_gift_sample_row, parent, false);
				holder = new ViewHolder();
				holder.giftName = (TextView) convertView.findViewById(R.id.giftName);
				holder.availableQty = (TextView) convertView.findViewById(R.id.availableQty);
				holder.totalQty = (TextView) convertView.findViewById(R.id.totalQty);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			clsDrGiftOrSampleModel model = giftSamples.get(position);
			holder.giftName.setText(model.getVarName());
			holder.availableQty.setText(String.valueOf(model.getIntAvailableQty()));
			holder.totalQty.setText(String.valueOf(model.getIntTotalQty()));
			return convertView;
		}
	}

	/**
	 * Encodes the value as UTF-8 form data. A null value becomes the text "null", and the raw
	 * value is the fallback if UTF-8 is unsupported.
	 */
	private static String encodeFormValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	public class FetchGiftSamplesTask extends AsyncTask<String, Void, String> {
		/**
		 * Holds the last Status Message from the response, which onPostExecute shows for the
		 * MESSAGE result.
		 */
		public String message = "";
		public int fkEmpGlCode = 0;
		public ProgressDialog progressDialog;

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getString(R.string.json_wait_msg));
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public String doInBackground(String... params) {
			dbAdapter.open();
			String clientName = dbAdapter.getClientName();
			fkEmpGlCode = dbAdapter.getFkEmpGlCode();

			String url = CommonUtils.buildUrl(dbAdapter,
					"https://services.example/MobileWebService/MobileToWebSync.asmx", "/",
					"OM_GetGiftSampleReport");
			// Form body; for example fkEmpGlCode 7 and client name "A B" give
			// fk_EmpGLCode_Login=7&chrType=S&varClientName=A+B.
			String params1 = "fk_EmpGLCode_Login=" + fkEmpGlCode + "&" + "chrType=S" + "&varClientName=" + encodeFormValue(clientName);
			//logging
			CommonUtils.logValues("-->", url, "-->", params1);

			String result = WebServiceHelper.postRequest(activity, url, params1);
			// An empty response counts as failure; this check needs postRequest to return a
			// non-null string.
			if (!result.equalsIgnoreCase("")) {
					try {
						JSONObject responseObj = new JSONObject(result);
						JSONArray statusArray = responseObj.optJSONArray("Status");
						boolean isValid = false;
						// Only the last Status entry's isValid and Message survive the loop.
						// Without a Status array nothing is parsed and the result is still DONE, so
						// the list keeps its previous contents. With isValid false the result is MESSAGE.
						if(statusArray != null){
							for (int i = 0; i < statusArray.length(); i++) {
								// A Status entry that is not an object gives null here, and the
								// exception that follows becomes ERROR.
								JSONObject objStatus = statusArray.optJSONObject(i);
								isValid = objStatus.optBoolean("isValid");
								message = objStatus.optString("Message");
							}
							if(isValid){
								// The list is cleared only after a valid status, so a failed fetch
								// leaves the old list in place. If the item array is absent, the
								// list stays empty and onPostExecute shows the empty view.
								giftSamples.clear();
								JSONArray jsonArray = responseObj.optJSONArray("lstClsDrGiftOrSampleStatus");
								if(jsonArray != null){
									for (int i = 0; i < jsonArray.length(); i++){
										int intGlCode = 0;
										int intTotalQty = 0;
										int intAvailableQty = 0;
										String varName = "";
										JSONObject jsonObject = jsonArray.optJSONObject(i);
										// isNull is also true for a missing key, so absent or null
										// fields become 0 or an empty name. A non-numeric value
										// makes getInt throw, and the whole fetch returns ERROR.
										intGlCode = ((jsonObject.isNull("intGlCode")) ? 0 : jsonObject.getInt("intGlCode"));
										intTotalQty = ((jsonObject.isNull("intTotalQty")) ? 0 :jsonObject.getInt("intTotalQty"));
										intAvailableQty = ((jsonObject.isNull("intAvailableQty")) ? 0 : jsonObject.getInt("intAvailableQty"));
										varName = ((jsonObject.isNull("varName")) ? "" : jsonObject.getString("varName"));

										clsDrGiftOrSampleModel model = new clsDrGiftOrSampleModel();
										model.setIntGlCode(intGlCode);
										model.setIntTotalQty(intTotalQty);
										model.setIntAvailableQty(intAvailableQty);
										model.setVarName(varName);
										giftSamples.add(model);
									}
								}
							} else {
								return "MESSAGE";
							}
						}
					} catch (Exception e) {
						CommonUtils.logError(e, CommonUtils.startBuilder("--->"), 5, "error parse json");
						return "ERROR";
					}
			}else{
				return "ERROR";
			}
			return "DONE";
		}

		@Override
		public void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// ERROR and MESSAGE both hide the list and show an alert. Any other result, here DONE,
			// attaches the adapter only when giftSamples has entries.
			if (result.equalsIgnoreCase("ERROR")) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				CommonUtils.showMessage(activity,activity.getString(R.string.please_try_again),MessageType.ALERT);
			} else if(result.equalsIgnoreCase("MESSAGE")) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				CommonUtils.showMessage(activity,message,MessageType.ALERT);
			} else {
				try{
					if(giftSamples.size() > 0){
						try {
							// The adapter is created once and reads giftSamples live. Later
							// fetches notify it and attach it to the current ListView.
							if (adapter == null) {
								adapter = new GiftSampleAdapter(activity);
							} else {
								adapter.notifyDataSetChanged();
							}
							listView.setAdapter(adapter);
							emptyView.setVisibility(View.GONE);
						}catch (Exception e){
							e.printStackTrace();
						}
					}else {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

}
