/*
 * Tests the camera screen under Robolectric using two shadows. One camera shadow counts each
 * picture taken, hands back a JPEG the test prepares, and fails to open while marked busy. The
 * other replaces MediaStore's getBitmap with a decode of whatever stream the test registered on
 * the content resolver. setUp resets the shared static shadow state, makes AsyncTask work run
 * inline, sets up the cameras through TestCameras and builds the activity through to resumed. The
 * tests then click controls and advance the main looper clock for timers and delays. They check
 * the camera shadow, the private gpuImage fields and the intents that were started.
 */
package com.lordevan.selfiecity.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.TestCameras;
import com.lordevan.selfiecity.activity.EditImageActivity;
import com.lordevan.selfiecity.activity.MainActivity;
import com.lordevan.selfiecity.util.BitmapLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers both shadows for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ActivityCameraTest.ShadowSensorCamera.class, ActivityCameraTest.ShadowPickedImages.class })
public class ActivityCameraTest {

    /**
     * Robolectric's camera, with a sensor whose picture comes from the test; while busy (held by
     * another app) it can't be opened.
     */
    @Implements(Camera.class)
    public static class ShadowSensorCamera extends ShadowCamera {
        /**
         * Static because Robolectric creates the shadow instances itself; setUp resets all three
         * fields so one test's values never carry into another.
         */
        static byte[] picture;
        static int pictures;
        static boolean busy;

        @Implementation
        protected static Camera open(int cameraId) {
            // Throws the way a failed open would, which the busy test expects the activity to
            // survive with a null camera.
            if (busy) {
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(cameraId);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Counts the shot, then calls the jpeg callback at once on the same thread; shutter
            // and raw are ignored, so the caller must pass a non-null jpeg callback.
            pictures++;
            jpeg.onPictureTaken(picture, null);
        }
    }

    /**
     * The media store's images, read from what the test registers with the content resolver.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowPickedImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes only what the test registered for that uri on the resolver.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    private ActivityController<ActivityCamera> controller;
    private ActivityCamera activity;

    @Before
    public void setUp() {
        ShadowSensorCamera.picture = jpeg(400, 300, Color.BLUE);
        ShadowSensorCamera.pictures = 0;
        ShadowSensorCamera.busy = false;
        // AsyncTask background work runs inline on the calling thread; the gallery test still has
        // to idle the looper before the progress dialog closes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestCameras.setUp();
        // setup() drives create, start, resume and visible, so the camera is open before any test
        // runs.
        controller = Robolectric.buildActivity(ActivityCamera.class).setup();
        activity = controller.get();
    }

    static byte[] jpeg(int width, int height, int color) {
        // A solid colour makes every pixel of the decoded result close to that colour, whatever
        // spot a test samples.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * Whether two colours match within JPEG's loss.
     */
    static boolean near(int expected, int actual) {
        // 16 per channel allows for JPEG loss at quality 95; for example BLUE (0,0,255) against
        // (3,6,247) differs by 3, 6 and 8, so it matches.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
    }

    static int drawableRes(View view) {
        // Returns the resource id that the ImageView's drawable was created from, which lets tests
        // compare icons.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private static void idle(long millis) {
        // Moves the looper clock forward by millis and runs every delayed post that falls due,
        // which is how timers and delays are simulated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Robolectric's camera has no continuous focus, so the shot waits for one autofocus pass.
     */
    private void focus() {
        // Succeeds only if the shot asked for autofocus; delivering a successful focus is what
        // leads to takePicture, so pictures goes up right after this call.
        assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
        shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
    }

    private Object gpuImage() {
        // Returns the activity's private gpuImage field.
        return ReflectionHelpers.getField(activity, "gpuImage");
    }

    @Test
    public void openingStartsCameraZerosPreviewAndShowsSwitchForTwoCameras() {
        // The preview must be bound to the very camera the activity opened, and camera 0 is the
        // one opened first.
        assertSame(activity.camera, ReflectionHelpers.getField(gpuImage(), "camera"));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_switch_camera).getVisibility());
    }

