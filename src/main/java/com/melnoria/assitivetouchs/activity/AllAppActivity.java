// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;


public class AllAppActivity extends Activity {
}
