/*
 * Shows a lock-screen notice and, on confirmation, asks the system to make
 * EasyTouchDeviceAdminReceiver a device administrator. Whether the user confirms and the system
 * request returns, or the user cancels the notice, the flow ends the same way: it starts
 * EasyTouchService with the foreground start action and closes this activity. The dialog's dismiss
 * listener also finishes the activity, so closing the notice any other way ends the screen without
 * starting the service.
 */
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.dialog.LockScreenNoticeDialog;
import com.melnoria.assitivetouchs.service.EasyTouchDeviceAdminReceiver;
import com.melnoria.assitivetouchs.service.EasyTouchService;

public class DeviceAdminActivity extends Activity {
    private static final int DEVICE_ADMIN_REQUEST = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notice is the only UI; no layout is set, so the activity exists just to host the
        // dialog and its result.
        final LockScreenNoticeDialog dialog = new LockScreenNoticeDialog(this, new DialogClickListener());
        dialog.setOnDismissListener(new FinishOnDismissListener());
        dialog.show();
    }

    class FinishOnDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    }

    class DialogClickListener implements LockScreenNoticeDialog.OnDialogClickListener {
        @Override
        public void onConfirm() {
            Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            // The component tells the system which receiver to enable as administrator.
            i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(DeviceAdminActivity.this, EasyTouchDeviceAdminReceiver.class));
            i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.lock_notice_4));
            startActivityForResult(i, DEVICE_ADMIN_REQUEST);
        }

        @Override
        public void onCancel() {
            // Declining the lock-screen feature still starts the service, so the rest of the app
            // keeps working without admin rights.
            startService();
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the service starts whether administrator rights were
        // granted or refused.
        if (requestCode == DEVICE_ADMIN_REQUEST) {
            startService();
            finish();
        }
    }

    // Called after the device admin request returns or when the notice is cancelled
    public void startService() {
        // Calls the framework's startService(Intent) overload; this no-argument method only builds
        // the intent for it.
        Intent startIntent = new Intent(this, EasyTouchService.class);

        startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
        startService(startIntent);
    }
}
