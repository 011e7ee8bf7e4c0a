/*
 * Asks for confirmation before deactivating: OK calls MainActivity.deactiveApp and closes, while
 * Cancel only closes. The constructor casts the passed Activity to MainActivity and shows the
 * dialog, so it must be created from a MainActivity.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;

public class DeactiveDialog extends Dialog {
    private MainActivity mContext;

    public DeactiveDialog(Activity context, int theme) {
        super(context, theme);
        mContext = (MainActivity) context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactive);
        TextView btCancel = (TextView) findViewById(R.id.btCancel);
        TextView btOK = (TextView) findViewById(R.id.btOK);
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(MainActivity.type_Roboto_Regular);

        btCancel.setOnClickListener(new CancelClickListener());
        btOK.setOnClickListener(new OkClickListener());
        show();
    }

    class OkClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            // deactiveApp runs before dismiss, so the dialog is still showing while it works.
            mContext.deactiveApp();
            dismiss();
        }
    }

    class CancelClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
