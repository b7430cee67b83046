/*
 * Builds a list of deviation entries from the static `TpDeviationReasonActivity.selectedDetails`
 * list and shows it in a `ListView`, with a close button that finishes the activity. `onCreate`
 * copies entries of type "M" and then "UP" into `details`, and puts one header row in front of
 * each group that has entries. `DetailAdapter` reads `details` and `viewType` from the outer
 * activity, so `details` must be filled before the adapter is set. Header rows show a single
 * label, and entry rows show one of two field layouts chosen by the "cityORDr" intent extra.
 */
package com.quatezo.ecp.viewsnew;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quatezo.ecp.R;
import com.quatezo.ecplibrary.models.TpDeviationDetailsModel;

import java.util.ArrayList;

import unnamed.StringUtils2;

public class TPDDetailActivity extends Activity
{
	/**
	 * Replaced in `onCreate` by the "cityORDr" extra; `getView` compares it case-insensitively
	 * with "D" and "C", and any other value leaves entry rows' text unset.
	 */
	public String viewType = "c";

	/**
	 * Rows backing the adapter in display order; type 1 marks a group header and type 0 a copied
	 * entry.
	 */
	public ArrayList<TpDeviationDetailsModel> details = new ArrayList<>();

	/**
	 * Linear scan that stops at the first match; the type is trimmed and compared ignoring case,
	 * so " m " matches "M", and an empty source list gives false.
	 */
	public final boolean hasDeviationType(String type)
	{
		boolean hasType = false;
		for (int i = 0; i < TpDeviationReasonActivity.selectedDetails.size(); i++)
		{
			if(TpDeviationReasonActivity.selectedDetails.get(i).getChrDevationType().trim().equalsIgnoreCase(type))
			{
				hasType = true;
				break;
			}
		}
		return hasType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tpd_details);
		// Exactly API level 26 gets an unspecified orientation; every other level is locked to
		// portrait.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		viewType = getIntent().getStringExtra("cityORDr");
		String title = StringUtils2.concat("Details - ", getIntent().getStringExtra("date"));

		TextView txtLVDate = (TextView) findViewById(R.id.txtLVDate);

		txtLVDate.setText(title);

		ListView listView = (ListView) findViewById(R.id.listView2);

		ImageButton imgbtnLVClose = (ImageButton) findViewById(R.id.imgbtnLVClose);

		// With an empty source list no rows are built and no adapter is set, so the list stays
		// blank.
		if(TpDeviationReasonActivity.selectedDetails.size() > 0)
		{
			StringBuilder lpdDates = StringUtils2.newBuilder("size-->");
			StringUtils2.appendSize(TpDeviationReasonActivity.selectedDetails, lpdDates);
			// Cleared so that `details` holds only rows built in this pass.
			details.clear();
			// The M group is always built before the UP group, whatever the source order; for
			// example [UP a, M b, UP c] becomes [M header, b, UP header, a, c].
			if(hasDeviationType("M"))
			{
				for (int i = 0; i < TpDeviationReasonActivity.selectedDetails.size(); i++)
				{
					// The header is added on the first iteration only, and this loop runs only
					// after `hasDeviationType` found a match, so a header never appears without at
					// least one entry below it.
					if(i == 0)
						addPlaceholderRow("M");

					if(TpDeviationReasonActivity.selectedDetails.get(i).getChrDevationType().trim().equalsIgnoreCase("M"))
					{
						// A new model is filled field by field, so setting type 0 here leaves the
						// source entries unchanged.
						TpDeviationDetailsModel detMiss = new TpDeviationDetailsModel();
						detMiss.setChrDevationType(TpDeviationReasonActivity.selectedDetails.get(i).getChrDevationType());
						detMiss.setVarDoctorName(TpDeviationReasonActivity.selectedDetails.get(i).getVarDoctorName());
						detMiss.setVarSMSCode(TpDeviationReasonActivity.selectedDetails.get(i).getVarSMSCode());
						detMiss.setVarSpeciality(TpDeviationReasonActivity.selectedDetails.get(i).getVarSpeciality());
						detMiss.setVarCity(TpDeviationReasonActivity.selectedDetails.get(i).getVarCity());
						detMiss.setVarCategory(TpDeviationReasonActivity.selectedDetails.get(i).getVarCategory());
						detMiss.setVarEmpName(TpDeviationReasonActivity.selectedDetails.get(i).getVarEmpName());
						detMiss.setVarEmpCode(TpDeviationReasonActivity.selectedDetails.get(i).getVarEmpCode());
						detMiss.setVarReportingHQ(TpDeviationReasonActivity.selectedDetails.get(i).getVarReportingHQ());
						detMiss.setVarCity_BE(TpDeviationReasonActivity.selectedDetails.get(i).getVarCity_BE());
						detMiss.setVarNW(TpDeviationReasonActivity.selectedDetails.get(i).getVarNW());
						detMiss.setType(0);
						details.add(detMiss);
					}

				}
			}
			// Same pattern as the M group, with the "UP" header and entries appended after any M
			// rows.
			if(hasDeviationType("UP"))
			{
				for (int i = 0; i < TpDeviationReasonActivity.selectedDetails.size(); i++)
				{

					if(i == 0)
						addPlaceholderRow("UP");

					if(TpDeviationReasonActivity.selectedDetails.get(i).getChrDevationType().trim().equalsIgnoreCase("UP"))
					{
						TpDeviationDetailsModel detUnplanned = new TpDeviationDetailsModel();
						detUnplanned.setChrDevationType(TpDeviationReasonActivity.selectedDetails.get(i).getChrDevationType());
						detUnplanned.setVarDoctorName(TpDeviationReasonActivity.selectedDetails.get(i).getVarDoctorName());
						detUnplanned.setVarSMSCode(TpDeviationReasonActivity.selectedDetails.get(i).getVarSMSCode());
						detUnplanned.setVarSpeciality(TpDeviationReasonActivity.selectedDetails.get(i).getVarSpeciality());
						detUnplanned.setVarCity(TpDeviationReasonActivity.selectedDetails.get(i).getVarCity());
						detUnplanned.setVarCategory(TpDeviationReasonActivity.selectedDetails.get(i).getVarCategory());
						detUnplanned.setVarEmpName(TpDeviationReasonActivity.selectedDetails.get(i).getVarEmpName());
						detUnplanned.setVarEmpCode(TpDeviationReasonActivity.selectedDetails.get(i).getVarEmpCode());
						detUnplanned.setVarReportingHQ(TpDeviationReasonActivity.selectedDetails.get(i).getVarReportingHQ());
						detUnplanned.setVarCity_BE(TpDeviationReasonActivity.selectedDetails.get(i).getVarCity_BE());
						detUnplanned.setVarNW(TpDeviationReasonActivity.selectedDetails.get(i).getVarNW());
						detUnplanned.setType(0);
						details.add(detUnplanned);
					}

				}
			}

			// The adapter reads `details` directly through the outer instance, so it sees the rows
			// built above.
			listView.setAdapter(new DetailAdapter(this));
		}
		imgbtnLVClose.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	// Adds a header row (type 1) for the given deviation type
	public final void addPlaceholderRow(String lpdName) {
		// Only the deviation type and type 1 are read for header rows; the other fields are set to
		// empty strings.
		TpDeviationDetailsModel miss = new TpDeviationDetailsModel();
		miss.setChrDevationType(lpdName);
		miss.setVarDoctorName("");
		miss.setVarSMSCode("");
		miss.setVarSpeciality("");
		miss.setVarCity("");
		miss.setVarCategory("");
		miss.setVarEmpName("");
		miss.setVarEmpCode("");
		miss.setVarReportingHQ("");
		miss.setVarCity_BE("");
		miss.setVarNW("");
		miss.setType(1);
		details.add(miss);
	}

