// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs;

import android.app.Application;
import java.util.ArrayList;
import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.R;

public class EasyTouchApplication extends Application {
 public void setLaunchTime() {}
 public int getDisplayBackground() { return 0; }
 public void setDisplayBackground(int c) {}
 public Integer[] getColorList() { return new Integer[]{0}; }
 public int getDisplayTheme() { return 0; }
 public void setDisplayTheme(int t) {}
 public ArrayList<Integer> getThemeList() { ArrayList<Integer> l = new ArrayList<>(); l.add(R.drawable.theme_blue); return l; }
 public int getDisplayAnim() { return -1; }
 public int getDisplaySize() { return -1; }
 public int getDisplayAlpha() { return -1; }
 public void setDisplayAnim(int v) {}
 public void setDisplaySize(int v) {}
 public void setDisplayAlpha(int v) {}
 public int getGestureAction(String k) { return 1026; }
 public void setGestureAction(String k, int a) {}
 public void loadDataList() {}
 public ArrayList<ActionItem> getActionListMain() { return new ArrayList<>(); }
 public ArrayList<ActionItem> getActionListSetting() { return new ArrayList<>(); }
 public ArrayList<ActionItem> getActionListFavor() { return new ArrayList<>(); }
 public void saveList(String key, ArrayList<ActionItem> list) {}
}
