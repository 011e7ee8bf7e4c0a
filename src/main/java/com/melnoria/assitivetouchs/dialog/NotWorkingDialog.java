/*
 * Non-cancelable dialog that reuses the deactivate layout with its own texts and is shown from the
 * constructor. OK calls MainActivity.autoStartTip, schedules GuildActivity to start one second
 * later and closes the dialog, while Cancel only closes it. Back and outside touches are disabled,
 * so the user has to pick a button.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.GuildActivity;
import com.melnoria.assitivetouchs.activity.MainActivity;

public class NotWorkingDialog extends Dialog {
    private MainActivity mContext;

    public NotWorkingDialog(MainActivity context) {
        super(context,android.R.style.Theme_Holo_Dialog_NoActionBar);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactive);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView btCancel = (TextView) findViewById(R.id.btCancel);
        TextView btOK = (TextView) findViewById(R.id.btOK);
        btOK.setText(mContext.getString(R.string.text_autostart_dialog_btn_goset));
        btCancel.setText(mContext.getString(R.string.str_cancel));
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(mContext.getString(R.string.text_reset_initset_dialog_message));
        // The size is in sp, so it follows the user's font scale setting.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        txtTitle.setTypeface(MainActivity.type_Roboto_Regular);

        btCancel.setOnClickListener(new CancelClickListener());
        btOK.setOnClickListener(new OkClickListener());
        show();
    }

    class OkClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            mContext.autoStartTip();
            // The Handler is created on the click's thread, so the runnable runs there later. It
            // still fires after dismiss because it uses mContext, not the dialog.
            new Handler().postDelayed(new StartActivityRunnable(), 1000);
            dismiss();
        }

        class StartActivityRunnable implements Runnable {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, GuildActivity.class);
                // NO_ANIMATION skips the transition when GuildActivity opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mContext.startActivity(intent);
            }
        }
    }

    class CancelClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
