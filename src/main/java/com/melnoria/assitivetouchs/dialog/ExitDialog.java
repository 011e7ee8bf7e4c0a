/*
 * Asks for confirmation before leaving the app, reusing the dialog_deactive layout. The
 * constructor relabels its OK button as exit, sets the title message and applies MainActivity's
 * shared typefaces. Both buttons close the dialog; only Exit also finishes the activity that
 * created it.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;

/**
 * Asks before leaving the app. The caller shows it; Exit finishes the activity, Cancel only
 * closes the dialog.
 */
public class ExitDialog extends Dialog {
    /**
     * The context is kept as an Activity so the exit button can finish it.
     */
    private Activity mContext;

    public ExitDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;

        // The title feature has to be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactive);
        TextView btCancel = (TextView) findViewById(R.id.btCancel);
        TextView btOK = (TextView) findViewById(R.id.btOK);
        btOK.setText(R.string.str_exit);
        // The typefaces are static fields on MainActivity, shared with the other dialogs built on
        // this layout.
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.str_exit_message);
        txtTitle.setTypeface(MainActivity.type_Roboto_Regular);

        btCancel.setOnClickListener(new CancelClickListener());
        btOK.setOnClickListener(new ExitClickListener());
    }

    class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the activity finishes, so its window does not outlive
            // the activity.
            dismiss();
            mContext.finish();
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
