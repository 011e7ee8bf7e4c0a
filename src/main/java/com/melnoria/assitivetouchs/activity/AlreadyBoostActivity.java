/*
 * A screen that only finishes itself when one of its three done or back controls is tapped.
 */
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melnoria.assitivetouchs.R;

public class AlreadyBoostActivity extends Activity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_already_boost);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and leaves the activity open.
        switch (v.getId()) {
            case R.id.clean_up_done_icon_container:
            case R.id.clean_up_tv_done:
            case R.id.setting_bt_up:
                finish();
                break;
        }
    }
}
