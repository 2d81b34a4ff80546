/*
 * Registers two fake cameras with Robolectric's ShadowCamera, so code that uses
 * android.hardware.Camera finds devices in tests.
 */
package com.lordevan.selfiecity;

import android.hardware.Camera;

import org.robolectric.shadows.ShadowCamera;

/**
 * Sets up Robolectric's camera as the device's: a back camera 0 and a front camera 1.
 */
public class TestCameras {

    public static void setUp() {
        // With CameraManager.getDisplayRotation at display rotation 0, both cameras need a turn of
        // 90: (90 - 0 + 360) % 360 for the back camera and (360 - 270) % 360 for the front.
        add(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        add(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    private static void add(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }
}
