/*
 * Binds each AppInfo in the given list to a row showing its name and icon. getView inflates
 * custom_app_layout only when no recycled view is passed in. It caches the row's two child views
 * in a holder kept in the view's tag, so a reused row skips the findViewById lookups.
 */
package com.melnoria.assitivetouchs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.datamodel.AppInfo;

import java.util.ArrayList;

public class AppAdapter extends ArrayAdapter<AppInfo> {

	Integer[] data;
	/**
	 * Holds the row's text and image views, found once when the row is inflated.
	 */
	private static class AppViewHolder {
		TextView tvName;
		ImageView ivIcon;
	}

	ArrayList<AppInfo> appList;
	Context context;

	public AppAdapter(Context context, int resourceId, ArrayList<AppInfo> objects) {
		super(context, resourceId, objects);

		// This is the same list handed to the superclass, so getView reads from the list the
		// ArrayAdapter counts.
		this.appList = objects;
		this.context = context;

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		AppViewHolder viewHolder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.custom_app_layout, null);
			viewHolder = new AppViewHolder();
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.custom_button_layout_text);
			viewHolder.ivIcon = (ImageView) convertView
					.findViewById(R.id.custom_button_layout_img);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder) convertView.getTag();
		}

		// The name and icon are set on every call because a recycled row still shows the previous
		// item's values.
		AppInfo appInfo = appList.get(position);

		viewHolder.tvName.setText(appInfo.getName());
		viewHolder.ivIcon.setImageDrawable(appInfo.getIcon());

		return convertView;

	}

}
