/*
 * Runs a photo editing screen for one image. onCreate loads a bitmap from the "bitmap_image"
 * intent extra into ActivityCamera.processedBitmap and shows it. Tab listeners then open panels
 * for curve filters, brightness, mirroring, image stickers and text stickers. Filters are computed
 * from ActivityCamera.processedBitmap and replace what photoView shows, while brightness is a
 * color filter on photoView and mirroring is a view rotation. Stickers and rendered text become
 * child views of editArea, tracked in stickerViews and textViews, with at most one of each kind in
 * edit mode; saving draws editArea onto a white bitmap, writes it as a JPEG, starts ShareActivity
 * and then tries to show an interstitial ad.
 */
package com.lordevan.selfiecity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.adapter.FontAdapter;
import com.lordevan.selfiecity.adapter.StickerAdapter;
import com.lordevan.selfiecity.util.AppConstants;
import com.lordevan.selfiecity.util.BitmapLoader;
import com.lordevan.selfiecity.util.CurveFilters;
import com.lordevan.selfiecity.camera.ActivityCamera;
import com.lordevan.selfiecity.view.ImageFilter;
import com.lordevan.selfiecity.view.ImageStickerView;
import com.lordevan.selfiecity.view.TextStickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the click listener for the 24 filter icons only; every other button and tab gets its
 * own anonymous listener in onCreate or in the dialog builders.
 */
public class EditImageActivity extends Activity implements OnClickListener {

    ImageView backButton, saveButton;
    LinearLayout textsTab, stickersTab, effectsTab, adjustmentsTab,
            filterScroll, orientationTab;
    /**
     * Shows the photo: filters replace its bitmap, brightness sets its color filter and the
     * orientation tab rotates it about the Y axis.
     */
    ImageView photoView;
    /**
     * Parent of the photo and of every sticker and text view. captureEditArea draws this frame to
     * produce the saved image, so whatever it holds at save time ends up in the file.
     */
    FrameLayout editArea;
    ImageView colorButton, fontStyleButton, keyboardButton, doneButton;
    private ImageView gravityButton;
    private Typeface currentTypeface;
    private LinearLayout fontListLayout, colorListLayout;
    GridView fontGrid, colorGrid;
    /**
     * Holds the latest rendered and cropped text image. It is static, so it outlives this
     * instance, and each confirmed text overwrites it.
     */
    public static Bitmap textBitmap;
    private EditText textEditor;
    /**
     * Set by captureView together with currentBitmap. Both are static and are replaced on every
     * call, so they only hold the last captured view.
     */
    public static Canvas currentCanvas;
    public static Bitmap currentBitmap;
    /**
     * The image sticker currently in edit mode, or null before the first sticker is added;
     * setActiveSticker and the sticker's onFocus callback swap it.
     */
    private ImageStickerView activeStickerView;
    private InterstitialAd interstitialAd;
    /**
     * Keeps a reference to the bitmap loaded in onCreate, the same object that is stored in
     * ActivityCamera.processedBitmap.
     */
    Bitmap originalBitmap;
    HorizontalScrollView effectsScroll;
    /**
     * Color applied to new text. It starts white and changes when a palette cell is tapped; being
     * a field, the last choice carries over to the next text dialog.
     */
    private int textColor = Color.WHITE;
    InputMethodManager inputMethodManager;
    /**
     * Created once in onCreate and reused for every filter tap in onClick.
     */
    private ImageFilter imageFilter;
    SeekBar lightSeekBar;
    /**
     * Filled in onCreate from the default display's width and height in pixels; static so other
     * classes can read them.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Both paths are set by saveImage on every save, before the file is written.
     */
    public static String savedImagePathCopy;
    public static String savedImagePath;
    /**
     * One view per filter. Each must be a direct child of filterScroll, because onClick derives
     * effectIndex from the child position, and updateEffectIcons resets all 24 images.
     */
    ImageView filterIcon1, filterIcon2, filterIcon3, filterIcon4, filterIcon5, filterIcon6,
            filterIcon7, filterIcon8, filterIcon9, filterIcon10, filterIcon11, filterIcon12,
            filterIcon13, filterIcon14, filterIcon15, filterIcon16, filterIcon17, filterIcon18,
            filterIcon19, filterIcon20, filterIcon21, filterIcon22, filterIcon23, filterIcon24;
    private StickerAdapter stickerAdapter;
    private Dialog textDialog;
    /**
     * Asset file names of the fonts offered in the text dialog. FontAdapter receives this array
     * and the font grid's click handler indexes it by position, so grid order and array order must
     * stay in step. Asset paths are case-sensitive, which is why entries such as "font14.TTF" keep
     * their upper-case extension.
     */
    String[] fontFiles = {
            "font1.ttf",
            "font2.ttf",
            "font3.ttf",
            "font4.ttf",
            "font6.ttf",
            "font9.ttf",
            "font11.ttf",
            "font12.ttf",
            "font14.TTF",
            "font16.TTF",
            "font20.ttf",
            "font22.ttf"
    };

    /**
     * Alignment cycle state: 0 means the next tap aligns right, 1 means the next tap aligns left,
     * and 2 means the next tap centers. It lives on the activity, so it carries over between text
     * dialogs.
     */
    private int gravityState = 0;
    /**
     * True while the effects strip is hidden, meaning the next tap on the effects tab shows the
     * strip. A tap on the adjustments tab also sets it back to true.
     */
    private boolean effectsVisible = true;

