/*
 * Notice about the lock screen that hands both button presses to an OnDialogClickListener given at
 * construction. Unlike the other dialogs here, it neither shows itself nor closes on a button
 * press. The caller calls show() and decides in onConfirm or onCancel whether to dismiss it. It
 * uses the Holo no-action-bar dialog theme whatever the caller wants.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;

public class LockScreenNoticeDialog extends Dialog {

    private Activity mContext;
    private OnDialogClickListener mOnDialogClickListener;

    public LockScreenNoticeDialog(Activity context, OnDialogClickListener onDialogClickListener) {
        super(context,android.R.style.Theme_Holo_Dialog_NoActionBar);
        mContext = context;
        mOnDialogClickListener = onDialogClickListener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lock_notice);


        TextView btCancel = (TextView) findViewById(R.id.btCancel);
        TextView btOK = (TextView) findViewById(R.id.btOK);
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(MainActivity.type_Roboto_Medium);
        TextView title_1 = (TextView) findViewById(R.id.title_1);
        title_1.setTypeface(MainActivity.type_Roboto_Regular);
        TextView title_2 = (TextView) findViewById(R.id.title_2);
        title_2.setTypeface(MainActivity.type_Roboto_Regular);
        TextView title_3 = (TextView) findViewById(R.id.title_3);
        title_3.setTypeface(MainActivity.type_Roboto_Regular);
        // The three body texts come from the layout as markup. Reading them back and passing them
        // through Html.fromHtml makes their tags render as formatting instead of literal text.
        title_1.setText(Html.fromHtml(title_1.getText().toString()));
        title_2.setText(Html.fromHtml(title_2.getText().toString()));
        title_3.setText(Html.fromHtml(title_3.getText().toString()));
        btCancel.setOnClickListener(new CancelClickListener());
        btOK.setOnClickListener(new ConfirmClickListener());
    }

    class ConfirmClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only forwards the press; the dialog stays open unless the callback dismisses it.
            mOnDialogClickListener.onConfirm();
        }
    }

    class CancelClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            mOnDialogClickListener.onCancel();
        }
    }

    /**
     * The caller implements this. It is stored in the constructor and used for both buttons, so it
     * must not be null.
     */
    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
