/*
 * Lets the user pick an action for a given view from ACTION.getActionGestureList(), shown in a
 * grid. The tapped position and the viewID passed to the constructor go to OnActionSelected, and
 * then the dialog closes. The constructor calls show(), and setOnActionSelected must be called
 * before any tap.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;
import com.melnoria.assitivetouchs.adapter.ActionSelectAdapter;
import com.melnoria.assitivetouchs.constant.ACTION;

public class SelectActionGestureDialog extends Dialog {

    private OnActionSelected mOnActionSelected;

    public SelectActionGestureDialog(Context context, final int viewID) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.select_action_layout);

        TextView mainTitle = (TextView) findViewById(R.id.select_action_tv_title);
        mainTitle.setTypeface(MainActivity.type_Roboto_Medium);
        GridView gvAction = (GridView) findViewById(R.id.select_action_gv_icon);
        Log.d("TEST", "Action list : " + ACTION.getActionGestureList().size());
        gvAction.setAdapter(new ActionSelectAdapter(context, 0, ACTION.getActionGestureList()));
        gvAction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // viewID is captured from the constructor, so one callback can serve dialogs
                // opened for different views and tell them apart.
                mOnActionSelected.onActionSelected(viewID, i);
                dismiss();
            }
        });
        show();
    }

    public void setOnActionSelected(OnActionSelected onActionSelected) {
        mOnActionSelected = onActionSelected;
    }

    /**
     * position indexes ACTION.getActionGestureList(), the same list that fed the adapter.
     */
    public interface OnActionSelected {
        void onActionSelected(int viewId, int position);
    }


}
