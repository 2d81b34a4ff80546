/*
 * Turns Photoshop .acv curve files from assets into two forms. One is a GPUImage tone-curve filter
 * for the live camera preview, optionally grouped with an alpha-blended texture. The other is a
 * set of plain 256-entry lookup tables that ImageFilter applies on the CPU. The apply* methods
 * split the 24 CurveType values into four galleries of six and pass icons, title-case names and
 * types to ActivityCamera.setupFilterAdapter. FilterIntensity depends on createFilter putting the
 * blend second in its group.
 */
package com.lordevan.selfiecity.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.camera.ActivityCamera;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Tone-curve filters read from the Photoshop curve files (.acv) in assets/curves: the camera's
 * live GPU filters, the editor's lookup tables and the camera's filter categories.
 */
public class CurveFilters {

    /**
     * Each type reads assets/curves/ + its name without "ACV_", in lower case, + ".acv", and is
     * listed with the editor's effect icon for the same curve.
     */
    public enum CurveType {
        ACV_AIMEI(R.drawable.effect1), ACV_DANHUANG(R.drawable.effect2), ACV_DANLAN(R.drawable.effect3),
        ACV_FUGU(R.drawable.effect4), ACV_GAOLENG(R.drawable.effect5), ACV_HUAIJIU(R.drawable.effect6),
        ACV_JIAOPIAN(R.drawable.effect7), ACV_KEAI(R.drawable.effect8), ACV_LOMO(R.drawable.effect9),
        ACV_MORENJIAQIANG(R.drawable.effect10), ACV_NUANXIN(R.drawable.effect11), ACV_QINGXIN(R.drawable.effect12),
        ACV_RIXI(R.drawable.effect13), ACV_WENNUAN(R.drawable.effect14), ACV_CURVES01(R.drawable.effect15),
        ACV_CURVES02(R.drawable.effect16), ACV_CURVES03(R.drawable.effect17), ACV_AQUA(R.drawable.effect18),
        ACV_ARROW(R.drawable.effect19), ACV_BERRY(R.drawable.effect20), ACV_GREEN(R.drawable.effect21),
        ACV_MIXED(R.drawable.effect22), ACV_YELLOW(R.drawable.effect23), ACV_ZEEBRA(R.drawable.effect24);

        /**
         * Drawable id of the effect icon shown for this curve in the galleries.
         */
        final int iconRes;

        CurveType(int iconRes) {
            this.iconRes = iconRes;
        }

        String fileName() {
            // Example: ACV_AIMEI drops its first four characters, "ACV_", to give
            // "curves/aimei.acv". Locale.ROOT keeps the lower-casing the same under every device
            // locale.
            return "curves/" + name().substring(4).toLowerCase(Locale.ROOT) + ".acv";
        }
    }

    public interface FilterCallback {
    }

    /**
     * The texture's share of the blend until the intensity seek bar moves.
     */
    private static final float DEFAULT_MIX = 0.5f;

