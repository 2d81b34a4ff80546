/*
 * Resolves the launcher activity the way the system does, from the package's launch intent. It
 * saves a picture of that screen and follows its button into ActivityCamera. Fake cameras are
 * registered first, so the camera screen has devices to find.
 */
package com.lordevan.selfiecity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lordevan.selfiecity.activity.MainActivity;
import com.lordevan.selfiecity.camera.ActivityCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the manifest's launcher activity, shown and written to target/start.png,
 * whose button opens the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsMainActivityWhoseButtonOpensTheCamera() throws Exception {
        // Must run before ActivityCamera is built. It registers a back camera and a front camera
        // with ShadowCamera.
        TestCameras.setUp();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent rather than a fixed name, so the
        // assertion below also checks the manifest.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(MainActivity.class, activity.getClass());

        View screen = activity.getWindow().getDecorView();
        // setup() has already laid out the window, so the decor view has its real size here.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the test's working directory.
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen written to " + png.getAbsolutePath());

        activity.findViewById(R.id.open_camera).performClick();
        // Robolectric records started activities instead of launching them, and this returns the
        // one the click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), next.getComponent().getClassName());
        // Builds the camera screen from the exact intent the button sent.
        ActivityCamera camera = Robolectric.buildActivity(ActivityCamera.class, next).setup().get();
        assertNotNull(camera.camera);
    }
}
