/*
 * Drives EditImageActivity from a 60 by 40 gradient photo, handed over through a PNG in the cache
 * folder. The tests check the effect curves against CurveFilters.loadCurve and ImageFilter's
 * lookup order, and the light seek bar through the drawn colour filter. They also cover mirroring,
 * saving the composed area as a JPEG, the share screen that follows, a failed save and the back
 * button.
 */
package com.lordevan.selfiecity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.camera.ActivityCamera;
import com.lordevan.selfiecity.util.BitmapLoader;
import com.lordevan.selfiecity.util.CurveFilters;
import com.lordevan.selfiecity.util.CurveFilters.CurveType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    /**
     * Fresh for every test, because JUnit makes a new instance per test and setUp runs again.
     */
    private Bitmap photo;
    private EditImageActivity activity;

    @Before
    public void setUp() {
        // Red rises by 4 per column up to 236, green by 6 per row up to 234, and blue is fixed at
        // 128. Every pixel is therefore distinct, and a curve lookup shows in each channel.
        photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.rgb(x * 4, y * 6, 128));
            }
        }
        activity = open(photo);
    }

    /**
     * Opens the editor as the camera does: the photo saved to cache as pixtor1.png.
     */
    static EditImageActivity open(Bitmap photo) {
        // saveToCache returns the cache folder, not the file. That folder goes under the
        // "bitmap_image" extra, and pixtor1 is the name inside it.
        String folder = BitmapLoader.saveToCache(RuntimeEnvironment.getApplication(), "pixtor1", photo);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class).putExtra("bitmap_image", folder);
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    private Bitmap shownPhoto() {
        // The bitmap behind imgView. A colour filter on the view is not part of it, which is why
        // drawnCentre exists.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgView)).getDrawable()).getBitmap();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The photo as the screen draws it, colour filter included.
     */
    private int drawnCentre() {
        View view = activity.findViewById(R.id.imgView);
        // Drawing the view into a bitmap captures what the screen shows, including any colour
        // filter.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void opensShowingTheHandedImage() {
        // PNG is lossless, so the photo survives the cache round trip pixel for pixel.
        assertTrue(shownPhoto().sameAs(photo));
    }

    @Test
    public void curveFileIsReadIntoCompositeAndChannelTables() throws IOException {
        int[][] tables = CurveFilters.loadCurve(activity, CurveType.ACV_AIMEI);
        // aimei.acv: composite through (0,0) (64,50) (192,210) (255,255); red, green and blue
        // through (0,0) (128,x) (255,255) with x 168, 98 and 118
        assertEquals(0, tables[0][0]);
        // The spline passes exactly through every stored point, so each knot's output comes back
        // as its table value.
        assertEquals(50, tables[0][64]);
        assertEquals(210, tables[0][192]);
        assertEquals(255, tables[0][255]);
        assertEquals(168, tables[1][128]);
        assertEquals(98, tables[2][128]);
        assertEquals(118, tables[3][128]);
        // The composite curve must never fall from one input to the next.
        for (int i = 1; i < 256; i++) {
            assertTrue(tables[0][i] >= tables[0][i - 1]);
        }
        // Between its knots, red at 64 must lie strictly above 64 and below the 168 knot.
        assertTrue(tables[1][64] > 64 && tables[1][64] < 168);
    }

    @Test
    public void effectShowsThePhotoThroughItsCurvesAndTicksItsIcon() throws IOException {
        click(R.id.Photo_effects);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hlview).getVisibility());

        // Two effects are picked in turn, and the later one, five, must decide both the photo and
        // the tick.
        click(R.id.three);
        click(R.id.five);
        int[][] curves = CurveFilters.loadCurve(activity, CurveType.ACV_GAOLENG);
        Bitmap shown = shownPhoto();
        // Checks two corners and the middle. Each expected colour applies the channel curve first
        // and the composite second, as ImageFilter does.
        for (int[] xy : new int[][] { { 0, 0 }, { 30, 20 }, { 59, 39 } }) {
            int p = photo.getPixel(xy[0], xy[1]);
            int expected = Color.rgb(curves[0][curves[1][Color.red(p)]], curves[0][curves[2][Color.green(p)]],
                    curves[0][curves[3][Color.blue(p)]]);
            assertEquals(expected, shown.getPixel(xy[0], xy[1]));
        }
        // Applying an effect must leave the cached original pixtor1.png unchanged.
        assertTrue(photo.sameAs(BitmapLoader.loadBitmap(activity.getCacheDir().getPath(), "pixtor1")));

        LinearLayout icons = activity.findViewById(R.id.filterscroll);
        for (int i = 0; i < 24; i++) {
            // Of the 24 icons only index 4 shows tickhighlight. Every other icon shows its own
            // effect drawable, so the earlier pick's tick was cleared.
            String expected = i == 4 ? "tickhighlight" : "effect" + (i + 1);
            int actual = shadowOf(((ImageView) icons.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(expected, activity.getResources().getResourceEntryName(actual));
        }
        // The effects button toggles, so a second click hides hlview again.
        click(R.id.Photo_effects);
        assertEquals(View.GONE, activity.findViewById(R.id.hlview).getVisibility());
    }

    @Test
    public void lightSeekBarBrightensAndDarkensThePhoto() {
        click(R.id.Photo_Adjestments);
        SeekBar light = activity.findViewById(R.id.Seekbar_light);
        assertEquals(View.VISIBLE, light.getVisibility());
        // Read before any move, so the two checks below are relative to the starting brightness.
        int neutral = drawnCentre();
        light.setProgress(255);
        int bright = drawnCentre();
        light.setProgress(55);
        int dark = drawnCentre();
        // Progress 255 adds 100 to blue and progress 55 takes 100 away. Every photo pixel has a
        // blue of 128, giving 228 and 28, both inside 0..255, so no clamping hides the shift.
        assertEquals(Color.blue(neutral) + 100, Color.blue(bright));
        assertEquals(Color.blue(neutral) - 100, Color.blue(dark));
    }

    @Test
    public void orientationMirrorsThePhotoAndBack() {
        View photoView = activity.findViewById(R.id.imgView);
        click(R.id.Photo_oriantations);
        // Mirroring is a 180 degree turn of the view about its vertical axis; the bitmap itself is
        // not changed.
        assertEquals(180f, photoView.getRotationY(), 0);
        click(R.id.Photo_oriantations);
        // Taken modulo 360 because a second click may go back to 0 or go on to 360.
        assertEquals(0f, photoView.getRotationY() % 360, 0);
    }

    @Test
    public void saveWritesTheComposedAreaAndShareOffersIt() {
        View area = activity.findViewById(R.id.frm_layout);
        // Saving also starts the next screen, so savedImagePath is read only after the click.
        click(R.id.save);
        File saved = new File(EditImageActivity.savedImagePath);
        // The file goes into the SelfieCity folder directly under external storage, the folder
        // named by AppConstants.FOLDER_NAME.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SelfieCity"), saved.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // The JPEG has the size of frm_layout, the composed area, rather than that of the 60 by 40
        // photo.
        assertEquals(area.getWidth(), jpeg.getWidth());
        assertEquals(area.getHeight(), jpeg.getHeight());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        // ShareActivity decodes the same file, so its bitmap must match the one decoded here.
        assertTrue(shown.sameAs(jpeg));

        share.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // The share button wraps ACTION_SEND in a chooser, and the send intent travels as the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveThatCannotBeWrittenSaysSoAndOpensNoShareScreen() throws IOException {
        // a file where the folder should be: storage the save can't write to
        assertTrue(new File(Environment.getExternalStorageDirectory(), "SelfieCity").createNewFile());
        click(R.id.save);
        // A failed write must not move on to ShareActivity; a toast reports the failure instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheCamera() {
        click(R.id.back);
        // Back starts ActivityCamera, which the shadow records as the next started activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityCamera.class.getName(), next.getComponent().getClassName());
    }
}