    @Test
    public void switchIsHiddenWithOnlyABackCamera() {
        // Only a new activity built after this sees the single back camera; the one from setUp was
        // built with the default cameras.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ActivityCamera single = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        assertEquals(View.GONE, single.findViewById(R.id.img_switch_camera).getVisibility());
    }

    @Test
    public void shutterTakesProcessesAndOpensEditorWithThePicture() throws InterruptedException {
        click(R.id.button_capture);
        focus();
        // One autofocus pass gives exactly one picture.
        assertEquals(1, ShadowSensorCamera.pictures);
        ImageView gif = activity.findViewById(R.id.gifview);
        assertEquals(View.VISIBLE, gif.getVisibility());
        // Glide decodes the loading animation on its own threads
        for (int wait = 0; wait < 100 && !(gif.getDrawable() instanceof GifDrawable); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        // The editor is not started while the animation is showing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two seconds of looper time let the delayed hand-off run: the animation hides and the
        // editor intent is started.
        idle(2000);

        assertEquals(View.GONE, activity.findViewById(R.id.gifview).getVisibility());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // 400x300 scaled to the 300 px long side the 320 px screen allows, then turned 90 degrees
        Bitmap handed = BitmapLoader.loadBitmap(editor.getStringExtra("bitmap_image"), "pixtor1");
        // 300/400 = 0.75, so 400x300 becomes 300x225, and the quarter turn swaps that to 225 wide
        // and 300 high.
        assertEquals(225, handed.getWidth());
        assertEquals(300, handed.getHeight());
        assertTrue(near(Color.BLUE, handed.getPixel(100, 150)));
    }

    @Test
    public void timerCyclesItsIconsAndCountsDownBeforeTakingThePicture() {
        // Each click moves the timer one step, 3, 5, 7, 10, then off; after these five clicks it
        // is off again, so the next click selects 3 s.
        int[] icons = { R.drawable.t3sec, R.drawable.t5sec, R.drawable.t7sec, R.drawable.t10sec, R.drawable.toff };
        for (int icon : icons) {
            click(R.id.img_switch_timer);
            assertEquals(icon, drawableRes(activity.findViewById(R.id.img_switch_timer)));
        }
        click(R.id.img_switch_timer);
        click(R.id.button_capture);
        TextView timerText = activity.findViewById(R.id.timertext);
        // The shutter stays disabled while the countdown runs.
        assertFalse(activity.findViewById(R.id.button_capture).isEnabled());
        idle(1500);
        assertEquals("Seconds Left: 2", timerText.getText().toString());
        // At 1.5 s into the 3 s countdown no picture has been taken yet.
        assertEquals(0, ShadowSensorCamera.pictures);
        idle(1600);
        // By 3.1 s in total the countdown has finished and shows "Picture Taken", and the shot
        // then waits for focus.
        assertEquals("Picture Taken", timerText.getText().toString());
        focus();
        assertEquals(1, ShadowSensorCamera.pictures);
    }

    @Test
    public void timerLeftRunningWhenTheScreenPausesStartsOverOnReturn() {
        click(R.id.img_switch_timer);
        click(R.id.button_capture);
        idle(1500);
        // Pauses 1.5 s into the 3 s countdown; the following 2 s runs past the first deadline
        // without a shot.
        controller.pause();
        idle(2000);
        assertEquals(0, ShadowSensorCamera.pictures);
        controller.resume();
        // After resume a full 3.1 s is needed, so the countdown starts from the beginning instead
        // of going on from 1.5 s.
        idle(3100);
        assertEquals("Picture Taken", ((TextView) activity.findViewById(R.id.timertext)).getText().toString());
        focus();
        assertEquals(1, ShadowSensorCamera.pictures);
    }

    @Test
    public void aCameraInUseLeavesTheScreenOpenWithoutACameraAndTheShutterIdle() {
        // Set before the build so the open in setup fails; the camera stays null and pressing the
        // shutter takes nothing.
        ShadowSensorCamera.busy = true;
        ActivityCamera blocked = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        assertNull(blocked.camera);
        blocked.findViewById(R.id.button_capture).performClick();
        assertEquals(0, ShadowSensorCamera.pictures);
    }

    @Test
    public void flashCyclesOnAutoOffWithItsIcon() {
        // Each click advances one mode in the order auto, off, on, and the icon follows the mode.
        String[] modes = { Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON };
        int[] icons = { R.drawable.fauto, R.drawable.foff1, R.drawable.fon };
        for (int i = 0; i < modes.length; i++) {
            click(R.id.img_switch_flash);
            assertEquals(modes[i], activity.camera.getParameters().getFlashMode());
            assertEquals(icons[i], drawableRes(activity.findViewById(R.id.img_switch_flash)));
        }
    }

    @Test
    public void switchMovesThePreviewToTheFrontCameraMirroredAndBack() {
        Camera back = activity.camera;
        click(R.id.img_switch_camera);
        // Switching releases the back camera before camera 1 is opened and bound to the preview.
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertSame(activity.camera, ReflectionHelpers.getField(gpuImage(), "camera"));
        assertTrue((Boolean) ReflectionHelpers.getField(gpuImage(), "flipHorizontal"));
        // the front camera's 270 degree sensor, mirrored, shows upright turned 90 degrees
        assertEquals(90, (int) (Integer) ReflectionHelpers.getField(gpuImage(), "rotation"));
        assertEquals(R.drawable.ic_swapcamea, drawableRes(activity.findViewById(R.id.img_switch_camera)));

        // Switching again reopens camera 0 with no mirroring; the rotation stays 90.
        click(R.id.img_switch_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse((Boolean) ReflectionHelpers.getField(gpuImage(), "flipHorizontal"));
        assertEquals(90, (int) (Integer) ReflectionHelpers.getField(gpuImage(), "rotation"));
        assertEquals(R.drawable.back_camera, drawableRes(activity.findViewById(R.id.img_switch_camera)));
    }

    @Test
    public void galleryAsksForReadPermissionWhenNotGranted() {
        // Without the permission, pressing gallery only requests READ_EXTERNAL_STORAGE.
        click(R.id.gallery);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void galleryPickOpensEditorAndSavesAWatermarkedCopy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(R.id.gallery);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // Any content uri works here, since the shadow resolver returns the stream registered for
        // it.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ContentResolver resolver = activity.getContentResolver();
        shadowOf(resolver).registerInputStream(picked, new ByteArrayInputStream(jpeg(200, 400, Color.GREEN)));
        // A 200x400 green JPEG comes back as the picked image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // the screen stays until its save task has closed the progress dialog
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(activity.isFinishing());
        // Runs the task's posted completion, which closes the progress dialog and starts the
        // editor.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the picked image at its own 200 px width.
        assertEquals(200, BitmapLoader.loadBitmap(editor.getStringExtra("bitmap_image"), "pixtor1").getWidth());

        // The saved copy's path is read from the "PATH" key in the "PREFERENCE_NAME" shared
        // preferences.
        String path = activity.getSharedPreferences("PREFERENCE_NAME", Activity.MODE_PRIVATE).getString("PATH", null);
        File saved = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SelfieCity"), saved.getParentFile());
        Bitmap copy = BitmapFactory.decodeFile(path);
        assertEquals(400, copy.getHeight());
        assertTrue(near(Color.GREEN, copy.getPixel(100, 100)));
        // the watermark sits on the bottom-left corner
        assertFalse(near(Color.GREEN, copy.getPixel(20, 395)));
        // The screen finishes only after the save is done.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAsksToExitAndOnlyYesCloses() {
        click(R.id.button_choose_cancel);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog but leaves the screen open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        click(R.id.button_choose_cancel);
        Dialog again = ShadowDialog.getLatestDialog();
        ((AlertDialog) again).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensMainActivityAndReleasesTheCamera() {
        Camera camera = activity.camera;
        // Back starts MainActivity and finishes this screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The camera is checked after the lifecycle has run through destroy.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }
}
