/*
 * Shows the products ordered at one visit to a doctor, chemist or stockist, and lets the user
 * share them as an HTML email attachment. onCreate reads the visit details from the intent extras
 * and sets the free-quantity flag from the database. It then starts LoadDataTask. The task's
 * background step fills products through loadOrderDetails and builds htmlTable from them. Its post
 * step binds ProductAdapter to the list or shows the empty state. The camera button handler reads
 * products and htmlTable, so its output is complete only after the task has finished.
 */
package com.quatezo.ecp.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.doa.DBAdapter;
import com.quatezo.ecplibrary.models.TotalProductModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.DateUtils;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.WebServiceHelper;

public class TotalItemDoctorActivity extends AppCompatActivity {
	public DBAdapter dbAdapter;
	/**
	 * Filled by LoadDataTask with a header row and one row per product but no closing table tag;
	 * the share handler appends that tag.
	 */
	public String htmlTable = "";
	/**
	 * Refilled by loadOrderDetails and read by ProductAdapter, the HTML builder in LoadDataTask
	 * and the share handler.
	 */
	public ArrayList<TotalProductModel> products = new ArrayList<>();
	public TextView noDataView;
	public ListView listView;
	public ImageButton cameraButton;
	public LinearLayout tableColumnNames;
	
	public int drCode;
	/**
	 * visitDate is in display form and is converted with DateUtils.toDbDate before querying.
	 * fromType, compared case-insensitively, selects the C label for CHEMIST, the S label for
	 * STOCKIST and the D label for any other value.
	 */
	public String visitDate = "", fromType="";
	/**
	 * Caches the four cell views of one list row, so that a recycled row does not search its
	 * layout again.
	 */
	public static class ViewHolder {
		public TextView srNoView;
		public TextView productView;
		public TextView orderQtyView;
		public TextView freeQtyView;
		
		void setViews(View view) {
			srNoView = (TextView) view.findViewById(R.id.srnoId);
			productView = (TextView) view.findViewById(R.id.productId);
			orderQtyView = (TextView) view.findViewById(R.id.orderQtyId);
			freeQtyView = (TextView) view.findViewById(R.id.freeQtyId);
		}
	}
	
