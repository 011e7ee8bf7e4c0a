// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.fragment;

import android.support.v4.app.Fragment;


public class PanelSettingFragment extends Fragment {
}
