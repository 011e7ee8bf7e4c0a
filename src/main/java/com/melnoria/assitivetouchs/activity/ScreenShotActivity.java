package com.melnoria.assitivetouchs.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.melnoria.assitivetouchs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Takes one screenshot: asks for the capture permission, mirrors the screen into an ImageReader,
 * saves the first frame as a PNG in the pictures folder and closes. A refusal just closes.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenShotActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private static final long CAPTURE_DELAY_MS = 500;
    private MediaProjectionManager mProjectionManager;
    private MediaProjection mProjection;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader;
    private DisplayMetrics mMetrics = new DisplayMetrics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Real metrics include the status and navigation bars, which the screenshot shows too.
        getWindowManager().getDefaultDisplay().getRealMetrics(mMetrics);
        mImageReader = ImageReader.newInstance(mMetrics.widthPixels, mMetrics.heightPixels, PixelFormat.RGBA_8888, 2);
        mImageReader.setOnImageAvailableListener(new FrameListener(), new Handler());
        mProjection = mProjectionManager.getMediaProjection(resultCode, data);
        // The permission dialog is still animating away: mirror the screen once it has gone.
        new Handler().postDelayed(new StartCaptureRunnable(), CAPTURE_DELAY_MS);
    }

    class StartCaptureRunnable implements Runnable {
        @Override
        public void run() {
            mVirtualDisplay = mProjection.createVirtualDisplay("screenshot", mMetrics.widthPixels, mMetrics.heightPixels,
                    mMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mImageReader.getSurface(), null, null);
        }
    }

    class FrameListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            // Rows may be padded past the screen width: copy the padded buffer, then crop.
            Image.Plane plane = image.getPlanes()[0];
            int pixelStride = plane.getPixelStride();
            int rowPadding = plane.getRowStride() - pixelStride * image.getWidth();
            ByteBuffer buffer = plane.getBuffer();
            Bitmap padded = Bitmap.createBitmap(image.getWidth() + rowPadding / pixelStride, image.getHeight(),
                    Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            Bitmap bitmap = Bitmap.createBitmap(padded, 0, 0, image.getWidth(), image.getHeight());
            image.close();
            // One frame is all we want.
            reader.setOnImageAvailableListener(null, null);
            mVirtualDisplay.release();
            mProjection.stop();
            saveFrame(bitmap);
        }
    }

    /** Saves the frame as a PNG in the pictures folder, says where, and closes. */
    public void saveFrame(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "Screenshot_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Toast.makeText(this, getString(R.string.screenshot_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.screenshot_failed, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
