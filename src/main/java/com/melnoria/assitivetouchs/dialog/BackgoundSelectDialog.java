/*
 * Shows a grid of colors from the application's color list, reports the tapped position to a
 * DialogSelectListener, then closes. The constructor builds and shows the dialog itself, so
 * creating an instance is enough to display it. setDialogSelectListener must be called before the
 * user taps a color.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;
import com.melnoria.assitivetouchs.adapter.ColorAdapter;
import com.melnoria.assitivetouchs.datamodel.DialogSelectListener;

public class BackgoundSelectDialog extends Dialog {

    private DialogSelectListener dialogSelectListener;
    private EasyTouchApplication mApp;

    public BackgoundSelectDialog(Context context, int theme, int backgroudColor) {
        super(context, theme);

        // A transparent window background leaves only what the layout draws visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getAttributes().windowAnimations = R.style.DialogActivityAnimation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.theme_activity_layout);
        setCanceledOnTouchOutside(true);
        this.show();

        mApp = (EasyTouchApplication) context.getApplicationContext();
        setContentView(R.layout.color_activity_layout);
        TextView mainTitle = (TextView) findViewById(R.id.color_title);
        mainTitle.setTypeface(MainActivity.type_Roboto_Medium);
        GridView gvTheme = (GridView) findViewById(R.id.theme_activity_gv_icon);
        // The passed background color goes to ColorAdapter together with the application's color
        // list that fills the grid.
        ColorAdapter colorAdapter = new ColorAdapter(context, 0, mApp.getColorList(), backgroudColor);
        gvTheme.setAdapter(colorAdapter);
        gvTheme.setOnItemClickListener(new ColorItemClickListener());
    }

    public void setDialogSelectListener(DialogSelectListener dialogSelectListener) {
        this.dialogSelectListener = dialogSelectListener;
    }

    class ColorItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i is the grid position over mApp.getColorList(), and the dialog closes
            // right after the listener runs.
            dialogSelectListener.onSelected(i);
            dismiss();
        }
    }
}
