/*
 * Shows the user autostart-permission instructions chosen by device brand, then records that the
 * guide has been seen and closes. Brand strings are parsed as HTML so their markup is rendered in
 * the text view.
 */
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.database.SharedPreferenceUtils;

public class GuildActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild);
        TextView text = findViewById(R.id.guild_text);
        // Brand matching ignores case; for any brand other than these four, the text view keeps
        // whatever text the layout gives it.
        if(Build.BRAND.equalsIgnoreCase("Xiaomi")){
            text.setText(Html.fromHtml(getString(R.string.message_autostart_miui_v6)));
        }else if(Build.BRAND.equalsIgnoreCase("Huawei")){
            text.setText(Html.fromHtml(getString(R.string.message_autostart_emui)));
        }else if(Build.BRAND.equalsIgnoreCase("OPPO")){
            text.setText(Html.fromHtml(getString(R.string.message_autostart_oppo_coloros2)));
        }else if(Build.BRAND.equalsIgnoreCase("samsung")){
            text.setText(Html.fromHtml(getString(R.string.message_autostart_samsung_smart)));
        }
        TextView button = findViewById(R.id.guild_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 3 under the main activity's launch-time key before closing, so later
                // launches can read that the guide was acknowledged.
                SharedPreferenceUtils.getInstance(GuildActivity.this).setInt(MainActivity.LAUNCH_TIME_KEY, 3);
                finish();
            }
        });
    }
}
