package com.melnoria.assitivetouchs.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.melnoria.assitivetouchs.util.ToastUtils;

/**
 * Switches the torch of the first camera that has a flash. The torch API needs Android M; older
 * systems get a toast.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FlashlightController {
    private Context mContext;
    private CameraManager mCameraManager;
    private boolean mFlashOn;

    public FlashlightController(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            // The torch can also be switched from the system's quick settings; follow it.
            mCameraManager.registerTorchCallback(new TorchModeCallback(), null);
        }
    }

    class TorchModeCallback extends CameraManager.TorchCallback {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            mFlashOn = enabled;
        }
    }

    public boolean isFlashOn() {
        return mFlashOn;
    }

    public void setFlashlight(boolean isOn) {
        try {
            for (String id : mCameraManager.getCameraIdList()) {
                if (Boolean.TRUE.equals(mCameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    mCameraManager.setTorchMode(id, isOn);
                    // The callback comes later on a device; the tile refreshes right after this.
                    mFlashOn = isOn;
                    return;
                }
            }
            ToastUtils.showToast(mContext, "No flashlight", 0);
        } catch (Exception e) {
            // No camera service before M, or the camera is in use by another app.
            ToastUtils.showToast(mContext, "Flashlight not available", 0);
        }
    }

    /**
     * Turns the torch off so it does not stay on after the service's views are gone.
     */
    public void release() {
        if (mFlashOn) {
            setFlashlight(false);
        }
    }
}
