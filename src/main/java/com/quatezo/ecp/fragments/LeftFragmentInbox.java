/*
 * Shows a two-row single-choice menu of the inbox and sent titles. The inbox row carries an
 * unread-count badge when the stored count is positive. onCreateView inflates the list.
 * onActivityCreated then reads the count from shared preferences, fills the titles and attaches
 * the inner adapter. The static selectedPosition is shared by every instance: clicks update it and
 * redraw the list, and getView checks only the row that matches it.
 */
package com.quatezo.ecp.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quatezo.ecp.R;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.UnreadBadge;

public class LeftFragmentInbox extends Fragment
{
	public ListView listView;
	/**
	 * Static, so the chosen row survives the fragment being recreated and is shared by all
	 * instances; it indexes menuTitles, where 0 is the inbox title and 1 the sent title.
	 */
	public static int selectedPosition = 0;
	public Activity activity;
	/**
	 * Read once in onActivityCreated, so a later change to the stored count appears only after
	 * that callback runs again.
	 */
	public int unreadCount=0;
	public ArrayList<String> menuTitles = new ArrayList<>();
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Activity) {
			// Used later for shared preferences and the adapter's inflater; it stays null if the
			// host is not an Activity.
			this.activity = (Activity) context;
		}
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.left_frag_inbox, container, false);
		listView=view.findViewById(R.id.list_inbox);
		TextView texTnodata=view.findViewById(R.id.textNodata);
		// When the list has no rows it shows the no-data text instead.
		listView.setEmptyView(texTnodata);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Cleared first so that running this callback again does not append the two titles a
		// second time.
		this.menuTitles.clear();
		SharedPreferences pref = this.activity.getSharedPreferences("ECP", Context.MODE_PRIVATE);
		unreadCount=pref.getInt(AppConstants.PREF_UNREAD_COUNT, 0);
		this.menuTitles.add(this.getString(R.string.str_inbox));
		this.menuTitles.add(this.getString(R.string.str_sent));
		if (this.menuTitles != null && this.menuTitles.size() > 0)
		{
			final InboxAdapter inboxAdapter = new InboxAdapter(this.activity);
			this.listView.setAdapter(inboxAdapter);
			this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// Restores the checked row from the static selection, so returning to this screen
			// keeps the last choice.
			this.listView.setItemChecked(selectedPosition, true);
			this.listView.setOnItemClickListener((parent, view, position, id) ->
			{

				selectedPosition = position;
				listView.setSelection(position);
				// The redraw makes getView compare each row with the new selectedPosition and move
				// the check mark to the tapped row.
				inboxAdapter.notifyDataSetChanged();
			});
		}

	}
	public class InboxAdapter extends BaseAdapter
	{
		public LayoutInflater inflater;

		public InboxAdapter(Context context)
		{
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return LeftFragmentInbox.this.menuTitles.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the index itself rather than the title; the row text is read from menuTitles
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@SuppressLint("SetTextI18n")
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			final ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag, which avoids repeated
			// findViewById calls.
			if (view == null)
			{
				view = this.inflater.inflate(R.layout.row_inbox_item, parent, false);
				holder = new ViewHolder();
				holder.checkedText = view.findViewById(R.id.checkedTextView);
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			// Only the first row gets the badge, and only for a positive count; with 3 unread, the
			// text is the inbox title, a space, then the badge spannable for 3.
			if(position==0 && unreadCount>0) {
				// inbox title followed by a badge with the unread count
				UnreadBadge.UnreadBadgeBuilder badgeBuilder = new UnreadBadge.UnreadBadgeBuilder(null);
				badgeBuilder.type = 1;
				badgeBuilder.number = unreadCount;
				UnreadBadge unreadBadge = new UnreadBadge(badgeBuilder, null);
				SpannableString badgeText = new SpannableString(TextUtils.concat(menuTitles.get(position) + " ", unreadBadge.toSpannable()));
				holder.checkedText.setText(badgeText);
			}
			else {
				holder.checkedText.setText(LeftFragmentInbox.this.menuTitles.get(position));
			}
			// Both branches are needed because a recycled view may still carry the checked state
			// of the row it showed before.
			if(selectedPosition==position) {
				holder.checkedText.setChecked(true);
			}
			else
			{
				holder.checkedText.setChecked(false);
			}
			return view;
		}
	}
	/**
	 * Caches the row's CheckedTextView in the view tag.
	 */
	public static class ViewHolder
	{
		public CheckedTextView checkedText;
	}
}
