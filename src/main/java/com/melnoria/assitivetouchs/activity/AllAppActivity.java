package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.adapter.AppAdapter;
import com.melnoria.assitivetouchs.datamodel.AppInfo;
import com.melnoria.assitivetouchs.service.EasyTouchService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of the launchable apps. Opened with "lauch_app" (app drawer) a tap launches the app; opened
 * with "pos" (add-app slot) a tap hands the app to EasyTouchService for that favourites slot.
 */
public class AllAppActivity extends Activity {
    private ArrayList<AppInfo> appList = new ArrayList<AppInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_app);

        // Launcher entries are what the user knows as apps; sorted by label as a launcher shows them.
        PackageManager pm = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(pm));
        for (ResolveInfo ri : resolveInfos) {
            appList.add(new AppInfo(ri.loadLabel(pm).toString(), ri.activityInfo.packageName, ri.loadIcon(pm)));
        }

        GridView gvApp = (GridView) findViewById(R.id.all_app_gv);
        gvApp.setAdapter(new AppAdapter(this, R.layout.custom_app_layout, appList));
        gvApp.setOnItemClickListener(new AppClickListener());
    }

    class AppClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AppInfo appInfo = appList.get(position);
            if (getIntent().getBooleanExtra("lauch_app", false)) {
                startActivity(getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName()));
            } else {
                // The service's start command fills the slot "pos" and saves the favourites.
                Intent intent = new Intent(AllAppActivity.this, EasyTouchService.class);
                intent.setAction("com.truiton.foregroundservice.action.startforeground");
                intent.putExtra("add_app_key", appInfo);
                intent.putExtra("pos", getIntent().getIntExtra("pos", 0));
                startService(intent);
            }
            finish();
        }
    }
}
