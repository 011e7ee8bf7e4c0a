package com.melnoria.assitivetouchs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.datamodel.ActionItem;

import java.util.ArrayList;

/**
 * One grid cell per action, its icon and name. A null entry (the first of ACTION.getActionList,
 * or an emptied slot) gets a blank cell.
 */
public class ActionSelectAdapter extends ArrayAdapter<ActionItem> {

    private Context context;

    public ActionSelectAdapter(Context context, int layoutResourceId, ArrayList<ActionItem> list) {
        super(context, layoutResourceId, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.action_select_item, parent, false);
            holder = new AppViewHolder();
            holder.ivIcon = (ImageView) view.findViewById(R.id.action_select_item_img);
            holder.tvName = (TextView) view.findViewById(R.id.action_select_item_tv_name);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) view.getTag();
        }

        ActionItem item = getItem(position);
        // A recycled cell keeps the last icon and name unless both are set on every path.
        if (item == null) {
            holder.ivIcon.setImageDrawable(null);
            holder.tvName.setText("");
        } else {
            holder.ivIcon.setImageDrawable(item.getIcon());
            holder.tvName.setText(item.getName());
        }
        return view;
    }

    private static class AppViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
