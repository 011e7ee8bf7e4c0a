/*
 * Starts the app in Robolectric the way a launcher does. It checks the Application class, resolves
 * the launcher activity from the package manager's launch intent, and builds that activity through
 * its lifecycle with background tasks held back. It then draws the resulting window into a bitmap
 * and writes it as a PNG.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the Application, then the launcher activity that the manifest names, drawn
 * into target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherActivityShowsTheMainScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EasyTouchApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName returns a wildcard class, so the cast to an Activity subclass is
        // unchecked; it fails at build time if the manifest's launcher is not an Activity.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // The more-apps line is read off the network: not here.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // setup runs create, start, resume and makes the window visible, so the decor view has
        // been measured and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View decor = activity.getWindow().getDecorView();
        // A visible switch container shows that the main layout was inflated rather than some
        // other start screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_switch_container).getVisibility());
        // The decor takes its size from the config qualifiers, 360 by 640 dp at xhdpi (2 px per
        // dp), so a full-screen window gives a 720 by 1280 pixel bitmap.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // FileOutputStream throws if the target directory does not exist, so the test depends on
        // being run from a module with a target folder.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            // For PNG the quality argument is ignored, because the format is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
