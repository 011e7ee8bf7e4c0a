/*
 * Lists PhoneBoostItem entries, each with a name, a readable size, an icon and a checkbox, and
 * keeps the hosting PhoneBoostActivity's running total in step with what is checked. getView
 * reuses a recycled row when given one, rebinds every child view and attaches fresh listeners.
 * Tapping the row's container flips the checkbox, which runs the checked listener; that listener
 * writes the item's flag and adds or subtracts its size.
 */
package com.melnoria.assitivetouchs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.PhoneBoostActivity;
import com.melnoria.assitivetouchs.datamodel.PhoneBoostItem;
import com.melnoria.assitivetouchs.util.Utils;

import java.util.ArrayList;

public class PhoneBoostAdapter extends BaseAdapter {

	/**
	 * This list is shared with the caller, and the count, items and ids all come straight from it.
	 */
	ArrayList<PhoneBoostItem> dataPhoneBoost;

	Context ctx;
	LayoutInflater lInflater;

	public PhoneBoostAdapter(Context context,
			ArrayList<PhoneBoostItem> dataPhoneBoost) {
		ctx = context;
		this.dataPhoneBoost = dataPhoneBoost;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataPhoneBoost.size();
	}

	@Override
	public Object getItem(int position) {
		return dataPhoneBoost.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = lInflater.inflate(R.layout.phone_boost_child_item,
					parent, false);
		}

		final PhoneBoostItem itemPhoneBoost = getPhoneBoostItem(position);

		TextView tvName = (TextView) view
				.findViewById(R.id.item_phone_booost_name_app);
		TextView tvSize = (TextView) view
				.findViewById(R.id.item_phone_booost_size_app);

		tvName.setText(itemPhoneBoost.getName());

		tvSize.setText(Utils.readableFileSize(itemPhoneBoost.getSize()));

		// Both labels take the typeface held in a static field of PhoneBoostActivity.
		tvName.setTypeface(PhoneBoostActivity.type_Roboto_Regular);
		tvSize.setTypeface(PhoneBoostActivity.type_Roboto_Regular);

		((ImageView) view.findViewById(R.id.item_phone_booost_icon_app))
				.setImageDrawable(itemPhoneBoost.getImage());

		final CheckBox cbBoost = (CheckBox) view
				.findViewById(R.id.item_phone_booost_checkbox);

		// The recycled view's listener is dropped first, so it does not change another item.
		cbBoost.setOnCheckedChangeListener(null);
		// No listener is attached at this point, so showing the stored flag does not change the
		// total.
		cbBoost.setChecked(itemPhoneBoost.isCheck());

		final RelativeLayout rlContainer = (RelativeLayout) view
				.findViewById(R.id.item_phone_booost_container);

		rlContainer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Toggling here fires the checkbox listener below, so a tap on the row and a tap
				// on the checkbox update the total the same way.
				cbBoost.setChecked(!cbBoost.isChecked());
			}
		});

		cbBoost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// The adapter's context must be a PhoneBoostActivity; any other context throws
				// ClassCastException here.
				PhoneBoostActivity phoneBoostActivity = (PhoneBoostActivity) ctx;

				// The total goes up by the item's size when checked and down when unchecked. With
				// a total of 100 and a size of 30, checking gives 130 and unchecking returns it to
				// 100.
				if (isChecked) {
					itemPhoneBoost.setCheck(cbBoost.isChecked());
					phoneBoostActivity.setTotalSizeRAM(phoneBoostActivity
							.getTotalSizeRam() + itemPhoneBoost.getSize());
				} else {
					itemPhoneBoost.setCheck(cbBoost.isChecked());
					phoneBoostActivity.setTotalSizeRAM(phoneBoostActivity
							.getTotalSizeRam() - itemPhoneBoost.getSize());
				}

			}
		});

		return view;
	}

	PhoneBoostItem getPhoneBoostItem(int position) {
		// Casts the Object from getItem back to the list's element type.
		return ((PhoneBoostItem) getItem(position));
	}

}
