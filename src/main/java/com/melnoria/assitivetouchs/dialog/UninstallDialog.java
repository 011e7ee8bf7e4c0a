/*
 * Asks for confirmation before uninstalling: OK calls MainActivity.uninstallApp and closes, while
 * Cancel only closes. The constructor casts the given Activity to MainActivity and shows the
 * dialog, so it must be built from a MainActivity.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;

public class UninstallDialog extends Dialog {

    private MainActivity mContext;

    public UninstallDialog(Activity context, int theme) {
        super(context, theme);
        mContext = (MainActivity) context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.uninstall_dialog);

        TextView btCancel = (TextView) findViewById(R.id.btCancel);
        TextView btOK = (TextView) findViewById(R.id.btOK);
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        TextView txtTitle = (TextView) findViewById(R.id.txt_uninstall_Title);
        txtTitle.setTypeface(MainActivity.type_Roboto_Regular);

        btCancel.setOnClickListener(new CancelClickListener());
        btOK.setOnClickListener(new UninstallClickListener());
        show();
    }

    class UninstallClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // uninstallApp is called before dismiss, while this dialog is still showing.
            mContext.uninstallApp();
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
