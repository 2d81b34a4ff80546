/*
 * Tests the camera screen's filter panel. Opening the panel lists six curve types, and each of
 * four category labels swaps in its own six and is highlighted. Tapping a tile ticks only that
 * tile and puts a filter group on gpuImage: a tone curve from the matching .acv asset plus a
 * texture blend whose mix follows the intensity seek bar. The random button sets a single tone
 * curve. The adapter's list and the preview filter are read by reflection, and 500 ms of looper
 * time lets the panel's slide finish.
 */
package com.lordevan.selfiecity.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.TestCameras;
import com.lordevan.selfiecity.util.CurveFilters.CurveType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterPanelTest {
    private ActivityCamera activity;

    @Before
    public void setUp() {
        // It is static, so it is set here before each activity is built rather than per instance.
        ActivityCamera.filterTextureRes = -1;
        TestCameras.setUp();
        activity = Robolectric.buildActivity(ActivityCamera.class).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void openPanel() {
        activity.findViewById(R.id.button_choose_filter).performClick();
        // 500 ms lets the slide finish and the gallery lay out, so its view holders exist.
        idle(500);
    }

    @SuppressWarnings("unchecked")
    private List<CurveType> listedTypes() {
        // Reads the list the adapter is showing at the moment, which changes with the chosen
        // category.
        return (List<CurveType>) ReflectionHelpers.getField(activity.filterAdapter, "filterTypeList");
    }

    private View tick(int position) {
        RecyclerView gallery = activity.findViewById(R.id.filter_gallery_view);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers must idle first.
        return gallery.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tickhightlight);
    }

    private GPUImageFilter previewFilter() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "gpuImage"), "filter");
    }

    private byte[] curveFile(CurveType type) throws IOException {
        // The asset name drops the first four characters and lowercases the rest, so ACV_AIMEI
        // gives curves/aimei.acv.
        InputStream in = activity.getAssets().open("curves/" + type.name().substring(4).toLowerCase() + ".acv");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    private static byte[] curveOf(GPUImageFilter filter) {
        return ReflectionHelpers.getField(filter, "curveFile");
    }

    @Test
    public void filterButtonSlidesThePanelUpWithNormalListedAndTapdownHidesIt() {
        View panel = activity.findViewById(R.id.filterLayout);
        openPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Arrays.asList(CurveType.ACV_AIMEI, CurveType.ACV_DANHUANG, CurveType.ACV_DANLAN,
                CurveType.ACV_FUGU, CurveType.ACV_GAOLENG, CurveType.ACV_HUAIJIU), listedTypes());

        // The tapdown control hides both the panel and itself.
        activity.findViewById(R.id.tapdown).performClick();
        idle(500);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tapdown).getVisibility());
    }

    @Test
    public void eachCategoryListsItsOwnFiltersAndHighlightsItsLabel() {
        openPanel();
        int[] labels = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4 };
        Set<CurveType> listed = new HashSet<CurveType>();
        for (int label : labels) {
            activity.findViewById(label).performClick();
            for (int other : labels) {
                // The clicked label takes R.color.clr and every other label turns black.
                int expected = other == label ? activity.getResources().getColor(R.color.clr) : Color.BLACK;
                assertEquals(expected, ((TextView) activity.findViewById(other)).getCurrentTextColor());
            }
            assertEquals(6, listedTypes().size());
            listed.addAll(listedTypes());
        }
        // 4 categories x 6 types giving 24 distinct types means no type appears in two categories.
        assertEquals(24, listed.size());
    }

    @Test
    public void tappingAFilterTicksOnlyItAndSetsItsCurveAndTextureOnThePreview() throws IOException {
        openPanel();
        activity.findViewById(R.id.tv4).performClick();
        idle(100);
        // Tapping tile 2 and then tile 4 must leave only tile 4 ticked; tile 2's tick drawable
        // ends up with no bitmap.
        tick(2).performClick();
        tick(4).performClick();
        idle(100);
        assertNull(((BitmapDrawable) ((ImageView) tick(2)).getDrawable()).getBitmap());
        assertEquals(R.drawable.tickhighlight1, ActivityCameraTest.drawableRes(tick(4)));

        List<GPUImageFilter> parts = ((GPUImageFilterGroup) previewFilter()).getFilters();
        // The group's first filter carries the curve bytes of the type at position 4, and its
        // second carries the texture6 bitmap.
        assertArrayEquals(curveFile(listedTypes().get(4)), curveOf(parts.get(0)));
        Bitmap texture = ReflectionHelpers.getField(parts.get(1), "bitmap");
        Bitmap expected = BitmapFactory.decodeResource(activity.getResources(), R.drawable.texture6);
        assertEquals(expected.getPixel(5, 5), texture.getPixel(5, 5));
    }

    @Test
    public void intensitySetsTheTexturesShareOnceAFilterIsChosen() {
        SeekBar intensity = activity.findViewById(R.id.seekbar_intensity);
        // Set before any filter is chosen; the value that counts is the one set after a tile is
        // tapped.
        intensity.setProgress(20);

        openPanel();
        tick(0).performClick();
        GPUImageFilter texture = ((GPUImageFilterGroup) previewFilter()).getFilters().get(1);
        intensity.setProgress(80);
        // A progress of 80 gives a mix of 0.8 on the texture blend.
        assertEquals(0.8f, (Float) ReflectionHelpers.getField(texture, "mix"), 1e-6);
    }

    @Test
    public void randomSetsACurveFromTheFilterTypes() throws IOException {
        activity.findViewById(R.id.random_filter).performClick();
        GPUImageFilter filter = previewFilter();
        // Random sets a bare tone curve with no texture group.
        assertTrue(filter instanceof GPUImageToneCurveFilter);
        List<String> files = new ArrayList<String>();
        for (CurveType type : activity.filterTypes) {
            // Arrays.toString turns the bytes into text because List.contains compares arrays by
            // identity.
            files.add(Arrays.toString(curveFile(type)));
        }
        assertTrue(files.contains(Arrays.toString(curveOf(filter))));
    }
}
