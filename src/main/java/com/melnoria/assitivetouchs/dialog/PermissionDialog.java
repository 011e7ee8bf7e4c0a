/*
 * Non-cancelable reminder built on the deactivate layout with permission text: OK calls
 * MainActivity.checkPermission and then closes, while Cancel only closes. The constructor shows
 * it, so creating one displays it.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;

public class PermissionDialog extends Dialog {

    private MainActivity mContext;

    public PermissionDialog(MainActivity context, int theme) {
        super(context, theme);
        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactive);
        // With both flags off, back and outside taps do nothing, and the dialog closes only
        // through its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView btCancel = (TextView) findViewById(R.id.btCancel);
        TextView btOK = (TextView) findViewById(R.id.btOK);
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(MainActivity.type_Roboto_Regular);
        txtTitle.setText(R.string.str_permission_remind);
        btOK.setText(R.string.str_ok);
        btCancel.setText(R.string.str_cancel);

        btCancel.setOnClickListener(new CancelClickListener());
        btOK.setOnClickListener(new CheckPermissionClickListener());
        show();
    }

    class CheckPermissionClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The permission check is requested before the dialog closes.
            mContext.checkPermission();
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
