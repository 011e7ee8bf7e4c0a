package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnoria.assitivetouchs.service.EasyTouchService;

/**
 * Opened by the hidden-state notification: the start action brings the floating button back.
 * Nothing of its own shows (translucent theme), so it closes at once.
 */
public class ShowIconActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startIntent = new Intent(this, EasyTouchService.class);
        startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
        startService(startIntent);
        finish();
    }
}
