/*
 * Runs a camera screen that streams the live preview through GPUImage onto a GLSurfaceView, with
 * controls for curve filters, flash, a self-timer, switching cameras and picking a gallery image.
 * A capture goes from the shutter, through an optional countdown and autofocus, to
 * PictureTakenListener, which stores the JPEG bytes. After a two-second loading animation,
 * ProcessImageTask decodes, scales, filters and rotates the image, caches it and opens
 * EditImageActivity. A gallery pick instead opens the editor at once while SaveCaptureTask
 * watermarks the picture and saves it as a JPEG. Static and instance fields carry state between
 * these steps and the background tasks. CameraController opens the camera in onResume and releases
 * it in onPause, onStop and onDestroy.
 */
package com.lordevan.selfiecity.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.activity.EditImageActivity;
import com.lordevan.selfiecity.activity.MainActivity;
import com.lordevan.selfiecity.util.AppConstants;
import com.lordevan.selfiecity.util.BitmapLoader;
import com.lordevan.selfiecity.util.CurveFilters;
import com.lordevan.selfiecity.util.CurveFilters.CurveType;
import com.lordevan.selfiecity.util.CurveFilters.FilterCallback;
import com.lordevan.selfiecity.view.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * One onClick handles the shutter, flash, timer, camera-switch and gallery buttons by view id; the
 * intensity seek bar reports to onProgressChanged.
 */