	/**
	 * Caches a row's three text views in the view's tag, so that recycled rows skip
	 * `findViewById`.
	 */
	public static class RowViewHolder {
		public TextView mainText;
		public TextView detailText;
		public TextView detailText1;
	}

	public class DetailAdapter extends BaseAdapter {
		public LayoutInflater inflater;

		public DetailAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the model; callers needing the model index
			// `details`.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RowViewHolder holder;

			// A null `convertView` means no recycled row is available, so one is inflated and its
			// holder is attached; otherwise the holder attached earlier is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_tpd_detail, parent, false);
				holder = new RowViewHolder();
				holder.mainText = (TextView) convertView.findViewById(R.id.text_main);
				holder.detailText = (TextView) convertView.findViewById(R.id.text_detail);
				holder.detailText1 = (TextView) convertView.findViewById(R.id.text_detail1);
				convertView.setTag(holder);
			} else {
				holder = (RowViewHolder) convertView.getTag();
			}

			TpDeviationDetailsModel detailModel = details.get(position);

			StringUtils2.newBuilder("").append(detailModel.getChrDevationType()).toString();

			// Header rows map "UP" and "M" to string resources and show any other code as-is,
			// showing only `mainText`.
			if (detailModel.getType() == 1) {

				if(detailModel.getChrDevationType().trim().equalsIgnoreCase("UP"))
				{
					holder.mainText.setText(getString(R.string.unplanned));
				}
				else if(detailModel.getChrDevationType().trim().equalsIgnoreCase("M"))
				{
					holder.mainText.setText(getString(R.string.missed));
				}
				else
				{
					holder.mainText.setText(detailModel.getChrDevationType());
				}

				holder.mainText.setVisibility(View.VISIBLE);
				holder.detailText.setVisibility(View.GONE);
				holder.detailText1.setVisibility(View.GONE);
			} else {
				// Visibility is reset on every call because a recycled view may have last shown a
				// header.
				holder.mainText.setVisibility(View.GONE);
				holder.detailText.setVisibility(View.VISIBLE);
				holder.detailText1.setVisibility(View.VISIBLE);

				// Doctor layout: with an empty NW value the row shows the doctor name over "code |
				// speciality | city | category", e.g. "X12 | Cardio | Pune | A"; a non-empty NW
				// value is shown alone and the second line is hidden.
				if (!viewType.equalsIgnoreCase("") && viewType.equalsIgnoreCase("D"))
				{
					if(detailModel.getVarNW().equalsIgnoreCase(""))
					{
						holder.detailText.setText(detailModel.getVarDoctorName());

						String combined = detailModel.getVarSMSCode() + " | " + detailModel.getVarSpeciality() + " | " +
								detailModel.getVarCity() + " | " + detailModel.getVarCategory();
						holder.detailText1.setText(combined);
						holder.detailText1.setVisibility(View.VISIBLE);

					}
					else
					{
						holder.detailText.setText(detailModel.getVarNW());
						holder.detailText1.setVisibility(View.GONE);

					}

				}
				else if (!viewType.equalsIgnoreCase("") && viewType.equalsIgnoreCase("C"))
				{
					// City layout: with an empty NW value the row shows the city over "employee
					// name | employee code"; otherwise only the NW text is shown.
					if(detailModel.getVarNW().equalsIgnoreCase(""))
					{
						holder.detailText.setText(detailModel.getVarCity());

						String combined = detailModel.getVarEmpName() + " | " + detailModel.getVarEmpCode();
						holder.detailText1.setText(combined);
						holder.detailText1.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.detailText.setText(detailModel.getVarNW());
						holder.detailText1.setVisibility(View.GONE);

					}

				}
			}

			return convertView;
		}
	}
}
