// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;


public class ScreenOnOffService extends Service {
 public IBinder onBind(Intent i) { return null; }
}
