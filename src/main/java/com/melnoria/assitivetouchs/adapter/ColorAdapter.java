/*
 * Shows one swatch per color in the array and marks the entry matching a chosen background color.
 * Each row's swatch is recolored through its image view's background, which must be a
 * GradientDrawable for the cast to work. A color with no alpha byte, such as 0x2196F3, is drawn as
 * 0xF22196F3.
 */
package com.melnoria.assitivetouchs.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melnoria.assitivetouchs.R;

public class ColorAdapter extends ArrayAdapter<Integer> {

	@SuppressWarnings("unused")
	private static class AppViewHolder {
		ImageView ivIcon;
		FrameLayout ivChecked;
	}

	private Integer[] colorList;
	private Context context;


	/**
	 * This is the color each entry is compared with to decide which row shows the check frame. It
	 * is fixed at construction.
	 */
	private int backgroundColor;

	public ColorAdapter(Context context, int resourceId, Integer[] objects,int backgroundColor) {
		super(context, resourceId, objects);

		this.colorList = objects;
		this.context = context;
		this.backgroundColor=backgroundColor;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		AppViewHolder viewHolder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.color_item_layout, null);
			viewHolder = new AppViewHolder();
			viewHolder.ivIcon = (ImageView) convertView
					.findViewById(R.id.color_item_layout_img);
			viewHolder.ivChecked = (FrameLayout) convertView
					.findViewById(R.id.color_item_layout_checked);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AppViewHolder) convertView.getTag();
		}

		

		// Masking drops the alpha byte so only RGB is compared. For example, 0xFF2196F3 and
		// 0x802196F3 both become 0x2196F3 and count as a match.
		int colorItem=colorList[position]&0x00FFFFFF;
		int backgroundColorItem=backgroundColor&0x00FFFFFF;
		// Visibility is set in both branches because a recycled row may still show the check from
		// an earlier position.
		if(colorItem==backgroundColorItem){
			viewHolder.ivChecked.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ivChecked.setVisibility(View.GONE);
		}

		((GradientDrawable) viewHolder.ivIcon.getBackground()).setColor(colorList[position] + 0xF2000000);

		return convertView;

	}

}