    /**
     * The preview filter for type: its tone curve, with ActivityCamera.filterTextureRes blended
     * over it once a filter item has set one.
     */
    public static GPUImageFilter createFilter(Context context, CurveType type) {
        GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
        try {
            InputStream in = context.getAssets().open(type.fileName());
            curveFilter.setFromCurveFileInputStream(in);
            in.close();
        } catch (IOException e) {
            // A missing or unreadable curve asset is thrown unchecked, with the asset path as the
            // message.
            throw new IllegalStateException(type.fileName(), e);
        }
        // -1 means no texture has been chosen, and only then is the bare curve filter returned.
        if (ActivityCamera.filterTextureRes == -1) {
            return curveFilter;
        }
        GPUImageAlphaBlendFilter textureFilter = new GPUImageAlphaBlendFilter(DEFAULT_MIX);
        textureFilter.setBitmap(BitmapFactory.decodeResource(context.getResources(), ActivityCamera.filterTextureRes));
        // Order matters here. The curve runs first and the texture is blended over its output, and
        // FilterIntensity.setIntensity reads the blend filter at index 1.
        return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(curveFilter, textureFilter));
    }

    /**
     * Reads type's curve file into four 256-entry lookup tables: the composite curve, then red,
     * green and blue.
     */
    public static int[][] loadCurve(Context context, CurveType type) throws IOException {
        // DataInputStream reads each 16-bit value big-endian.
        DataInputStream in = new DataInputStream(context.getAssets().open(type.fileName()));
        try {
            in.readShort(); // version
            in.readShort(); // curve count: the files hold at least these four
            // Only the first four curves are read; any further curves in a file are ignored.
            int[][] tables = new int[4][];
            for (int c = 0; c < 4; c++) {
                // Points in this curve. A curve through (0,0) (128,168) (255,255) gives 3.
                int pointCount = in.readShort();
                float[] xs = new float[pointCount];
                float[] ys = new float[pointCount];
                // Each point is stored as output, then input.
                for (int p = 0; p < pointCount; p++) {
                    ys[p] = in.readShort();
                    xs[p] = in.readShort();
                }
                // The inputs must be in rising order, because splineTable's segment search only
                // walks forward.
                tables[c] = splineTable(xs, ys);
            }
            return tables;
        } finally {
            in.close();
        }
    }

    /**
     * A natural cubic spline through the points (inputs in rising order), sampled at 0..255 and
     * held flat outside the first and last point.
     */
    private static int[] splineTable(float[] xs, float[] ys) {
        // Solves for the second derivatives with one forward sweep and a back substitution.
        // second[0] and second[n-1] stay 0, which makes the spline natural. With only two points
        // the loop is skipped and the table is the straight line between them: (0,0) and (255,255)
        // give table[64] = 64.
        int n = xs.length;
        float[] second = new float[n];
        float[] u = new float[n];
        for (int i = 1; i < n - 1; i++) {
            float sig = (xs[i] - xs[i - 1]) / (xs[i + 1] - xs[i - 1]);
            float p = sig * second[i - 1] + 2;
            second[i] = (sig - 1) / p;
            float slopes = (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]) - (ys[i] - ys[i - 1]) / (xs[i] - xs[i - 1]);
            u[i] = (6 * slopes / (xs[i + 1] - xs[i - 1]) - sig * u[i - 1]) / p;
        }
        for (int i = n - 2; i >= 0; i--) {
            second[i] = second[i] * second[i + 1] + u[i];
        }
        // k only walks forward because x only grows, so each segment is found once across the 256
        // samples.
        int[] table = new int[256];
        int k = 0;
        for (int x = 0; x < 256; x++) {
            float y;
            if (x <= xs[0]) {
                y = ys[0];
            } else if (x >= xs[n - 1]) {
                y = ys[n - 1];
            } else {
                // Example with knots 0, 64, 192 and 255: x = 64 stays in segment 0, where a = 0
                // and b = 1, so y is exactly ys[1]. x = 65 moves k on to 1.
                while (x > xs[k + 1]) {
                    k++;
                }
                float h = xs[k + 1] - xs[k];
                float a = (xs[k + 1] - x) / h;
                float b = (x - xs[k]) / h;
                // Linear blend of the segment's end values plus a cubic correction from their
                // second derivatives. At a knot the correction vanishes, so the table passes
                // through every stored point.
                y = a * ys[k] + b * ys[k + 1] + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * h * h / 6;
            }
            // Rounds, then clamps to 0..255, since the spline can overshoot between points.
            table[x] = Math.max(0, Math.min(255, Math.round(y)));
        }
        return table;
    }

    public static void applyNormal(ActivityCamera activity, FilterCallback callback) {
        // The Normal gallery holds the first six types and has no textures.
        applyCategory(activity, callback, null, CurveType.ACV_AIMEI, CurveType.ACV_DANHUANG, CurveType.ACV_DANLAN,
                CurveType.ACV_FUGU, CurveType.ACV_GAOLENG, CurveType.ACV_HUAIJIU);
    }

    public static void applyVintage(ActivityCamera activity, FilterCallback callback) {
        applyCategory(activity, callback, null, CurveType.ACV_JIAOPIAN, CurveType.ACV_KEAI, CurveType.ACV_LOMO,
                CurveType.ACV_MORENJIAQIANG, CurveType.ACV_NUANXIN, CurveType.ACV_QINGXIN);
    }

    public static void applyWestern(ActivityCamera activity, FilterCallback callback) {
        applyCategory(activity, callback, null, CurveType.ACV_RIXI, CurveType.ACV_WENNUAN, CurveType.ACV_CURVES01,
                CurveType.ACV_CURVES02, CurveType.ACV_CURVES03, CurveType.ACV_AQUA);
    }

    public static void applyArtify(ActivityCamera activity, FilterCallback callback) {
        // Artify is the only gallery with textures. It passes six texture drawables, texture2 to
        // texture7, alongside its six types to the five-argument setupFilterAdapter.
        applyCategory(activity, callback, new int[] { R.drawable.texture2, R.drawable.texture3, R.drawable.texture4,
                        R.drawable.texture5, R.drawable.texture6, R.drawable.texture7 },
                CurveType.ACV_ARROW, CurveType.ACV_BERRY, CurveType.ACV_GREEN,
                CurveType.ACV_MIXED, CurveType.ACV_YELLOW, CurveType.ACV_ZEEBRA);
    }

    /**
     * Lists types in the camera's filter gallery, each with its icon and its name in title case.
     */
    private static void applyCategory(ActivityCamera activity, FilterCallback callback, int[] textureIds, CurveType... types) {
        ArrayList<Integer> icons = new ArrayList<Integer>();
        ArrayList<String> names = new ArrayList<String>();
        for (CurveType type : types) {
            icons.add(type.iconRes);
            // Title case is built from the name after "ACV_": ACV_AIMEI gives "Aimei", and
            // ACV_CURVES01 gives "Curves01".
            names.add(type.name().charAt(4) + type.name().substring(5).toLowerCase(Locale.ROOT));
        }
        ArrayList<CurveType> typeList = new ArrayList<CurveType>(Arrays.asList(types));
        // A null textureIds selects the four-argument setupFilterAdapter.
        if (textureIds == null) {
            activity.setupFilterAdapter(icons, names, typeList, callback);
        } else {
            activity.setupFilterAdapter(icons, names, typeList, callback, textureIds);
        }
    }

    /**
     * Drives how strongly the texture of a filter from createFilter shows over its curve.
     */
    public static class FilterIntensity {
        /**
         * Either the bare tone-curve filter or the two-filter group made by createFilter.
         */
        private final GPUImageFilter filter;

        public FilterIntensity(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * progress runs 0..100, from no texture to the texture alone. A filter without a texture
         * is left as it is.
         */
        public void setIntensity(int progress) {
            // Only a group carries a texture, so a bare curve filter has nothing to mix.
            if (filter instanceof GPUImageFilterGroup) {
                // Index 1 is the GPUImageAlphaBlendFilter that createFilter adds second. Progress
                // 50 gives a mix of 0.5, the same as DEFAULT_MIX.
                GPUImageFilter textureFilter = ((GPUImageFilterGroup) filter).getFilters().get(1);
                ((GPUImageAlphaBlendFilter) textureFilter).setMix(progress / 100f);
            }
        }
    }
}
