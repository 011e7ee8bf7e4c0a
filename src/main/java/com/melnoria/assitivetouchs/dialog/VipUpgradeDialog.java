/*
 * Offers the premium upgrade on the same dialog_deactive layout as ExitDialog, with the OK button
 * relabelled as upgrade and its own title message. OK opens this package's store page and then
 * closes the dialog. Cancel only closes it.
 */
package com.melnoria.assitivetouchs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.MainActivity;

/**
 * Offers premium (no ads). The caller shows it; OK opens this app's store page as the rate row
 * does, and nothing here turns premium on.
 */
public class VipUpgradeDialog extends Dialog {
    /**
     * A plain Context is enough here, since nothing needs to be finished.
     */
    private Context mContext;

    public VipUpgradeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_deactive);
        TextView btCancel = (TextView) findViewById(R.id.btCancel);
        TextView btOK = (TextView) findViewById(R.id.btOK);
        btOK.setText(R.string.str_upgrade);
        btOK.setTypeface(MainActivity.type_Roboto_Medium);
        btCancel.setTypeface(MainActivity.type_Roboto_Medium);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.str_vip_message);
        txtTitle.setTypeface(MainActivity.type_Roboto_Regular);

        btCancel.setOnClickListener(new CancelClickListener());
        btOK.setOnClickListener(new OkClickListener());
    }

    class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The store link is built from this app's own package name, so a renamed package
            // points to its own page; ACTION_VIEW lets the system pick the store app or a browser.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + mContext.getPackageName())));
            // The dialog closes only after the store page has been started.
            dismiss();
        }
    }

    class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancel leaves the premium setting untouched.
            dismiss();
        }
    }
}
