/*
 * Wraps the static android.hardware.Camera calls. These count the cameras, check whether one faces
 * front or back, open one by index and work out how far to turn its preview for the current
 * display. Camera facts are copied into the nested CameraInfo, so callers use that type rather
 * than the platform's.
 */
package com.lordevan.selfiecity.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Reads the device's cameras through android.hardware.Camera for ActivityCamera.
 */
public class CameraManager {

    public CameraManager(Context context) {
    }

    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Scans indexes from 0 up to the camera count and stops at the first camera whose facing
     * matches. With no cameras the loop never runs and false is returned.
     */
    private boolean hasCamera(int facing) {
        CameraInfo info = new CameraInfo();
        for (int i = 0; i < getCameraCount(); i++) {
            getCameraInfo(i, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    public Camera openCamera(int index) {
        return Camera.open(index);
    }

    /**
     * Copies only facing and orientation from the platform record into the caller's CameraInfo,
     * overwriting whatever it held.
     */
    public void getCameraInfo(int index, CameraInfo cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    /**
     * The clockwise rotation in degrees that shows camera index's preview upright on the
     * activity's display. A front camera's preview is mirrored, so its turn is taken the other
     * way.
     */
    public int getDisplayRotation(Activity activity, int index) {
        int degrees = 0;
        // Turns the display's rotation constant into degrees. ROTATION_0, or any other value,
        // stays 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        CameraInfo info = new CameraInfo();
        getCameraInfo(index, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera with orientation 270 on a display at rotation 0 gives (360 -
            // 270) % 360 = 90. At rotation 90, (270 + 90) % 360 is 0, and the outer % 360 turns
            // the resulting 360 into 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Example: a back camera with orientation 90 gives 90 at display rotation 0, and (90 - 90
        // + 360) % 360 = 0 at rotation 90. Adding 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Plain holder filled by getCameraInfo. facing uses the Camera.CameraInfo.CAMERA_FACING_*
     * values, and orientation is in degrees.
     */
    public static class CameraInfo {
        public int facing;
        public int orientation;
    }
}
