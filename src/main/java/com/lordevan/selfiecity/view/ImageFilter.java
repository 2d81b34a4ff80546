/*
 * Applies tone-curve lookup tables to a bitmap on the CPU, pixel by pixel, and produces a new
 * ARGB_8888 bitmap.
 */
package com.lordevan.selfiecity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Maps a photo's colours through tone curves from CurveFilters.loadCurve.
 */
public class ImageFilter {

    public ImageFilter(Context context) {
    }

    /**
     * A new bitmap with each channel's value looked up in that channel's curve (curves[1..3] for
     * red, green, blue), then in the composite curve (curves[0]); alpha is kept and source is
     * left as it is.
     */
    public Bitmap apply(Bitmap source, int[][] curves) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        // Copies all pixels into one array of width * height ints, row after row, with a stride of
        // width.
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Each channel goes through its own curve first and the composite curve second. With
            // aimei, red 128 becomes curves[1][128] = 168, then curves[0][168]. Every value stays
            // within 0..255, so the lookups stay in range.
            pixels[i] = Color.argb(Color.alpha(p),
                    curves[0][curves[1][Color.red(p)]],
                    curves[0][curves[2][Color.green(p)]],
                    curves[0][curves[3][Color.blue(p)]]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