    /**
     * Window feature that the sticker dialog requests before its content view is set.
     */
    private int dialogFeature = Window.FEATURE_NO_TITLE;

    /**
     * Drawable ids for the sticker grid, filled once by loadStickerIds in onCreate. List order is
     * grid order.
     */
    private ArrayList<Integer> stickerResIds = new ArrayList<Integer>();

    /**
     * Image stickers in editArea, in the order kept by onBringToFront, so the last entry is the
     * one most recently brought forward. An entry leaves the list when its onRemove fires.
     */
    private ArrayList<View> stickerViews;
    /**
     * Text stickers, kept in the same way as stickerViews.
     */
    private ArrayList<View> textViews;
    /**
     * One-based position of the last tapped filter icon within filterScroll. updateEffectIcons
     * reads it to decide which icon shows the tick.
     */
    public int effectIndex;
    /**
     * The text sticker in edit mode. It is static, so it is shared by all instances of this
     * activity and is not cleared when one ends.
     */
    public static TextStickerView activeTextView;
    /**
     * Converts a hue in degrees plus a saturation and a value, both from 0 to 1, into an ARGB int.
     * Alpha is fixed at 255, so every palette color is fully opaque.
     */
    public static int hsvToColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[] { h, s, v });
    }
    /**
     * Row-major 4x5 color matrix that starts as identity. applyBrightness writes only the offset
     * column of the red, green and blue rows, indices 4, 9 and 14, so the alpha row is never
     * touched.
     */
    public float[] colorMatrix = new float[] { 1f, 0f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f, 0f,
            0f, 0f, 1f, 0f, 0f,
            0f, 0f, 0f, 1f, 0f };

    /**
     * Renders a view into a new ARGB_8888 bitmap and returns it, also storing the bitmap and its
     * canvas in the static fields. A view that has never been measured is first measured and laid
     * out at the origin at its wrap-content size; otherwise its current size and position are
     * used. Bitmap.createBitmap throws if the width or height it is given is zero.
     */
    public static Bitmap captureView(View view) {
        // A height of zero or less means the view has not been measured yet, as with the fresh
        // ImageView built in the text dialog's done handler.
        if (view.getMeasuredHeight() <= 0) {
            view.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            currentBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            currentCanvas = new Canvas(currentBitmap);
            // Layout has to come before draw, otherwise the view has no bounds to paint into.
            // Placing it at 0,0 makes its content land at the bitmap's origin.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(currentCanvas);
        }
        else {
            currentBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            currentCanvas = new Canvas(currentBitmap);
            // Re-applies the view's current bounds unchanged, so drawing uses the size it already
            // has on screen.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(currentCanvas);
        }

        return currentBitmap;
    }

    /**
     * Creates an image sticker from a drawable id, wires its remove, focus and bring-to-front
     * callbacks, adds it to editArea and stickerViews, and puts it in edit mode. Each call creates
     * a new view, so picking the same sticker twice adds two independent copies.
     */
    private void addSticker(int stickerId) {
        final ImageStickerView sticker = new ImageStickerView(this);
        sticker.setImageResource(stickerId);
        sticker.setOperationListener(new ImageStickerView.OperationListener() {
            @Override
            public void onRemove() {
                // Removal drops the sticker both from the tracking list and from the view tree;
                // activeStickerView is left as it was.
                stickerViews.remove(sticker);
                editArea.removeView(sticker);
            }

            @Override
            public void onFocus(ImageStickerView stickerView) {
                // Moves edit mode from the current sticker to the focused one. It reads
                // activeStickerView without a null check, relying on setActiveSticker having run
                // when the first sticker was added.
                activeStickerView.setInEdit(false);
                activeStickerView = stickerView;
                activeStickerView.setInEdit(true);
            }

            @Override
            public void onBringToFront(ImageStickerView stickerView) {
                // Moves the sticker to the end of stickerViews. Example: with [A, B, C], bringing
                // A forward removes it at index 0 and appends it, giving [B, C, A]; bringing C
                // forward returns at once because it is already last.
                int currentPosition = stickerViews.indexOf(stickerView);
                int lastPosition = stickerViews.size() - 1;
                if (currentPosition == lastPosition) {
                    return;
                }

                View targetSticker = stickerViews.remove(currentPosition);
                stickerViews.add(stickerViews.size(), targetSticker);
            }
        });

        // The sticker view fills the whole edit area, so it spans the photo and handles its own
        // placement and drawing within that space.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        editArea.addView(sticker, layoutParams);
        // The list add follows addView, and setActiveSticker runs last, so the previous sticker
        // leaves edit mode only once the new one is in place.
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }
    /**
     * Shifts the red, green and blue channels of targetImage by brightness minus 255, through a
     * new ColorMatrixColorFilter on each call. The seek bar passes progress plus 100: progress 0
     * gives an offset of -155 (darker), progress 155 gives 0 (no change) and progress 200 gives
     * +45. The color matrix filter clamps each channel result to 0..255.
     */
    private void applyBrightness(ImageView targetImage, int brightness) {
        // Writing into the shared colorMatrix array is enough because a new ColorMatrixColorFilter
        // is built from it right after, and only these three offsets ever change.
        colorMatrix[4] = brightness -255;
        colorMatrix[9] = brightness -255;
        colorMatrix[14] = brightness -255;
        targetImage.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }
    /**
     * Keeps at most one text sticker in edit mode: the previous one, if any, is switched off
     * before the new one is switched on.
     */
    private void setActiveText(TextStickerView textView) {
        if (activeTextView != null) {
            activeTextView.setInEdit(false);
        }
        activeTextView = textView;
        activeTextView.setInEdit(true);
    }
    /**
     * Same rule as setActiveText, for image stickers; the null check covers the very first
     * sticker.
     */
    private void setActiveSticker(ImageStickerView stickerView) {
        if (activeStickerView != null) {
            activeStickerView.setInEdit(false);
        }
        activeStickerView = stickerView;
        activeStickerView.setInEdit(true);
    }
    /**
     * Writes the bitmap as a quality-100 JPEG into AppConstants.FOLDER_NAME under external
     * storage, named from the current time to the second. Two saves in the same second use the
     * same name, and the second replaces the first. savedImagePath and savedImagePathCopy are set
     * before the write, so they hold the path even if the write fails. A failure is printed and
     * returns false.
     */
    private boolean saveImage(Bitmap bitmap) {
        Log.v("TAG", "saveImage is called");

        // The directory, the logged URI and the stored paths below are all built from this root
        // plus AppConstants.FOLDER_NAME, so that constant decides where the file lands.
        File extStore = Environment.getExternalStorageDirectory();

        File myDir = new File(extStore.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME);
        // The result of mkdirs is not checked. If the directory cannot be made, the
        // FileOutputStream below throws and the method returns false.
        myDir.mkdirs();

        // Formats the current time in the device's default locale to second resolution, as year,
        // month and day, an underscore, then hours, minutes and seconds, followed by the .jpeg
        // extension.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";

        File f = new File(myDir, fileName);
        // This file URI is only written to the log; the scan broadcast below builds its own URI
        // from the File.
        Uri contentUri = Uri.parse("file://" + extStore.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME + "/" + fileName);

        savedImagePath = extStore.getAbsolutePath() + "/" + AppConstants.FOLDER_NAME + "/" + fileName;
        savedImagePathCopy = savedImagePath;

        Log.d("cache uri=", "" + contentUri);

        try {
            // The inner finally closes the stream even when compress or flush throws. That
            // exception then reaches the outer catch and the method returns false.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }


            // Asks the media scanner to index the new file so gallery apps can list it. This runs
            // only after the stream has been closed.
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(f));
            sendBroadcast(scanFileIntent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * Builds the text color palette in a fixed order: saturated hues, then three lighter tints per
     * hue, then two darker shades per hue, then grays. Each hue loop steps through 0, 20, ...,
     * 360, which is 19 angles, so the first three groups hold 19, 57 and 38 colors, 114 in all
     * before the grays. The list is raw-typed but holds only Integer values, which the grid
     * adapter and click handler cast back.
     */
    public static ArrayList createColorPalette() {

        ArrayList<Integer> colorList = new ArrayList();
        // saturated hues
        for (int angle = 0; angle <= 360; angle += 20) {
            colorList.add(hsvToColor(angle, 1, 1));
        }
        // light -> saturated
        for (int angle = 0; angle <= 360; angle += 20) {
            // For each hue, saturation 0.25, 0.5 and 0.75 at full value are added one after
            // another, so the tints of one hue sit next to each other in the grid.
            colorList.add(hsvToColor(angle, .25f, 1));
            colorList.add(hsvToColor(angle, .50f, 1));
            colorList.add(hsvToColor(angle, .75f, 1));
        }
        // dark
        for (int angle = 0; angle <= 360; angle += 20) {
            // Value 0.5, then 0.75, at full saturation for each hue.
            colorList.add(hsvToColor(angle, 1, .5f));
            colorList.add(hsvToColor(angle, 1, .75f));
        }
        // Hue and saturation are zero, so only value varies and each entry is a gray, from black
        // upward in steps of 0.1 accumulated in float.
        for (float gray = 0; gray <= 1; gray += .1f)
            colorList.add(hsvToColor(0, 0, gray));
        return colorList;
    }
    /**
     * Width and height in pixels of each palette cell, applied in the color adapter's getView.
     */
    private static int colorCellSize = 80;

    /**
     * Fills stickerResIds in the order the sticker grid shows them. s29 and s30 sit between s11
     * and s12, so from zero-based position 11 on, the grid position no longer follows the number
     * in the resource name. Called once from onCreate; a second call would append duplicates.
     */
    private void loadStickerIds() {
        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s29);
        stickerResIds.add(R.drawable.s30);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s15);
        stickerResIds.add(R.drawable.s16);
        stickerResIds.add(R.drawable.s17);
        stickerResIds.add(R.drawable.s18);
        stickerResIds.add(R.drawable.s19);
        stickerResIds.add(R.drawable.s20);
        stickerResIds.add(R.drawable.s21);
        stickerResIds.add(R.drawable.s22);
        stickerResIds.add(R.drawable.s23);
        stickerResIds.add(R.drawable.s24);
        stickerResIds.add(R.drawable.s25);
        stickerResIds.add(R.drawable.s26);
        stickerResIds.add(R.drawable.s27);
        stickerResIds.add(R.drawable.s28);
    }
    /**
     * Produces the image that gets saved: a bitmap the size of editArea, filled white, with
     * editArea and all its children drawn on top. The white fill means transparent regions come
     * out white rather than black once written as JPEG, which has no alpha. editArea must already
     * be laid out, since a zero width or height makes createBitmap throw.
     */
    private Bitmap captureEditArea() {
        // Turns on editArea's drawing cache. The capture below draws straight onto its own canvas
        // and does not read that cache.
        editArea.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(editArea.getWidth(), editArea.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        canvas.setBitmap(bmp);
        canvas.drawColor(Color.WHITE);
        // Draws through a second Canvas over the same bitmap, so editArea paints on top of the
        // white fill made through the first canvas.
        editArea.draw(new Canvas(bmp));

        return bmp;
    }
    /**
     * Builds the interstitial ad with the unit id from resources and a listener. Only callback c
     * has a body, and it calls requestAd so a new ad starts loading. requestAd works on the field
     * interstitialAd, not this local, so the field must hold this object before that callback can
     * fire; onCreate assigns it as soon as this returns.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd
                = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                requestAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Starts loading an ad into the field interstitialAd with a default request. The field must be
     * set before this is called, which onCreate ensures.
     */
    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only when one has finished loading; otherwise it does nothing, so a slow or
     * failed load never holds up the caller.
     */
    private void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    /**
     * Returns the smallest sub-bitmap that holds every pixel with alpha above zero, or null when
     * there is no such pixel. imgWidth and imgHeight start at the full size and fall to the
     * smallest x and y seen, while largeX and largeY start at -1 and rise to the largest. Example:
     * in a 10x4 bitmap whose only visible pixels are at (2,1) and (5,3), the minimums become 2 and
     * 1, the maximums 5 and 3, and the result is a 4x3 crop starting at (2,1). Every pixel is read
     * with getPixel, so cost grows with width times height.
     */
    Bitmap cropToContent(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth  = bmp.getWidth();
        int largeX=-1, largeY=-1;
        int i, j;
        for (i=0; i<bmp.getHeight(); i++){
            for (j=0; j<bmp.getWidth(); j++){
                //The top byte is the alpha value between 0 and 255
                //Therefore, if a pixel is not fully transparent, then we assume it's part of the image we want to keep.
                if (((bmp.getPixel(j, i)>>24)&0xFF)>0){
                    if (j<imgWidth){    //Determine the lowest X value
                        imgWidth=j;
                    }
                    if (j>largeX){    //Determine largest X value
                        largeX=j;
                    }
                    if (i<imgHeight){    //Determine the lowest Y value
                        imgHeight=i;
                    }
                    if (i>largeY){    //Determine the largest Y value
                        largeY=i;
                    }
                }
            }
        }
        // If no pixel was visible, largeX is still -1, which is below any starting minimum, so the
        // method returns null.
        if (largeX<imgWidth || largeY<imgHeight){
            return null;
        }

        // Width and height are inclusive spans, maximum minus minimum plus one, so a single
        // visible pixel yields a 1x1 bitmap.
        return Bitmap.createBitmap(bmp, imgWidth, imgHeight, largeX-imgWidth+1, largeY-imgHeight+1);
    }
    /**
     * effect icons' action
     */
    @SuppressLint("NewApi")
    public void updateEffectIcons() {
        // Shows the tick drawable on the icon at position effectIndex and gives every other icon
        // its own effect drawable, so after a tap on a filter icon exactly one tick is visible.
        // The cases differ only in which icon gets the tick, so a new filter needs a field, a case
        // here and a reset of its icon in every other case.
        switch (effectIndex) {
            case 1:
                filterIcon1.setImageResource(R.drawable.tickhighlight);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 2:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.tickhighlight);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 3:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.tickhighlight);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 4:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.tickhighlight);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 5:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.tickhighlight);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 6:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.tickhighlight);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 7:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.tickhighlight);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 8:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.tickhighlight);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 9:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.tickhighlight);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 10:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.tickhighlight);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 11:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.tickhighlight);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 12:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.tickhighlight);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 13:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.tickhighlight);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 14:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.tickhighlight);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 15:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.tickhighlight);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 16:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.tickhighlight);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 17:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.tickhighlight);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 18:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.tickhighlight);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 19:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.tickhighlight);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 20:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.tickhighlight);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 21:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.tickhighlight);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 22:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.tickhighlight);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 23:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.tickhighlight);
                filterIcon24.setImageResource(R.drawable.effect24);
                break;
            case 24:
                filterIcon1.setImageResource(R.drawable.effect1);
                filterIcon2.setImageResource(R.drawable.effect2);
                filterIcon3.setImageResource(R.drawable.effect3);
                filterIcon4.setImageResource(R.drawable.effect4);
                filterIcon5.setImageResource(R.drawable.effect5);
                filterIcon6.setImageResource(R.drawable.effect6);
                filterIcon7.setImageResource(R.drawable.effect7);
                filterIcon8.setImageResource(R.drawable.effect8);
                filterIcon9.setImageResource(R.drawable.effect9);
                filterIcon10.setImageResource(R.drawable.effect10);
                filterIcon11.setImageResource(R.drawable.effect11);
                filterIcon12.setImageResource(R.drawable.effect12);
                filterIcon13.setImageResource(R.drawable.effect13);
                filterIcon14.setImageResource(R.drawable.effect14);
                filterIcon15.setImageResource(R.drawable.effect15);
                filterIcon16.setImageResource(R.drawable.effect16);
                filterIcon17.setImageResource(R.drawable.effect17);
                filterIcon18.setImageResource(R.drawable.effect18);
                filterIcon19.setImageResource(R.drawable.effect19);
                filterIcon20.setImageResource(R.drawable.effect20);
                filterIcon21.setImageResource(R.drawable.effect21);
                filterIcon22.setImageResource(R.drawable.effect22);
                filterIcon23.setImageResource(R.drawable.effect23);
                filterIcon24.setImageResource(R.drawable.tickhighlight);
                break;

            // effectIndex outside 1..24, such as 0 when the tapped view was not a direct child of
            // filterScroll, leaves all icons as they were.
            default:
                break;
        }

    }
    /**
     * Builds and shows the full-screen text entry dialog each time the texts tab is tapped. It
     * offers a font grid, a color grid, an alignment toggle and a keyboard button, and its done
     * button renders the typed text to a bitmap and adds it to editArea as a new TextStickerView.
     * The dialog's widgets are looked up into activity fields on every call, so those fields
     * always point at the latest dialog.
     */
    protected void showTextDialog() {
        textDialog = new Dialog(EditImageActivity.this);
        // requestWindowFeature has to run before setContentView; Android rejects the request once
        // content has been added.
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.activity_text);

        // Replaces the dialog window's default background with a transparent one.
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open as the dialog appears so typing can start at once; the
        // done button hides it again.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                0);
        // Receives the same typeface, color and gravity changes that are applied to textEditor.
        final TextView previewText = new TextView(EditImageActivity.this);

        textEditor = (EditText) textDialog.findViewById(R.id.edittext);
        textEditor.requestFocus();

        fontListLayout = (LinearLayout) textDialog.findViewById(R.id.lyfontlist);
        fontListLayout.setVisibility(View.GONE);

        fontGrid = (GridView) textDialog.findViewById(R.id.gvfontlist);
        fontGrid.setAdapter(new FontAdapter(EditImageActivity.this, fontFiles));
        // The grid position indexes fontFiles, the same array FontAdapter was given.
        // Typeface.createFromAsset loads the file from assets on every tap, and the result goes
        // into currentTypeface for the done button to use.
        fontGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // select wanted font
                currentTypeface = Typeface.createFromAsset(getAssets(),
                        fontFiles[position]);
                textEditor.setTypeface(currentTypeface);
                previewText.setTypeface(currentTypeface);

            }
        });

        colorListLayout = (LinearLayout) textDialog.findViewById(R.id.lycolorlist);
        colorListLayout.setVisibility(View.GONE);

        colorGrid = (GridView) textDialog.findViewById(R.id.gvcolorlist);
        // Built afresh for each dialog; the adapter's getView and the click handler both read
        // colors from this list by position.
        final ArrayList colorsInfo = createColorPalette();
        // Reuses the platform one-line list item, a TextView, as a color swatch: its text is
        // cleared and its background set to the color.
        ArrayAdapter<Integer> colorAdapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colorsInfo) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setBackgroundColor((Integer) colorsInfo.get(position));
                view.setText("");
                // The view first gets GridView layout params, so the cast on the next line holds
                // even when the view had none; width and height are then overwritten with
                // colorCellSize.
                view.setLayoutParams(new GridView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                GridView.LayoutParams params = (GridView.LayoutParams) view.getLayoutParams();
                params.width = colorCellSize;
                params.height = colorCellSize;

                view.setLayoutParams(params);
                view.requestLayout();
                return view;
            }
        };

        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // getItemAtPosition returns the Integer from colorsInfo, so the chosen color is
                // exactly the tapped swatch's background.
                textColor = (Integer) parent.getItemAtPosition(position);
                textEditor.setTextColor(textColor);
                previewText.setTextColor(textColor);
            }
        });

        keyboardButton = (ImageView) textDialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Brings the keyboard back for textEditor and closes both option lists.
                inputManager.showSoftInput(textEditor, InputMethodManager.SHOW_FORCED);
                fontListLayout.setVisibility(View.GONE);
                colorListLayout.setVisibility(View.GONE);
            }
        });

        fontStyleButton = (ImageView) textDialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font list and the color list are never open together, and the keyboard is
                // hidden so it does not cover the list.
                fontListLayout.setVisibility(View.VISIBLE);
                colorListLayout.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);

            }
        });

        colorButton = (ImageView) textDialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);

                // Mirrors the font button: colors are shown and fonts hidden, with the keyboard
                // already hidden above.
                colorListLayout.setVisibility(View.VISIBLE);
                fontListLayout.setVisibility(View.GONE);
            }
        });

        gravityButton = (ImageView) textDialog.findViewById(R.id.iv_gravity);
        gravityButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Three-state cycle starting from 0: the first tap aligns right, the second left,
                // the third centers, and the next one aligns right again. The icon set in each
                // branch shows the alignment just applied.
                if (gravityState == 0) {
                    gravityState = 1;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    textEditor.setGravity(Gravity.RIGHT);
                    previewText.setGravity(Gravity.RIGHT);
                } else if (gravityState == 1) {
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    textEditor.setGravity(Gravity.LEFT);
                    previewText.setGravity(Gravity.LEFT);
                    gravityState = 2;
                } else if (gravityState == 2) {
                    gravityState = 0;
                    gravityButton.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    textEditor.setGravity(Gravity.CENTER);
                    previewText.setGravity(Gravity.CENTER);
                }
            }
        });

        doneButton = (ImageView) textDialog.findViewById(R.id.iv_done);
        final TextView textView = (TextView) textDialog.findViewById(R.id.txtEnteredText);

        // Enabled before any text is entered so that buildDrawingCache in the done handler can
        // produce a bitmap of this view.
        textView.setDrawingCacheEnabled(true);
        doneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the keyboard before the text is checked, so it closes even when the text
                // is empty and the dialog stays open.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String string = textEditor.getText().toString();

                // Empty text shows a toast and leaves the dialog open; only non-empty text creates
                // a sticker.
                if (!string.isEmpty())
                {
                    // Copies the editor's content and styling onto txtEnteredText, the view whose
                    // drawing becomes the sticker image. currentTypeface stays null until a font
                    // has been chosen in some dialog.
                    textView.setText(string);
                    textView.setTypeface(currentTypeface);
                    textView.setTextColor(textColor);
                    textView.setGravity(textEditor.getGravity());
                    ImageView textImageView = new ImageView(EditImageActivity.this);
                    // Renders txtEnteredText into its drawing cache, then shows that bitmap
                    // through a new, unattached ImageView, so captureView measures it at its own
                    // wrap-content size.
                    textView.buildDrawingCache();
                    Bitmap b = textView.getDrawingCache();

                    textImageView.setImageBitmap(b);
                    textBitmap = captureView(textImageView);
                    // Trims the fully transparent rows and columns around the text, so the sticker
                    // bitmap holds only the area that has visible pixels.
                    textBitmap = cropToContent(textBitmap);
                    // The dialog is dismissed further down on this path, so its TextView's cache
                    // is not needed again.
                    textView.setDrawingCacheEnabled(false);

                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(textEditor.getWindowToken(), 0);

                    // From here on textView names the new sticker, shadowing the dialog's TextView
                    // of the same name; the listener below refers to the sticker.
                    final TextStickerView textView = new TextStickerView(EditImageActivity.this);
                    textView.setBitmap(textBitmap);

                    FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    // Added to editArea, so the text becomes part of the captured image on save.
                    editArea.addView(textView, textLayoutParams);
                    textViews.add(textView);
                    // setActiveText below sets this too, and also takes the previously active text
                    // sticker out of edit mode.
                    textView.setInEdit(true);
                    setActiveText(textView);

                    textView.setOperationListener(new TextStickerView.OperationListener() {
                        @Override
                        public void onRemove() {
                            // Removes the text sticker from both the tracking list and editArea.
                            textViews.remove(textView);
                            editArea.removeView(textView);
                        }

                        @Override
                        public void onFocus(TextStickerView focusedTextStickerView) {
                            // Same swap as for image stickers; activeTextView is not null here
                            // because setActiveText ran when this sticker was created.
                            activeTextView.setInEdit(false);
                            activeTextView = focusedTextStickerView;
                            activeTextView.setInEdit(true);

                        }

                        @Override
                        public void onBringToFront(TextStickerView textStickerView) {
                            // Reorders textViews only, as for image stickers: [A, B, C] with A
                            // brought forward becomes [B, C, A].
                            int currentPosition = textViews.indexOf(textStickerView);
                            int lastPosition = textViews.size() - 1;
                            if (currentPosition == lastPosition) {
                                return;
                            }
                            View targetSticker = textViews.remove(currentPosition);
                            textViews.add(textViews.size(), targetSticker);
                        }
                    });
                    // Dismissing only on success keeps the typed text in place after an empty-text
                    // toast.
                    textDialog.dismiss();
                } else {
                    Toast.makeText(EditImageActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Width and height are set after show(), from a copy of the window's current attributes,
        // so the dialog fills the screen in both directions.
        textDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Opens a translucent sticker picker. Tapping a cell adds that sticker through addSticker and
     * closes the dialog, while the back button or a touch outside closes it without adding
     * anything. A new StickerAdapter over stickerResIds is made each time it opens.
     */
    public void showStickerDialog() {
        // Uses the platform translucent theme, so the activity stays visible behind the picker.
        final Dialog dialog = new Dialog(EditImageActivity.this, android.R.style.Theme_Translucent);

        dialog.requestWindowFeature(dialogFeature);
        dialog.setContentView(R.layout.sticker_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Touching outside the content dismisses the picker without a selection.
        dialog.setCanceledOnTouchOutside(true);

        ImageView backBtn = (ImageView) dialog.findViewById(R.id.back_dialog);
        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        stickerAdapter = new StickerAdapter(getApplicationContext(), stickerResIds);
        GridView stickerListContainer = (GridView) dialog.findViewById(R.id.gridStickerList);
        stickerListContainer.setAdapter(stickerAdapter);

        stickerListContainer.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The grid position indexes stickerResIds, the same list the adapter was given.
                addSticker(stickerResIds.get(position));

                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles taps on the 24 filter icons. Each case loads the tone curve that CurveFilters names
     * for that icon, applies it with imageFilter to ActivityCamera.processedBitmap, shows the
     * result, then refreshes the tick. Each filter is computed from processedBitmap, not from what
     * photoView currently shows.
     */
    @Override
    public void onClick(View v) {
        // Computed before the switch from the icon's position in filterScroll, so a view that is
        // not a direct child gives -1 + 1 = 0 and no icon gets the tick. Example: tapping the
        // third child gives 2 + 1 = 3, which matches case R.id.three only while the layout lists
        // the icons in order.
        effectIndex = filterScroll.indexOfChild(v) + 1;
        switch (v.getId()) {
            case R.id.one:

                // Any exception from loading or applying the curve is caught and ignored, leaving
                // the previous image on screen; updateEffectIcons still runs and moves the tick to
                // this icon.
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_AIMEI)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.two:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_DANHUANG)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.three:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_DANLAN)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.four:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_FUGU)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.five:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_GAOLENG)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.six:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_HUAIJIU)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.seven:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_JIAOPIAN)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.eight:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_KEAI)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.nine:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_LOMO)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.ten:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_MORENJIAQIANG)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.eleven:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_NUANXIN)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.twelve:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_QINGXIN)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.thirteen:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_RIXI)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.fourteen:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_WENNUAN)));
                } catch (Exception e) {
                }

                updateEffectIcons();
                break;
            case R.id.fifteen:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_CURVES01)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.sixteen:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_CURVES02)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.seventeen:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_CURVES03)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.eighteen:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_AQUA)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.ninteen:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_ARROW)));
                } catch (Exception e) {

                }
                updateEffectIcons();
                break;
            case R.id.twenty:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_BERRY)));
                } catch (Exception e) {

                }
                updateEffectIcons();
                break;
            case R.id.twentyone:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_GREEN)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.twentytwo:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_MIXED)));

                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.twentythree:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_YELLOW)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            case R.id.twentyfour:
                try {
                    photoView.setImageBitmap(imageFilter.apply(ActivityCamera.processedBitmap, CurveFilters.loadCurve(EditImageActivity.this, CurveFilters.CurveType.ACV_ZEEBRA)));
                } catch (Exception e) {
                }
                updateEffectIcons();
                break;
            // Any other view registered with this listener ends up here and changes nothing but
            // effectIndex.
            default:
                break;
        }
    }

    /**
     * True while the brightness seek bar is hidden, meaning the next tap on the adjustments tab
     * shows it. A tap on the effects tab sets it back to true.
     */
    private boolean lightVisible = true;
    // true while the photo is shown unmirrored
    private boolean notMirrored = true;

    /**
     * Wires up the whole screen: finds views, loads the photo, creates the ad and the filter
     * helper, and attaches every listener. Order matters in places: stickerViews and textViews are
     * created and stickerResIds filled before any listener can use them, and interstitialAd is
     * assigned before requestAd reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_imagep);
        // Display.getHeight and getWidth give the default display's size in pixels, stored in the
        // statics screenHeight and screenWidth.
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        filterScroll = (LinearLayout) findViewById(R.id.filterscroll);
        photoView = (ImageView) findViewById(R.id.imgView);
        editArea = (FrameLayout) findViewById(R.id.frm_layout);
        backButton = (ImageView) findViewById(R.id.back);
        textsTab = (LinearLayout) findViewById(R.id.Photo_texts);
        effectsTab = (LinearLayout) findViewById(R.id.Photo_effects);
        stickersTab = (LinearLayout) findViewById(R.id.Photo_Stickers);
        lightSeekBar = (SeekBar) findViewById(R.id.Seekbar_light);
        adjustmentsTab = (LinearLayout) findViewById(R.id.Photo_Adjestments);
        orientationTab = (LinearLayout) findViewById(R.id.Photo_oriantations);
        saveButton = (ImageView) findViewById(R.id.save);
        effectsScroll = (HorizontalScrollView) findViewById(R.id.hlview);
        // The two tracking lists are created here rather than where they are declared, so they
        // must exist before any sticker or text is added.
        stickerViews = new ArrayList<View>();
        textViews = new ArrayList<View>();
        loadStickerIds();
        interstitialAd = createInterstitialAd();
        // Starts loading the first ad now, so that one may be ready by the time the user saves.
        requestAd();
        imageFilter = new ImageFilter(this);
        // Loads the bitmap named by the string in the "bitmap_image" extra, passing "pixtor1"
        // through as given, and stores it in the static ActivityCamera.processedBitmap, the bitmap
        // every filter later starts from.
        ActivityCamera.processedBitmap = BitmapLoader.loadBitmap(getIntent().getStringExtra("bitmap_image"), "pixtor1");
        photoView.setImageBitmap(ActivityCamera.processedBitmap);

        // Holds the same reference as ActivityCamera.processedBitmap, not a separate copy.
        originalBitmap= ActivityCamera.processedBitmap;
        // Looked up inside filterScroll; these ids must match the case labels in onClick.
        filterIcon1 = (ImageView) filterScroll.findViewById(R.id.one);
        filterIcon2 = (ImageView) filterScroll.findViewById(R.id.two);
        filterIcon3 = (ImageView) filterScroll.findViewById(R.id.three);
        filterIcon4 = (ImageView) filterScroll.findViewById(R.id.four);
        filterIcon5 = (ImageView) filterScroll.findViewById(R.id.five);
        filterIcon6 = (ImageView) filterScroll.findViewById(R.id.six);
        filterIcon7 = (ImageView) filterScroll.findViewById(R.id.seven);
        filterIcon8 = (ImageView) filterScroll.findViewById(R.id.eight);
        filterIcon9 = (ImageView) filterScroll.findViewById(R.id.nine);
        filterIcon10 = (ImageView) filterScroll.findViewById(R.id.ten);
        filterIcon11 = (ImageView) filterScroll.findViewById(R.id.eleven);
        filterIcon12 = (ImageView) filterScroll.findViewById(R.id.twelve);
        filterIcon13 = (ImageView) filterScroll.findViewById(R.id.thirteen);
        filterIcon14 = (ImageView) filterScroll.findViewById(R.id.fourteen);
        filterIcon15 = (ImageView) filterScroll.findViewById(R.id.fifteen);
        filterIcon16 = (ImageView) filterScroll.findViewById(R.id.sixteen);
        filterIcon17 = (ImageView) filterScroll.findViewById(R.id.seventeen);
        filterIcon18 = (ImageView) filterScroll.findViewById(R.id.eighteen);
        filterIcon19 = (ImageView) filterScroll.findViewById(R.id.ninteen);
        filterIcon20 = (ImageView) filterScroll.findViewById(R.id.twenty);
        filterIcon21 = (ImageView) filterScroll.findViewById(R.id.twentyone);
        filterIcon22 = (ImageView) filterScroll.findViewById(R.id.twentytwo);
        filterIcon23 = (ImageView) filterScroll.findViewById(R.id.twentythree);
        filterIcon24 = (ImageView) filterScroll.findViewById(R.id.twentyfour);
        // All 24 icons share this activity as listener; onClick tells them apart by view id and by
        // position.
        filterIcon1.setOnClickListener(this);
        filterIcon2.setOnClickListener(this);
        filterIcon3.setOnClickListener(this);
        filterIcon4.setOnClickListener(this);
        filterIcon5.setOnClickListener(this);
        filterIcon6.setOnClickListener(this);
        filterIcon7.setOnClickListener(this);
        filterIcon8.setOnClickListener(this);
        filterIcon9.setOnClickListener(this);
        filterIcon10.setOnClickListener(this);
        filterIcon11.setOnClickListener(this);
        filterIcon12.setOnClickListener(this);
        filterIcon13.setOnClickListener(this);
        filterIcon14.setOnClickListener(this);
        filterIcon15.setOnClickListener(this);
        filterIcon16.setOnClickListener(this);
        filterIcon17.setOnClickListener(this);
        filterIcon18.setOnClickListener(this);
        filterIcon19.setOnClickListener(this);
        filterIcon20.setOnClickListener(this);
        filterIcon21.setOnClickListener(this);
        filterIcon22.setOnClickListener(this);
        filterIcon23.setOnClickListener(this);
        filterIcon24.setOnClickListener(this);


        // Each tap builds a new text dialog, so the font and color lists start hidden every time,
        // while textColor, currentTypeface and gravityState keep their last values.
        textsTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog();
            }

        });

        stickersTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerDialog();
            }
        });


        // Toggles the effects strip and always hides the seek bar. Both flags are reset so that
        // after a panel closes, the next tap on either tab opens its own panel. Example from the
        // start: an effects tap shows the strip (effectsVisible false); an adjustments tap then
        // shows the seek bar and hides the strip (effectsVisible true, lightVisible false); a
        // second adjustments tap hides both.
        effectsTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (effectsVisible) {
                    effectsScroll.setVisibility(View.VISIBLE);
                    lightSeekBar.setVisibility(View.GONE);
                    effectsVisible = false;
                    lightVisible = true;
                }

                else {
                    effectsScroll.setVisibility(View.GONE);
                    lightSeekBar.setVisibility(View.GONE);
                    effectsVisible = true;
                    lightVisible = true;
                }

            }
        });

        adjustmentsTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two lines show the seek bar unconditionally; the branch below then decides
                // the final state, so the bar ends up hidden when lightVisible was false.
                lightSeekBar.setVisibility(View.VISIBLE);
                effectsScroll.setVisibility(View.GONE);

                if (lightVisible) {
                    lightSeekBar.setVisibility(View.VISIBLE);
                    effectsScroll.setVisibility(View.GONE);
                    effectsVisible = true;
                    lightVisible = false;

                }
                else {
                    effectsScroll.setVisibility(View.GONE);
                    lightSeekBar.setVisibility(View.GONE);
                    effectsVisible = true;
                    lightVisible = true;
                }
            }
        });



        // Brightness updates live while the bar moves; the start and end of tracking need no
        // action.
        lightSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offsets progress by 100 before applyBrightness subtracts 255, so progress 155 is
                // the neutral point.
                applyBrightness(photoView, progress + 100);
                // Keeps the bar visible on every progress change, whether it comes from the user
                // or from code.
                lightSeekBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // A tap on the empty edit area takes both the image and the text sticker out of edit mode,
        // leaving the active references in place so a later focus callback can still swap from
        // them.
        editArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeStickerView != null) {
                    activeStickerView.setInEdit(false);
                }

                if (activeTextView != null) {
                    activeTextView.setInEdit(false);
                }

            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the active image and text stickers out of edit mode first, so the capture
                // is drawn with neither of them in edit mode.
                if (activeStickerView != null) {
                    activeStickerView.setInEdit(false);
                }

                if (activeTextView != null) {
                    activeTextView.setInEdit(false);
                }

                // Deselecting, capturing, writing and starting ShareActivity all run synchronously
                // on the UI thread. ShareActivity starts only once the file is written.
                Bitmap bitmap = captureEditArea();
                // On a failed write the toast appears and ShareActivity is not started; on
                // success, savedImagePath and savedImagePathCopy name the new file.
                if (!saveImage(bitmap)) {
                    Toast.makeText(EditImageActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent(EditImageActivity.this, ShareActivity.class);
                startActivity(i);
                // Called after ShareActivity has been started. It does nothing unless
                // interstitialAd.isLoaded() returns true.
                showAd();

            }
        });

        // Starts ActivityCamera with a new intent; this activity is not finished here, so it stays
        // on the back stack.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditImageActivity.this, ActivityCamera.class);
                startActivity(intent);
            }
        });
        orientationTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates rotationY between 180, which mirrors the photo left to right, and
                // 360, which looks the same as 0. Only photoView rotates; stickers and text keep
                // their orientation.
                if (notMirrored) {
                    photoView.setRotationY(180);
                    notMirrored = false;
                } else {
                    photoView.setRotationY(360);
                    notMirrored = true;
                }
            }
        });


    }

}
