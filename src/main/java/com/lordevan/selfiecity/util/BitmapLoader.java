/*
 * Static helpers that move bitmaps between byte arrays, PNG files and rotated copies. saveToCache
 * and loadBitmap form a pair: the folder returned by the first, plus the same name, finds the file
 * again.
 */
package com.lordevan.selfiecity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapLoader {

    /**
     * Decodes the whole array. BitmapFactory returns null when the bytes are not an image.
     */
    public static Bitmap decodeBytes(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Writes bitmap as name + ".png" into the app's cache folder and returns that folder, so the
     * file is folder + "/" + name + ".png". A failed write is printed and the folder still
     * returned.
     */
    public static String saveToCache(Context context, String name, Bitmap bitmap) {
        String folder = context.getCacheDir().getAbsolutePath();
        try {
            FileOutputStream fos = new FileOutputStream(folder + "/" + name + ".png");
            // PNG is lossless, so the quality argument of 100 has no effect and a reload matches
            // the original pixel for pixel.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return folder;
    }

    /**
     * Reads back the file written by saveToCache, given the folder it returned and the same name
     * without ".png".
     */
    public static Bitmap loadBitmap(String folder, String name) {
        return BitmapFactory.decodeFile(folder + "/" + name + ".png");
    }

    /**
     * Returns a copy of bitmap turned clockwise by degrees.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The true flag filters the pixels as they are transformed. For 90 or 270 degrees the
        // copy's width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
