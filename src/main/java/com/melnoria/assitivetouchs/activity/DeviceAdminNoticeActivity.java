/*
 * A full-screen notice that stays open until the user taps OK, then closes and stores "isAccept"
 * as true in SharedPreferenceUtils.
 */
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.database.SharedPreferenceUtils;

public class DeviceAdminNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_admin_notice);
        findViewById(R.id.btOK).setOnClickListener(new OkClickListener());
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the notice can only be closed with the OK button
    }

    class OkClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
            // finish() only schedules the close, so this write still runs after it.
            SharedPreferenceUtils.getInstance(DeviceAdminNoticeActivity.this).setBoolean("isAccept", true);
        }
    }
}