	/**
	 * Runs on the background thread of LoadDataTask. It clears products first so that a repeated
	 * call does not duplicate rows, then adds one model per cursor row in cursor order. An
	 * exception is logged with its stack trace, and products keeps whatever rows were added before
	 * it.
	 */
	public final void loadOrderDetails(int drCode) {
		
		try {
			products.clear();
			dbAdapter.open();
            String date1=DateUtils.toDbDate(visitDate);
			Cursor cursor = dbAdapter.getOrderDOCPOBDetails(drCode, date1, fromType);
			// The count check avoids moveToFirst on an empty cursor; with no rows, products stays
			// empty and the screen later shows the no-data state.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					String proName = cursor.getString(cursor.getColumnIndex("varProductName"));
					int orderQty = cursor.getInt(cursor.getColumnIndex("decOrderQty"));
					int freeQty = cursor.getInt(cursor.getColumnIndex("decFreeQty"));
					
					TotalProductModel productModel = new TotalProductModel();
					productModel.setProductName(proName);
					productModel.setOrderQty(orderQty);
					productModel.setFreeQty(freeQty);
					products.add(productModel);
				} while (cursor.moveToNext());
			}
			// Closed in both the empty and non-empty cases, but not when an exception skips this
			// line.
			if (cursor != null) cursor.close();
		} catch (Exception e) {
			String errorTrace = DateUtils.getStackTrace (e);
			DateUtils.logError("ECP_Mobile", "", getString(R.string.Screen_DR_Visit), "GetAlreadyVisitedData", errorTrace, "", this);
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.item_order_details);
		
		dbAdapter = new DBAdapter(this);
		
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeAsUpIndicator(R.drawable.back_dark);
		
		// The launching intent must carry the Dr_Code, drName, Date, isFrom, EDD and Stockist
		// extras; isFrom and Stockist are dereferenced later in the share handler.
		Bundle b = getIntent().getExtras();
		drCode = b.getInt("Dr_Code");
		String drName = b.getString("drName");
		visitDate = b.getString("Date");
		fromType = b.getString("isFrom");

        final String EDD = b.getString("EDD");
		
		final String stockistNames = b.getString("Stockist");
		
		
		tableColumnNames = (LinearLayout)findViewById(R.id.linearTableColumnNames);
		noDataView = (TextView)findViewById(R.id.noData);
		listView = (ListView)findViewById(R.id.listviewTotalItems);
		cameraButton = (ImageButton) findViewById(R.id.imgbtnDrVisitCamera);

		// Builds two bodies. emailbody is a full HTML page, with a header block followed by
		// htmlTable, and it is written to a file for the attachment. The second is a short summary
		// passed through Html.fromHtml as the message text.
		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String chemistLabel = WebServiceHelper.getLabel("S", TotalItemDoctorActivity.this);
                String headerNames;
                if(fromType.equalsIgnoreCase("CHEMIST")){
                    headerNames=WebServiceHelper.getLabel("C", TotalItemDoctorActivity.this);
                }else if(fromType.equalsIgnoreCase("STOCKIST")){
                    headerNames=WebServiceHelper.getLabel("S", TotalItemDoctorActivity.this);
                }else{
                    headerNames=WebServiceHelper.getLabel("D", TotalItemDoctorActivity.this);
                }
                // A Stockist value that contains Select counts as no choice, so the chemist line
                // is left blank.
                String chemistApply = "";
				if(!stockistNames.contains("Select"))
					chemistApply = stockistNames;
				StringBuilder bodyBuilder = new StringBuilder();
				String htmlBody = "<html><head><style>table, th, td {border: 1px solid black;border-collapse: collapse;}" +
						"</style ></head><body><BR>";
				bodyBuilder.append(htmlBody);
				bodyBuilder.append("<b>"+headerNames+" Name:</b>"+drName);
				bodyBuilder.append("<BR>");
				bodyBuilder.append("<b>EDD:</b>"+EDD);
				bodyBuilder.append("<BR>");
				// Stockist shares leave out the chemist line in both the attachment and the
				// summary.
				if(!fromType.equalsIgnoreCase("STOCKIST")){
					bodyBuilder.append("<b>"+chemistLabel+":</b>"+chemistApply);
					bodyBuilder.append("<BR>");
				}
				bodyBuilder.append("<b>Total Items:</b>"+products.size());
				bodyBuilder.append("<BR>");
				bodyBuilder.append("<BR>");
				bodyBuilder.append("<BR>");
				// htmlTable opens its table itself; only the closing tag is added here. This
				// string is written below to the file that is attached.
				String emailbody = bodyBuilder.toString() + htmlTable + "</table></body></html>";

				// The millisecond timestamp makes each name distinct, so each share writes a new
				// file; the exists() check below skips the attachment only if writing failed.
				String fileName = "POB_details" + System.currentTimeMillis() + ".html";


				// Reuses the builder for the summary text. Html.fromHtml treats newlines as
				// whitespace, so the BR tags are what produce the visible line breaks.
				bodyBuilder = new StringBuilder();
				bodyBuilder.append("\n\n");
				bodyBuilder.append(headerNames+" Name: ");
				bodyBuilder.append(drName);
				bodyBuilder.append("\n");
				bodyBuilder.append("<BR>");
				bodyBuilder.append("<BR>");

                bodyBuilder.append("EDD: ");
                bodyBuilder.append(EDD);
                bodyBuilder.append("\n");
                bodyBuilder.append("<BR>");
                bodyBuilder.append("<BR>");
				if(!fromType.equalsIgnoreCase("STOCKIST")) {
					bodyBuilder.append(chemistLabel + ": ");
					bodyBuilder.append(chemistApply);
					bodyBuilder.append("\n");
					bodyBuilder.append("\n");
					bodyBuilder.append("<BR>");
					bodyBuilder.append("<BR>");
				}

				bodyBuilder.append("Total Items: ");
				bodyBuilder.append(products.size());
				bodyBuilder.append("\n");
				bodyBuilder.append("<BR>");

				htmlBody = bodyBuilder + "For POB Detail Find Attachment.\n<BR>";
				String mSDCardPath = "";
				// The file is placed in a POB_Details folder under the path that
				// AppConstants.getComPath returns.
				mSDCardPath += AppConstants.getComPath(TotalItemDoctorActivity.this)+"/POB_Details/";
				mSDCardPath += fileName;
				dbAdapter.open();
				Intent intent;
				// When CheckFlagLabelMaster returns true for AppConstants.e2, a generic
				// ACTION_SEND of type text/html lets any sharing app take the content. Otherwise
				// ACTION_SENDTO with an empty mailto URI limits the choice to email apps.
				if (dbAdapter.CheckFlagLabelMaster (AppConstants.e2)){
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/html");
				} else {
					intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
				}

				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody));


				final File file = new File(mSDCardPath);
				// Creates the POB_Details folder on the first share; without it, FileWriter throws
				// IOException and the share goes out with no attachment.
				file.getParentFile().mkdirs();
				try (FileWriter writer = new FileWriter(file)) {
					writer.write(emailbody);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(file.exists())
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

				// With no app able to handle the intent, startActivity would throw
				// ActivityNotFoundException; this check makes the click do nothing instead.
				if (intent.resolveActivity(getPackageManager()) != null) {
					startActivity(Intent.createChooser( intent, "Send..." ));
				}
			}
		});
		
		dateText = (TextView)findViewById(R.id.txtDrVisitDate);
		TextView freeQTY= (TextView)findViewById(R.id.freeQtyId);
		dbAdapter.open();
		// Stores the free-quantity flag in AppConstants.b0, which getView and LoadDataTask read,
		// so it must be set before the task starts. The header cell is shown or hidden to match.
		AppConstants.b0=dbAdapter.checkDrPobFreeQTY();
		if(AppConstants.b0){
			freeQTY.setVisibility(View.VISIBLE);
		}else{
			freeQTY.setVisibility(View.GONE);
		}
		dbAdapter.close();
		// The title is set only on a fresh start, not when the activity is recreated from saved
		// state.
		if (savedInstanceState == null) {
			getSupportActionBar().setTitle(""+drName);
		}
		
    	// Loading runs off the main thread, and the share button reads its results.
    	new LoadDataTask(this).execute();
	}
	
	public TextView dateText;
	/**
	 * Reads the activity's products list directly. getItem returns the position rather than the
	 * model.
	 */
	public class ProductAdapter extends BaseAdapter {
		
		public LayoutInflater inflater;
		public ProductAdapter(TotalItemDoctorActivity context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return products.size();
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
			// Inflates and tags a new row only when no recycled view is given; otherwise it reuses
			// the ViewHolder stored in the tag.
			ViewHolder holder = null;
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.doctor_totalitem_order, parent, false);
				holder = new ViewHolder();
				holder.setViews(convertView);
				convertView.setTag(holder);	
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			TotalProductModel model = products.get(position);
			// Serial numbers are 1-based: position 0 shows 1.
			holder.srNoView.setText(String.valueOf(position+1));
			holder.productView.setText(model.getProductName());
			holder.orderQtyView.setText(String.valueOf(model.getOrderQty()));
			// Hides the free-quantity cell when the flag is false, matching the hidden header
			// cell.
			if(AppConstants.b0){
				holder.freeQtyView.setVisibility(View.VISIBLE);
				holder.freeQtyView.setText(String.valueOf(model.getFreeQty()));
			}else{
				holder.freeQtyView.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
		
	/**
	 * Static and holding the activity only through a WeakReference, so the running task does not
	 * keep the activity strongly reachable.
	 */
	public static class LoadDataTask extends AsyncTask<Void, Void, Object> {
		public WeakReference<TotalItemDoctorActivity> activityRef = null;
		public ProgressDialog progressDialog;
		public LoadDataTask(TotalItemDoctorActivity activityRef) {
			this.activityRef = new WeakReference<>(activityRef);
		}
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(activityRef.get());
			progressDialog.setMessage(activityRef.get().getString(R.string.json_wait_msg));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		public Object doInBackground(Void... params) {
					
			// Loads the rows, then builds the header cells Sr no, Product and Qty, plus Free Qty
			// and the row close when the flag is set. Each step starts from the current htmlTable
			// value, so the header is appended to whatever the field already holds.
			activityRef.get().loadOrderDetails(activityRef.get().drCode);
			StringBuilder tab = new StringBuilder();
			activityRef.get().htmlTable = tab.append(activityRef.get().htmlTable)
					.append("<table style=\"width:100%;border: 1px solid black;\">\n" +
							"  <tr>\n" +
							"    <th>Sr no</th>\n" +
							"    <th>Product</th> \n" ).toString();
			
			tab =  new StringBuilder();
			activityRef.get().htmlTable = tab.append(activityRef.get().htmlTable).append("    <th>Qty</th>\n").toString();

			if(AppConstants.b0){
				tab = new StringBuilder();
				activityRef.get().htmlTable = tab.append(activityRef.get().htmlTable).append("    <th>Free Qty</th>\n" +
						"  </tr>").toString();
			}
			
			StringBuilder body = new StringBuilder();
			body.append(activityRef.get().htmlTable);
			
			// Adds one row per product with a 1-based index, for example 3 for the third product,
			// followed by its order quantity and, when the flag is set, its free quantity.
			if(activityRef.get().products.size() > 0) {
				for(int index=0;index<activityRef.get().products.size();index++) {
					
					TotalProductModel product = activityRef.get().products.get(index);
					
						StringBuilder htmlBody = new StringBuilder();
						htmlBody.append("   <tr>\n" +
								"    <th>")
								.append(index+1)
								.append("</th>\n" +
										"    <th align=\"left\">")
								.append(product.getProductName())
								.append("</th> \n");
						body.append(htmlBody.toString());
					
						htmlBody = new StringBuilder();
						htmlBody.append("    <th>")
								.append(product.getOrderQty()).append("</th>");
						body.append(htmlBody.toString());
					
					if(AppConstants.b0){
						htmlBody = new StringBuilder();
						htmlBody.append("    <th>")
								.append(product.getFreeQty()).append("</th></tr>");
						body.append(htmlBody.toString());
					}
										
				}
			}
			// Replaces htmlTable with the header and all product rows.
			activityRef.get().htmlTable = body.toString();

			return "Done";
		}
		@Override
		public void onPostExecute(Object result) {
			// Dismissed before the views are updated, so the screen is usable again whether the
			// list is empty or not.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
            TotalItemDoctorActivity activity = activityRef.get();
			
			// With items, attaches the adapter and shows the date and count, for example the visit
			// date, the ordered-items label, then 5. With none, it shows a count of 0, hides the
			// column header row, shows the no-data view and swaps the camera listener for one that
			// shows the no-data message.
			if(activity.products.size() > 0) {
				ProductAdapter adapter = activity.new ProductAdapter(activity);
				activity.listView.setAdapter(adapter);
				String drVisitdate =  activity.visitDate + " | " + activity.getString(R.string.POB_No_of_item_ordered) + " " + activity.products.size();
				activity.dateText.setText(drVisitdate);
			} else {
				String drVisitdate =  activity.visitDate + " | " + activity.getString(R.string.POB_No_of_item_ordered) + " 0";
				activity.dateText.setText(drVisitdate);
				activity.tableColumnNames.setVisibility(View.GONE);
				activity.noDataView.setVisibility(View.VISIBLE);
				activity.cameraButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.showNoData(v);
					}
				});

			}
			
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Take appropriate action for each action item click
			finish();
			
			return true;
			
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Shows the no-data message in a MessageDialog; it is reached from the camera button only when
	 * no products were loaded.
	 */
	public void showNoData(View v) {
		String myInfo = getString(R.string.no_data_found);
		new MessageDialog(this, myInfo, MessageType.A).show();
	}
}
