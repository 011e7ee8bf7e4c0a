/*
 * Shows a list of drawable resource ids as rows of single images, one per position. getView
 * inflates theme_item_layout only when no recycled row is passed in, keeps its ImageView in a
 * holder stored as the row's tag so later calls skip findViewById, then sets the drawable whose id
 * sits at that position.
 */
package com.melnoria.assitivetouchs.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.melnoria.assitivetouchs.R;

import java.util.ArrayList;

public class ThemeAdapter extends ArrayAdapter<Integer> {

    ArrayList<Integer> themeList = null;
    Context context;
    Integer[] data;

    public ThemeAdapter(Context context, int layouResourceId, ArrayList<Integer> list) {
        super(context, layouResourceId, list);
        this.themeList = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppViewHolder holder = null;
        // A null convertView means no row is being reused, so a new one is inflated and given a
        // holder; otherwise the holder saved in the tag is reused.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.theme_item_layout, null);

            holder = new AppViewHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.theme_item_layout_img);

            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        try{
            // getDrawable throws Resources.NotFoundException for an id with no resource, so such
            // an entry shows the theme_blue drawable instead of failing the whole list.
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(themeList.get(position)));

        }catch(Resources.NotFoundException e){
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.theme_blue));
        }
        return view;
    }

    private static class AppViewHolder {
        ImageView ivIcon;
    }
}
