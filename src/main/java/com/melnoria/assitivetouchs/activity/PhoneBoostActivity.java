/*
 * Shows the memory each other running app uses, totals it, and lets Boost kill the checked apps.
 * loadRunningApps asks for the memory of every running process and sums it per package. It then
 * keeps only packages that the package manager knows. onCreate adds those items to dataPhoneBoost,
 * which both the list adapter and the boost listener use. It shows their sum through
 * setTotalSizeRAM.
 */
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Debug;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.adapter.PhoneBoostAdapter;
import com.melnoria.assitivetouchs.datamodel.PhoneBoostItem;
import com.melnoria.assitivetouchs.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the other running apps with the memory they use, all checked at first; Boost kills the
 * checked ones and shows AlreadyBoostActivity.
 */
public class PhoneBoostActivity extends Activity {
    /**
     * Set by EasyTouchApplication.onCreate before any screen opens.
     */
    public static Typeface type_Roboto_Regular;

    private ArrayList<PhoneBoostItem> dataPhoneBoost = new ArrayList<PhoneBoostItem>();
    private long totalSizeRam;
    private TextView tvTotal;
    private ActivityManager activityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        // Used both by loadRunningApps and by the boost listener.
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        tvTotal = (TextView) findViewById(R.id.phone_boost_tv_total);
        tvTotal.setTypeface(type_Roboto_Regular);
        findViewById(R.id.phone_boost_bt_boost).setOnClickListener(new BoostClickListener());

        // Summed from the items kept, so processes whose package is not found add nothing to the
        // total.
        long total = 0;
        for (PhoneBoostItem item : loadRunningApps()) {
            dataPhoneBoost.add(item);
            total += item.getSize();
        }
        setTotalSizeRAM(total);
        ((ListView) findViewById(R.id.phone_boost_lv)).setAdapter(new PhoneBoostAdapter(this, dataPhoneBoost));
    }

    private ArrayList<PhoneBoostItem> loadRunningApps() {
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // The pids, processes and memoryInfos arrays share positions, and the loop below depends
        // on that alignment.
        int[] pids = new int[processes.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = processes.get(i).pid;
        }
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);

        // An app may run several processes: its memory is the sum of theirs.
        Map<String, Long> sizes = new LinkedHashMap<String, Long>();
        for (int i = 0; i < pids.length; i++) {
            // Only the first package of each process is charged with its memory.
            String pkg = processes.get(i).pkgList[0];
            if (pkg.equals(getPackageName())) {
                continue;
            }
            Long size = sizes.get(pkg);
            // getTotalPss is in kilobytes.
            sizes.put(pkg, (size == null ? 0 : size) + memoryInfos[i].getTotalPss() * 1024L);
        }

        PackageManager pm = getPackageManager();
        ArrayList<PhoneBoostItem> items = new ArrayList<PhoneBoostItem>();
        // LinkedHashMap lists the packages in the order they first appeared among the processes.
        for (Map.Entry<String, Long> entry : sizes.entrySet()) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(entry.getKey(), 0);
                // The final true starts each item checked.
                items.add(new PhoneBoostItem(info.loadLabel(pm).toString(), entry.getKey(), entry.getValue(),
                        info.loadIcon(pm), true));
            } catch (PackageManager.NameNotFoundException e) {
                // A process with no installed package (a system daemon) is not an app to boost.
                e.printStackTrace();
            }
        }
        return items;
    }

    public long getTotalSizeRam() {
        return totalSizeRam;
    }

    public void setTotalSizeRAM(long totalSizeRam) {
        this.totalSizeRam = totalSizeRam;
        // totalSizeRam is in bytes; the label shows it in readable units.
        tvTotal.setText(Utils.readableFileSize(totalSizeRam));
    }

    class BoostClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone_boost_bt_boost:
                    for (PhoneBoostItem item : dataPhoneBoost) {
                        if (item.isCheck()) {
                            // Only checked items are killed.
                            activityManager.killBackgroundProcesses(item.getPackageName());
                        }
                    }
                    startActivity(new Intent(PhoneBoostActivity.this, AlreadyBoostActivity.class));
                    // Finishing here keeps Back on the next screen from returning to a list of
                    // apps that have already been killed.
                    finish();
                    break;
            }
        }
    }
}