public class ActivityCamera extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Taken from the default display in onCreate; screenWidth also sets maxImageWidth.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Set from the EXIF orientation in ProcessImageTask before decodeScaledBitmap, which rotates
     * by it; always 0, 90, 180 or 270.
     */
    public static float rotationDegrees;
    public static Uri selectedImageUri;
    /**
     * Stays -1 until a filter tile is tapped, then holds either texture1 or the adapter's
     * per-position resource id.
     */
    public static int filterTextureRes = -1;
    public static boolean captureInProgress = false;
    /**
     * Written on the worker thread by ProcessImageTask and handed to gpuImage in its onPostExecute
     * on the main thread.
     */
    public static Bitmap processedBitmap = null;
    /**
     * Both set by computeScaledSize and read by decodeScaledBitmap, so computeScaledSize has to
     * run first for the same file.
     */
    static int scaledHeight;
    static int scaledWidth;

    static Bitmap rotatedBitmap = null;
    // Camera
    public Camera camera;
    /**
     * Index passed to the camera manager when opening; switchCamera advances it modulo the camera
     * count.
     */
    public int currentCameraIndex = 0;
    /**
     * Copied from currentCameraIndex in switchCamera; ProcessImageTask rotates by pictureRotation
     * when this is 0 and by 270 otherwise.
     */
    public int cameraFacing;
    public FilterAdapter filterAdapter;
    File savedFile;
    Bitmap rawBitmap = null;
    Camera.Parameters cameraParameters;
    String savedPath;
    /**
     * Raw JPEG bytes from the picture callback, kept here until ProcessImageTask decodes them.
     */
    byte[] pictureData;
    Bitmap editedBitmap;
    String savedFilePath;
    RelativeLayout filterLayout;
    ImageView galleryButton;
    private ArrayList<Bitmap> bitmapList;
    private RecyclerView filterGalleryView;
    private ImageView switchCameraView;
    private ImageView flashButton;
    /**
     * Cycles 1 (on), 2 (auto), 3 (off). startPreview sets the hardware to off while this starts at
     * 1, so the first tap moves it to 2 and selects auto.
     */
    private int flashMode = 1;
    private ImageView timerButton;
    private TextView timerText;
    private GPUImage gpuImage;
    private ProgressDialog progressDialog;


   /**
    * The 19 curve types that setRandomFilter chooses from with equal odds.
    */
   public CurveType[] filterTypes = new CurveType[]{
            CurveType.ACV_AIMEI,
            CurveType.ACV_DANHUANG,
            CurveType.ACV_AQUA,
            CurveType.ACV_ARROW,
            CurveType.ACV_BERRY,
            CurveType.ACV_CURVES01,
            CurveType.ACV_CURVES02,
            CurveType.ACV_CURVES03,
            CurveType.ACV_DANLAN,
            CurveType.ACV_FUGU,
            CurveType.ACV_GAOLENG, 
            CurveType.ACV_HUAIJIU,
            CurveType.ACV_GREEN,
            CurveType.ACV_JIAOPIAN,
            CurveType.ACV_LOMO,
            CurveType.ACV_WENNUAN,
            CurveType.ACV_KEAI,
            CurveType.ACV_YELLOW,
            CurveType.ACV_MORENJIAQIANG };
    // Animation views
    private ImageView loadingGifView;
    /**
     * Glide target wrapped around loadingGifView and reused for every capture's loading GIF.
     */
    private GlideDrawableImageViewTarget gifTarget;
    // Captured bitmap
    private Bitmap captureBitmap;
    /**
     * Stays null until a filter is built by setRandomFilter or a tile tap; until then the seek bar
     * has no effect.
     */
    private CurveFilters.FilterIntensity filterIntensity;

    /**
     * Copies src into a new ARGB_8888 bitmap of the same size, then draws the watermark drawable
     * in the bottom-left corner, scaled to 8% of the image height. It returns null on any
     * Exception or OutOfMemoryError, and src is left unchanged.
     */
    public static Bitmap addWatermark(Resources res, Bitmap src) {
        try {
            int w = src.getWidth();
            int h = src.getHeight();
            int h2 = h - h / 6;

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(src, 0, 0, paint);

            Bitmap wm = BitmapFactory.decodeResource(res, R.drawable.watermark);

            // Example: h = 1000 and a watermark 200 px tall give scale 0.4, so the mark is drawn
            // 80 px tall.
            float scale = (float) (h * 0.08 / wm.getHeight());

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            // mapRect gives the scaled watermark size, and the translate moves its top to h -
            // scaled height (920 in the example), so it sits flush with the bottom edge at x = 0.
            RectF r = new RectF(0, 0, wm.getWidth(), wm.getHeight());
            matrix.mapRect(r);
            matrix.postTranslate(0, h - r.height());
            canvas.drawBitmap(wm, matrix, paint);
            // The watermark bitmap is needed only for this one draw, so it is recycled here;
            // result does not depend on it.
            wm.recycle();

            return result;
        } catch (Exception e) {
        } catch (OutOfMemoryError error) {
        }
        return null;

    }

    /**
     * Chooses a uniform index in 0..length-1; Random.nextInt throws IllegalArgumentException for
     * an empty array.
     */
    public static CurveType pickRandomFilter(CurveType[] filters) {
        Random r = new Random();
        int index = r.nextInt(filters.length);
        return filters[index];
    }

    private boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the countdown text and asks for the JPEG callback only (no shutter or raw callback).
     * The camera must be open and previewing.
     */
    private void takePicture() {
        timerText.setText("");
        camera.takePicture(null, null, new PictureTakenListener());
    }

    /**
     * Decodes only the bounds, then fits the longer side to maxImageWidth and keeps the aspect
     * ratio. Example: 4000x3000 with maxImageWidth 550 gives 550x412; 3000x4000 gives 412x550; a
     * square image takes the else branch and gives 550x550.
     */
    private void computeScaledSize(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        float aspectRatio = (float) options.outWidth / (float) options.outHeight;
        float destWidth;
        float destHeight;
        if (aspectRatio > 1) {

            destWidth = maxImageWidth;
            destHeight = destWidth / aspectRatio;
        }
        else {

            destHeight = maxImageWidth;
            destWidth = destHeight * aspectRatio;
        }
        scaledWidth = (int) destWidth;
        scaledHeight = (int) destHeight;
    }

    /**
     * Decodes in two passes: bounds first, then pixels with a power-of-two inSampleSize. A matrix
     * then scales the result to exactly scaledWidth x scaledHeight and rotates it by
     * rotationDegrees. Each pass opens a new stream because the first one has been read to its
     * end. An IOException returns null.
     */
    private Bitmap decodeScaledBitmap(String filename) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream1 = new FileInputStream(filename);
            BitmapFactory.decodeStream(inputStream1, null, options);
            inputStream1.close();

            int sourceWidth = options.outWidth;
            int sourceHeight = options.outHeight;
            int destWidth = scaledWidth;
            int destHeight = scaledHeight;

            int sampleSize = 1;
            // Halves while half the width still exceeds the target. Example: 4000 wide to 550 goes
            // 2000, then 1000, then stops (500 < 550), so sampleSize is 4 and sourceWidth is 1000.
            while (sourceWidth / 2 > destWidth) {
                sourceWidth /= 2;
                sourceHeight /= 2;
                sampleSize *= 2;
            }

            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = sampleSize;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            InputStream inputStream2 = new FileInputStream(filename);
            Bitmap sampledSrcBitmap = BitmapFactory.decodeStream(inputStream2, null, options);
            inputStream2.close();

            // resize
            float xScale = (float) destWidth / sourceWidth;
            float yScale = (float) destHeight / sourceHeight;
            Matrix matrix = new Matrix();

            matrix.postScale(xScale, yScale);
            // Rotation is applied after scaling, so for 90 or 270 degrees the output's width and
            // height are swapped relative to scaledWidth and scaledHeight.
            matrix.postRotate(rotationDegrees);

            // Create a new bitmap.
            bitmap = Bitmap.createBitmap(sampledSrcBitmap, 0, 0,
                    sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(), matrix, true);
            // Same object as the returned bitmap, not a copy.
            rotatedBitmap = bitmap;
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * The pick result arrives in onActivityResult with pickRequestCode. The Facebook interstitial
     * is shown straight after the picker launches, if it has already loaded.
     */
    private void pickFromGallery() {
        Intent photoPickerIntent = new Intent(android.content.Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, pickRequestCode);
        showFacebookAd();
    }
    // Request code
    private int permissionRequestCode = 23;   private int pickRequestCode = 1; float maxImageWidth = 0;

    /**
     * Set from the display rotation in PictureTakenListener and used only when cameraFacing is 0.
     */
    int pictureRotation = 0;
    /**
     * 0 means no timer; 1 to 4 select 3, 5, 7 and 10 second countdowns in onClick.
     */
    public int timerMode = 0;
    /**
     * Non-null only while a countdown exists; onFinish clears it, and onPause/onResume cancel and
     * restart it.
     */
    private CountDownTimer countdown;
    /**
     * Used on the gallery path. Watermarking and saving run off the main thread, and the activity
     * finishes once the dialog is dismissed.
     */
    public class SaveCaptureTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // captureBitmap is replaced by the watermarked copy; if addWatermark returns null,
            // saveBitmap below returns false and nothing is saved.
            captureBitmap = addWatermark(getResources(), captureBitmap);
            // A random UUID becomes the file name, and quality 100 is the highest JPEG setting.
            saveBitmap(UUID.randomUUID().toString(), 100, captureBitmap);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ActivityCamera.this, "", "Loading...", true);
        }
    }
    /**
     * Camera path: turns pictureData into the filtered, rotated bitmap that opens in
     * EditImageActivity.
     */
    public class ProcessImageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // The decoded bytes are written to the cache, and the code reads them back as temp.png
            // inside the returned directory so that ExifInterface and BitmapFactory can work on a
            // file path. rawBitmap is then dropped before the scaled decode.
            rawBitmap = BitmapLoader.decodeBytes(pictureData);
            String bitmapPath = BitmapLoader.saveToCache(ActivityCamera.this, "temp", rawBitmap);
            rawBitmap = null;
            // Order matters: the rotation and the scaled size must be set before
            // decodeScaledBitmap reads them.
            rotationDegrees = readExifRotation(bitmapPath + "/temp.png");
            computeScaledSize(bitmapPath + "/temp.png");

            processedBitmap = decodeScaledBitmap(bitmapPath + "/temp.png");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Loading the still into gpuImage and switching to render-when-dirty stops the
            // continuous preview drawing over it.
            gpuImage.setImage(processedBitmap);
            GLSurfaceView glView = (GLSurfaceView) findViewById(R.id.surfaceView);
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            rawBitmap = null;
            // Back camera (facing 0) is rotated by the display-based pictureRotation; any other
            // camera always gets 270.
            if (cameraFacing == 0) {
                editedBitmap = BitmapLoader.rotate(gpuImage.getBitmapWithFilterApplied(), pictureRotation);
            }
            else {
                editedBitmap = BitmapLoader.rotate(gpuImage.getBitmapWithFilterApplied(), 270);
            }

            // The filtered result is cached as pixtor1 and its path goes to the editor in the
            // bitmap_image extra.
            String tempFilePath = BitmapLoader.saveToCache(ActivityCamera.this, "pixtor1", editedBitmap);

            Intent intent = new Intent(ActivityCamera.this, EditImageActivity.class);
            intent.putExtra("bitmap_image", tempFilePath);

            // Request code 1001; when the editor returns, onActivityResult finishes this activity.
            startActivityForResult(intent, 1001);

            showAdMobAd();

            // Frees the still held by gpuImage once the filtered copy has been taken.
            gpuImage.deleteImage();

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ActivityCamera.this, "", "Loading...", true);
        }
    }

    /**
     * Disables the shutter and updates the text once a second. When the time runs out it shoots
     * straight away under continuous focus, or autofocuses first otherwise, and re-enables the
     * cancel button.
     */
    public void startCountdown(int timeout) {
        findViewById(R.id.button_capture).setEnabled(false);

        countdown = new CountDownTimer(timeout, 1000) {

            @Override
            public void onFinish() {
                countdown = null;
                timerText.setText("Picture Taken");
                // Reads the focus mode live; it is continuous only when startPreview found that
                // mode supported.
                if (camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    takePicture();
                    findViewById(R.id.button_choose_cancel).setEnabled(true);
                }
                else {
                    camera.autoFocus(new FocusCallback());
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, e.g. 2999 ms shows 2.
                timerText.setText("Seconds Left: " + millisUntilFinished / 1000);
            }

            // The success flag is ignored, so the picture is taken even if focusing failed.
            class FocusCallback implements Camera.AutoFocusCallback {

                @SuppressWarnings("deprecation")
                @Override
                public void onAutoFocus(boolean success, Camera camera) {

                    takePicture();
                    findViewById(R.id.button_choose_cancel).setEnabled(true);
                }
            }
        }.start();
    }
    // Ad variables
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd adMobInterstitial;
    /**
     * Without resourceIds, tapping a tile sets filterTextureRes to texture1.
     */
    public void setupFilterAdapter(ArrayList<Integer> filters, ArrayList<String> filterNames, ArrayList<CurveFilters.CurveType> filterTypes, FilterCallback callback) {
        filterAdapter = new FilterAdapter(filters, filterNames, filterTypes, callback);
        filterGalleryView.setAdapter(filterAdapter);
    }

    /**
     * resourceIds is indexed by tile position, so it needs an entry for every tile.
     */
    public void setupFilterAdapter(ArrayList<Integer> filters, ArrayList<String> filterNames, ArrayList<CurveFilters.CurveType> filterTypes, FilterCallback callback, int[] resourceIds) {
        filterAdapter = new FilterAdapter(filters, filterNames, filterTypes, callback, resourceIds);
        filterGalleryView.setAdapter(filterAdapter);
    }

    /**
     * This writes a JPEG under SelfieCity on external storage with a random UUID as the name. It
     * returns false, and records nothing, when the bitmap is null or the file could not be opened
     * or written.
     */
    public boolean saveBitmap(String filename, int quality, Bitmap bitmap) {
        // The folder sits under the external storage root. mkdirs is called every time, and an
        // existing folder is fine.
        String filepath = Environment.getExternalStorageDirectory().toString() + "/" + AppConstants.FOLDER_NAME + "/";
        File file = new File(filepath);
        file.mkdirs();

        try {
            // savedFilePath is set before writing, so it keeps the new path even if the write then
            // fails.
            savedFilePath = filepath + filename + ".jpg";
            savedFile = new File(filepath, filename + ".jpg");
            FileOutputStream fos = new FileOutputStream(savedFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                bos.flush();
            } catch (NullPointerException ex) {
                bos.close();
                savedFile.delete();
                return false;
            }

            bos.close();

            savedPath = savedFile.getPath();

            // The last saved path is stored under PATH in the private PREFERENCE_NAME preferences.
            // commit writes synchronously, which here happens on SaveCaptureTask's worker thread.
            SharedPreferences pref = getSharedPreferences("PREFERENCE_NAME", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("PATH", savedPath);
            editor.commit();

            // Asks the media scanner to index the new file so galleries can see it; the listener
            // does nothing.
            MediaScannerConnection.scanFile(ActivityCamera.this, new String[] { savedFile.toString() }, null, new ScanCompletedListener());
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }



    /**
     * Highlights label 4 and applies the artify preset through CurveFilters with an empty
     * callback.
     */
    public void artify(View view) {
        highlightFilterLabel(4);
        CurveFilters.applyArtify(this, new FilterCallback() {

        });
    }



    /**
     * Positions 1 to 4 map to tv1 to tv4: the chosen label gets the clr colour and the other three
     * turn black. Any other value changes nothing.
     */
    public void highlightFilterLabel(int position) {
        switch (position) {
            case 1:
                ((TextView) findViewById(R.id.tv1)).setTextColor(getResources().getColor(R.color.clr));
                ((TextView) findViewById(R.id.tv2)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv3)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv4)).setTextColor(Color.BLACK);
                break;
            case 2:
                ((TextView) findViewById(R.id.tv2)).setTextColor(getResources().getColor(R.color.clr));
                ((TextView) findViewById(R.id.tv1)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv3)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv4)).setTextColor(Color.BLACK);

                break;
            case 3:
                ((TextView) findViewById(R.id.tv3)).setTextColor(getResources().getColor(R.color.clr));
                ((TextView) findViewById(R.id.tv1)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv2)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv4)).setTextColor(Color.BLACK);
                break;
            case 4:
                ((TextView) findViewById(R.id.tv4)).setTextColor(getResources().getColor(R.color.clr));
                ((TextView) findViewById(R.id.tv1)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv2)).setTextColor(Color.BLACK);
                ((TextView) findViewById(R.id.tv3)).setTextColor(Color.BLACK);
                break;

            default:
                break;
        }
    }

    /**
     * Highlights label 1 and applies the normal preset.
     */
    public void normal(View view) {
        highlightFilterLabel(1);
        CurveFilters.applyNormal(this, new FilterCallback() {

        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent imageReturnedIntent) {

        // This runs for every request code. A cancelled pick or a return from the editor (1001)
        // still turns the shutter back on and finishes this activity; a picked image leaves that
        // to its save task.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Only a successful pick with an intent continues; any other case falls through to
        // re-enable the shutter and finish.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && imageReturnedIntent != null) {
            selectedImageUri = imageReturnedIntent.getData();
            try {
                // Loads the full-size image through MediaStore, and captureBitmap refers to the
                // same bitmap object.
                editedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                captureBitmap = editedBitmap;
                String tempFilePath = BitmapLoader.saveToCache(ActivityCamera.this, "pixtor1", editedBitmap);
                Intent intent = new Intent(ActivityCamera.this, EditImageActivity.class);
                intent.putExtra("bitmap_image", tempFilePath);
                // Started without a request code, so the editor's return does not come back here.
                startActivity(intent);

                // The save task starts after the editor launch. It watermarks and saves
                // captureBitmap, then closes its dialog and finishes this activity.
                new SaveCaptureTask().execute();
                return;
            } catch (IOException e) {
                // On a read failure, execution falls through to the shutter reset and finish
                // below.
                e.printStackTrace();
            }
        }
        findViewById(R.id.button_capture).setEnabled(true);
        ((ImageView) findViewById(R.id.button_capture)).setImageResource(R.drawable.capture_grey);
        finish();
    }

    /**
     * Maps EXIF orientation to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give 90, 180 and 270.
     * Normal, flipped or missing orientation, or an IOException, gives 0.
     */
    private float readExifRotation(String filepath) {
        float rotation = 0;
        try {
            ExifInterface exifReader = new ExifInterface(filepath);
            int orientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    /**
     * Opens MainActivity explicitly and finishes, instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_switch_camera:
                cameraController.switchCamera();

                break;
            case R.id.img_switch_flash:
                // Cycle through flash states 1..3
                if (flashMode < 3) {
                    flashMode = flashMode + 1;
                    cameraController.setFlashMode(flashMode);
                }
                else {
                    flashMode = 1;
                    cameraController.setFlashMode(flashMode);
                }
                break;

            case R.id.img_switch_timer:
                // Cycles 0 to 1, 2, 3, 4 and back to 0, changing the button icon at each step.
                if (timerMode < 4) {
                    timerMode = timerMode + 1;

                    if (timerMode == 1) {
                        timerButton.setImageResource(R.drawable.t3sec);
                    }
                    else if (timerMode == 2) {
                        timerButton.setImageResource(R.drawable.t5sec);

                    }
                    else if (timerMode == 3) {
                        timerButton.setImageResource(R.drawable.t7sec);

                    }
                    else if (timerMode == 4) {
                        timerButton.setImageResource(R.drawable.t10sec);
                    }
                }
                else {
                    timerMode = 0;
                    timerButton.setImageResource(R.drawable.toff);
                }
                break;
            case R.id.gallery:
                // Permission Check
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        pickFromGallery();
                    }
                    else {
                        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE }, permissionRequestCode);
                        }
                    }
                }
                else {
                    pickFromGallery();
                }
                break;
            case R.id.button_capture:
                // camera is null when opening failed twice in startPreview, so the tap is ignored.
                if (camera == null) {
                    break;
                }
                // Disable the exit button
                findViewById(R.id.button_choose_cancel).setEnabled(false);
                // Change image of shutter button

                ((ImageView) findViewById(R.id.button_capture)).setImageResource(R.drawable.btn);
                switch (timerMode) {
                    case 0:
                        // Under continuous focus the shot is taken at once; otherwise
                        // AutoFocusListener takes it after focusing.
                        if (camera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            takePicture();
                        }
                        else {
                            camera.autoFocus(new AutoFocusListener());
                        }
                        break;
                    case 1:
                        startCountdown(3000);
                        break;
                    case 2:
                        startCountdown(5000);
                        break;
                    case 3:
                        startCountdown(7000);
                        break;
                    case 4:
                        startCountdown(10000);
                        break;

                    default:
                        break;
                }

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // getHeight and getWidth give the display size in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        // Example: a 1080 px wide screen gives 1060, capped to 550; a 480 px screen gives 460.
        maxImageWidth = screenWidth - 20;
        if(maxImageWidth > 550){
            maxImageWidth = 550;
        }



        // The AdMob interstitial is created and loaded once here, while the Facebook one is
        // reloaded on every onResume.
        adMobInterstitial = createAdMobInterstitial();
        requestAdMobAd();

        filterGalleryView = (RecyclerView) findViewById(R.id.filter_gallery_view);
        filterGalleryView.setLayoutManager(new LinearLayoutManager(ActivityCamera.this, LinearLayoutManager.HORIZONTAL, false));
        bitmapList = new ArrayList<Bitmap>();

        filterLayout = (RelativeLayout) findViewById(R.id.filterLayout);
        ((SeekBar) findViewById(R.id.seekbar_intensity)).setOnSeekBarChangeListener(this);

        galleryButton = (ImageView) findViewById(R.id.gallery);
        galleryButton.setOnClickListener(this);

        // gpuImage draws into this surface; startPreview later feeds it the camera preview through
        // setUpCamera.
        gpuImage = new GPUImage(this);
        gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));

        loadingGifView = (ImageView) findViewById(R.id.gifview);
        gifTarget = new GlideDrawableImageViewTarget(loadingGifView);

        findViewById(R.id.button_choose_filter).setOnClickListener(new ChooseFilterListener());
        findViewById(R.id.button_capture).setOnClickListener(this);
        findViewById(R.id.tapdown).setOnClickListener(new TapDownListener());

        // Both must exist before onResume, which calls cameraController.resumePreview.
        cameraManager = new CameraManager(this);
        cameraController = new CameraController();

        switchCameraView = (ImageView) findViewById(R.id.img_switch_camera);
        switchCameraView.setOnClickListener(this);

        // The switch button is hidden unless the device has both a front and a back camera.
        if (!cameraManager.hasFrontCamera() || !cameraManager.hasBackCamera()) {
            switchCameraView.setVisibility(View.GONE);
        }

        flashButton = (ImageView) findViewById(R.id.img_switch_flash);
        flashButton.setOnClickListener(this);

        if (!cameraManager.hasFrontCamera() || !cameraManager.hasBackCamera()) {
            switchCameraView.setVisibility(View.GONE);
        }
        timerButton = (ImageView) findViewById(R.id.img_switch_timer);
        timerButton.setOnClickListener(this);
        timerText = (TextView) findViewById(R.id.timertext);
        findViewById(R.id.button_choose_cancel).setOnClickListener(new ExitDialogListener());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception while releasing is swallowed so that teardown carries on.
            cameraController.releaseCamera();
        } catch (Exception e) {

        }
    }



    @Override
    protected void onPause() {
        // The camera is released on pause, and onResume opens it again through resumePreview. A
        // running countdown is cancelled with it and starts over on resume.
        if (countdown != null) {
            countdown.cancel();
        }
        cameraController.stopCamera();
        super.onPause();

    }




    private CameraController cameraController;
    private CameraManager cameraManager;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Does nothing until a filter has been chosen; progress is passed to the current filter's
        // intensity wrapper.
        if (filterIntensity != null) {
            filterIntensity.setIntensity(progress);
        }

    }

    @Override
    protected void onResume() {

        // Reopens the camera and preview before super.onResume, using the last selected camera
        // index.
        cameraController.resumePreview();
        if (countdown != null) {
            // start() on the cancelled timer runs the whole timeout again from the beginning.
            countdown.start();
        }
        super.onResume();

        // Prepare interstitial ad
        loadInterstitialAd();
    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases again after onPause; releaseCamera does nothing when camera is already null.
        cameraController.stopCamera();
        Log.d("calling  ", " : OnStop()");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {


    }

    /**
     * Applies a random curve filter to the live preview and wraps it so the seek bar controls the
     * new filter.
     */
    public void setRandomFilter(View v) {
        GPUImageFilter filter = CurveFilters.createFilter(this, pickRandomFilter(filterTypes));
        gpuImage.setFilter(filter);
        filterIntensity = new CurveFilters.FilterIntensity(filter);

    }

    /**
     * Highlights label 2 and applies the vintage preset.
     */
    public void vintage(View view) {
        highlightFilterLabel(2);

        CurveFilters.applyVintage(this, new FilterCallback() {

        });

    }

    /**
     * Highlights label 3 and applies the western preset.
     */
    public void western(View view) {
        highlightFilterLabel(3);
        CurveFilters.applyWestern(this, new FilterCallback() {
        });
    }




    class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    // Autofocus listener
    class AutoFocusListener implements Camera.AutoFocusCallback {

        /**
         * Takes the picture whatever the focus result.
         */
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            takePicture();
        }
    }

    // Called when picture is being taken
    class PictureTakenListener implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // Maps display rotation to image rotation: 0 gives 90, 90 gives 0, 180 gives 270, 270
            // gives 180. Other values keep the previous pictureRotation.
            switch (getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    pictureRotation = 90;
                    break;
                case Surface.ROTATION_90:
                    pictureRotation = 0;
                    break;
                case Surface.ROTATION_180:
                    pictureRotation = 270;
                    break;
                case Surface.ROTATION_270:
                    pictureRotation = 180;
                    break;
                default:
                    break;
            }

            // Save the picture
            pictureData = data;
            // continue the processing of the image
            showProcessingAnimation();
        }
    }

    /**
     * Toggles the view: a hidden view is made visible when the slide-up starts, and a visible view
     * becomes INVISIBLE when the slide-down ends, so it stays on screen during the animation.
     */
    public void slideUpDown(final View view) {
        if (!isVisible(view)) {
            // Show button_up animation
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.button_up);

            view.startAnimation(slideUp);

            slideUp.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });

        } else {

            Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.button_down);
            view.startAnimation(slideDown);
            slideDown.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Shows the loading GIF for 2000 ms, then hides it, re-enables the cancel button and starts
     * ProcessImageTask. The shutter stays disabled.
     */
    public void showProcessingAnimation() {
        // Show loading animation
        loadingGifView.setVisibility(View.VISIBLE);
        findViewById(R.id.button_capture).setEnabled(false);

        // Load animation source
        Glide.with(this).load(Integer.valueOf(R.raw.loading)).into(gifTarget);

        // Show loading animation for 2 seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                loadingGifView.setVisibility(View.GONE);
                // Clearing the image drops the GIF drawable after the view is hidden.
                loadingGifView.setImageBitmap(null);
                findViewById(R.id.button_choose_cancel).setEnabled(true);

                new ProcessImageTask().execute();
            }
        }, 2000);
    }

    // Listener for tapdown button
    class TapDownListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            slideUpDown(filterLayout);
            findViewById(R.id.tapdown).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks for confirmation before finishing. setCancelable(false) means only Yes or No closes the
     * dialog.
     */
    class ExitDialogListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCamera.this);
            builder.setTitle("Exit");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage("Do you really want to exit?").setCancelable(false).setPositiveButton("Yes", new ExitConfirmListener()).setNegativeButton("No", new ExitCancelListener());
            final AlertDialog dialog = builder.create();
            // The dialog buttons exist only once it is shown, so their text colour is set in the
            // show listener.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                }
            });
            dialog.show();
        }

        class ExitConfirmListener implements DialogInterface.OnClickListener{

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               finish();
            }
        }

        class ExitCancelListener implements DialogInterface.OnClickListener{

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }
    }


    /**
     * Shows the tapdown handle, toggles the filter panel and resets to the normal preset.
     */
    class ChooseFilterListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            findViewById(R.id.tapdown).setVisibility(View.VISIBLE);
            slideUpDown(filterLayout);
            CurveFilters.applyNormal(ActivityCamera.this, new EmptyFilterCallback());
        }

        class EmptyFilterCallback implements FilterCallback{

        }
    }

    /**
     * Opens, configures, switches and releases the activity's camera field, and keeps
     * cameraParameters in step with it.
     */
    private class CameraController {
        /**
         * Set only during the one retry, which stops startPreview from retrying again inside it.
         */
        private boolean retryingPreview;

        /**
         * States 1, 2 and 3 mean on, auto and off. The icon changes only if setParameters
         * succeeded, because a failure, such as a null camera, jumps to the empty catch first.
         */
        public void setFlashMode(int state) {
            switch (state) {
                case 1:
                    try {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        camera.setParameters(cameraParameters);
                        flashButton.setImageResource(R.drawable.fon);
                    } catch (Exception e) {
                    }

                    break;
                case 2:
                    try {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        camera.setParameters(cameraParameters);
                        flashButton.setImageResource(R.drawable.fauto);

                    } catch (Exception e) {

                    }

                    break;
                case 3:
                    try {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(cameraParameters);
                        flashButton.setImageResource(R.drawable.foff1);

                    } catch (Exception e) {

                    }

                    break;

                default:
                    break;
            }
        }

        public void stopCamera() {
            releaseCamera();
        }

        public void resumePreview() {
            startPreview(currentCameraIndex);

        }

        /**
         * The camera is opened only if none is held, so resuming after stopCamera reopens it. On
         * a failure the camera is released and this method is called once more with the same
         * index; a second failure leaves camera null.
         */
        private void startPreview(int index) {
            try {
                if (camera == null) {
                    // If opening fails, camera stays null and getParameters below throws, which
                    // leads to the retry.
                    camera = openCameraById(index);
                }
                cameraParameters = camera.getParameters();
                // Continuous picture focus is used when supported; takePicture and countdown check
                // for it to decide whether to autofocus first.
                if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                // Flash is set to off on every preview start, while flashMode and the flash icon
                // keep their earlier values.
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);

                // The display rotation and front-camera mirroring are passed to gpuImage so the
                // preview is shown upright and mirrored for the front camera.
                int displayRotation = cameraManager.getDisplayRotation(ActivityCamera.this, currentCameraIndex);
                boolean mirror = false;
                CameraManager.CameraInfo info = new CameraManager.CameraInfo();
                cameraManager.getCameraInfo(currentCameraIndex, info);

                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mirror = true;
                }

                if (camera != null) {
                    gpuImage.setUpCamera(camera, displayRotation, mirror, false);
                }

            } catch (Exception exception) {
                exception.printStackTrace();

                releaseCamera();

                // One retry after releasing; the flag is cleared afterwards so a later call can
                // retry again.
                if (!retryingPreview) {
                    retryingPreview = true;
                    startPreview(currentCameraIndex);
                    retryingPreview = false;
                }
            }
        }

        /**
         * Returns null instead of throwing when the camera manager fails to open the camera.
         */
        private Camera openCameraById(int index) {
            Camera c = null;
            try {
                c = cameraManager.openCamera(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }

        /**
         * The preview callback is cleared before release, and the field is nulled so the next
         * startPreview opens a camera again.
         */
        private void releaseCamera() {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        }

        /**
         * Example with two cameras: index 0 becomes 1, and 1 becomes 0. cameraFacing copies the
         * index, and the icon shows back_camera at index 0.
         */
        public void switchCamera() {

            releaseCamera();
            currentCameraIndex = (currentCameraIndex + 1) % cameraManager.getCameraCount();

            if (currentCameraIndex == 0) {

                cameraFacing = currentCameraIndex;

                startPreview(currentCameraIndex);
                switchCameraView.setImageResource(R.drawable.back_camera);
            }
            else {
                cameraFacing = currentCameraIndex;
                startPreview(currentCameraIndex);
                switchCameraView.setImageResource(R.drawable.ic_swapcamea);
            }
        }

    }

    /**
     * The listener methods are empty; showFacebookAd shows the ad only once isAdLoaded reports it
     * ready.
     */
    private void loadInterstitialAd(){

        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void a(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void b(Ad ad) {
            }

            @Override
            public void c(Ad ad) {
            }

            @Override
            public void d(Ad ad) {
            }

            @Override
            public void e(Ad ad) {
            }
        });

        facebookInterstitial.loadAd();
    }

    /**
     * Sets the ad unit id from resources and attaches a listener whose methods are empty.
     */
    private InterstitialAd createAdMobInterstitial() {
        InterstitialAd adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }
        });

        return adMobInterstitial;
    }

    /**
     * Loads with a default request built with no options.
     */
    private void requestAdMobAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Does nothing if the ad has not loaded yet.
     */
    private void showFacebookAd() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        }
    }

    /**
     * Does nothing if the ad has not loaded yet.
     */
    private void showAdMobAd() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * The tile count comes from filterNames, while icons and curve types are read by the same
     * position, so filterIconIds and filterTypeList need at least as many entries.
     */
    private class FilterAdapter extends RecyclerView.Adapter<ActivityCamera.FilterAdapter.FilterViewHolder> {

        private List<String> filterNames;
        private ArrayList<Integer> filterIconIds;
        private List<CurveType> filterTypeList;

        private int[] filterResIds = null;

        /**
         * selectedView is the tick view last tapped, and selectedPosition is its row (-1 for
         * none); together they let the old tick be cleared.
         */
        public CircleImageView selectedView = null;
        public final FilterCallback callback;
        public int selectedPosition = -1;
        public GPUImageFilter filter;

        public FilterAdapter(ArrayList<Integer> filterIconIds, List<String> filterNames, ArrayList<CurveType> filterTypeList, FilterCallback callback) {
            this.filterNames = filterNames;
            this.filterIconIds = filterIconIds;
            this.filterTypeList = filterTypeList;
            this.callback = callback;
        }

        // Optional texture resource ids
        public FilterAdapter(ArrayList<Integer> filterIconIds, List<String> filterNames, ArrayList<CurveType> filterTypeList, FilterCallback callback, int resIds[]) {
            this.filterNames = filterNames;
            this.filterIconIds = filterIconIds;
            this.filterTypeList = filterTypeList;
            this.callback = callback;
            this.filterResIds = resIds;
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public CircleImageView filterImage;
            public CircleImageView tickImage;

            public FilterViewHolder(View view) {
                super(view);
                filterImage = (CircleImageView) view.findViewById(R.id.imagefilter);
                tickImage = (CircleImageView) view.findViewById(R.id.tickhightlight);
            }
        }

        @Override
        public int getItemCount() {
            return filterNames.size();
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup view, int type) {
            return inflateViewHolder(view, type);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            bindFilter(holder, position);
        }

        /**
         * Position tags let the click handler find rows; the tick is drawn only for
         * selectedPosition, so recycled holders show the right state when bound.
         */
        public void bindFilter(final FilterViewHolder holder, final int position) {
            holder.filterImage.setImageResource(filterIconIds.get(position));
            holder.filterImage.setTag(new Integer(position));
            holder.tickImage.setTag(new Integer(position));

            if(position == selectedPosition){
                holder.tickImage.setImageResource(R.drawable.tickhighlight1);
            } else {
                holder.tickImage.setImageBitmap(null);
            }

            holder.tickImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The old tick is cleared only if that view is still tagged with the selected
                    // row, since it may have been recycled for another position.
                    if (selectedView != null && ((Integer) selectedView.getTag()) == selectedPosition) {
                       selectedView.setImageBitmap(null);
                    }

                    selectedPosition = (Integer) holder.tickImage.getTag();
                    selectedView = (CircleImageView) v;
                    holder.tickImage.setImageResource(R.drawable.tickhighlight1);

                        // Texture choice: texture1 without a resource array, otherwise the entry
                        // at this position.
                        if (filterResIds == null) {
                            filterTextureRes = R.drawable.texture1;
                        } else {
                            filterTextureRes = filterResIds[position];
                        }

                        // Builds the curve filter for this row, applies it to the preview and
                        // replaces the intensity wrapper so the seek bar follows it.
                        filter = CurveFilters.createFilter(ActivityCamera.this, filterTypeList.get(position));
                        gpuImage.setFilter(filter);
                        filterIntensity = new CurveFilters.FilterIntensity(filter);


                }

            });
        }

        public FilterViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_view_item, parent, false));
        }
    }
}
