/*
 * Tests the photo editor's sticker and text features by driving EditImageActivity under
 * Robolectric on a plain 300x200 grey photo. Each test clicks the toolbar buttons, picks items
 * from the dialogs' grids, and sends synthetic touches to the edit frame. It then reads the
 * stickers' private inEdit, matrix and bitmap fields by reflection to check focus, position,
 * stacking and removal. The main looper has to be idled after most clicks, because dialog changes
 * and view changes are posted rather than run at once. The last test saves the result and samples
 * pixels of the written file.
 */
package com.lordevan.selfiecity.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.lordevan.selfiecity.R;
import com.lordevan.selfiecity.view.ImageStickerView;
import com.lordevan.selfiecity.view.TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
    private EditImageActivity activity;
    /**
     * The frame that the sticker views are added to; before any sticker is added it holds exactly
     * one child, as the tests assert.
     */
    private FrameLayout editArea;

    @Before
    public void setUp() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A flat grey background, so that sticker and green text pixels can be told apart from the
        // photo in the saved image.
        photo.eraseColor(Color.GRAY);
        activity = EditImageActivityTest.open(photo);
        editArea = activity.findViewById(R.id.frm_layout);
    }

    private static void idle() {
        // Runs every task already queued on the main looper, which is where dialog show and
        // dismiss work and child additions land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the sticker dialog, clicks the grid item at position and returns the newest child of
     * the edit area; this relies on a picked sticker being appended last. getView builds a fresh
     * item view, because performItemClick needs one to pass to the listener.
     */
    private ImageStickerView pickSticker(int position) {
        activity.findViewById(R.id.Photo_Stickers).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
        assertFalse(dialog.isShowing());
        return (ImageStickerView) editArea.getChildAt(editArea.getChildCount() - 1);
    }

    private static boolean inEdit(View sticker) {
        // The generic getField infers Boolean from the return type, so a missing field fails here
        // rather than in the assertion.
        return ReflectionHelpers.getField(sticker, "inEdit");
    }

    /**
     * Where the sticker's bitmap has its top-left corner on the edit area.
     */
    private static float[] topLeft(View sticker) {
        float[] values = new float[9];
        // getValues fills all nine matrix entries; only the translation pair is used, which equals
        // where the bitmap origin lands while the matrix holds no rotation.
        ReflectionHelpers.<Matrix>getField(sticker, "matrix").getValues(values);
        return new float[] { values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y] };
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and the meta state is 0; sending to the
        // frame lets ViewGroup dispatch pick the sticker under the point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void stickersAreAddedFocusedMovedAndRemoved() {
        // Opening the dialog and leaving with back must add nothing: the grid offers 30 stickers
        // and the frame still has its single child.
        activity.findViewById(R.id.Photo_Stickers).performClick();
        idle();
        Dialog closed = ShadowDialog.getLatestDialog();
        assertEquals(30, ((GridView) closed.findViewById(R.id.gridStickerList)).getAdapter().getCount());
        closed.findViewById(R.id.back_dialog).performClick();
        idle();
        assertFalse(closed.isShowing());
        assertEquals(1, editArea.getChildCount());

        // Adding a sticker moves edit mode to it, so the first one leaves edit mode when the
        // second arrives.
        ImageStickerView first = pickSticker(0);
        ImageStickerView second = pickSticker(1);
        assertTrue(inEdit(second));
        assertFalse(inEdit(first));

        // both start centred, the second on top: a drag there moves the second 100 px right
        float cx = editArea.getWidth() / 2f;
        float cy = editArea.getHeight() / 2f;
        // Both stickers start at the same x, so after a 100 px drag the second sits exactly start
        // + 100 and 100 px right of the first.
        float start = topLeft(second)[0];
        touch(editArea, MotionEvent.ACTION_DOWN, cx, cy);
        touch(editArea, MotionEvent.ACTION_MOVE, cx + 100, cy);
        touch(editArea, MotionEvent.ACTION_UP, cx + 100, cy);
        assertEquals(start + 100, topLeft(second)[0], 0.01f);
        assertEquals(topLeft(first)[0] + 100, topLeft(second)[0], 0.01f);

        // the centre now holds only the first: a touch focuses it and brings it to the front
        touch(editArea, MotionEvent.ACTION_DOWN, cx, cy);
        touch(editArea, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        // Bringing a sticker to the front makes it the frame's last child.
        assertEquals(first, editArea.getChildAt(editArea.getChildCount() - 1));

        // a tap on the empty area takes the stickers out of edit mode
        touch(editArea, MotionEvent.ACTION_DOWN, 5, 5);
        touch(editArea, MotionEvent.ACTION_UP, 5, 5);
        // Lets any posted work from the tap run before edit mode is checked.
        idle();
        assertFalse(inEdit(first));

        // in edit mode, the delete control on the top-left corner removes the sticker
        touch(editArea, MotionEvent.ACTION_DOWN, cx, cy);
        touch(editArea, MotionEvent.ACTION_UP, cx, cy);
        // The first touch puts the sticker back into edit mode; the press on its top-left corner
        // then removes it at once, with no UP and no idle.
        touch(editArea, MotionEvent.ACTION_DOWN, topLeft(first)[0], topLeft(first)[1]);
        assertEquals(-1, editArea.indexOfChild(first));
        // Two children remain after the removal: the frame's original child and the second
        // sticker.
        assertEquals(2, editArea.getChildCount());
    }

    private Dialog openTextDialog() {
        activity.findViewById(R.id.Photo_texts).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Does not idle, so callers check only effects that happen inside the click.
     */
    private static void pick(Dialog dialog, int gridId, int position) {
        GridView grid = dialog.findViewById(gridId);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void textDialogStylesTheTextAndDoneAddsItAsASticker() {
        Dialog dialog = openTextDialog();
        EditText edit = dialog.findViewById(R.id.edittext);
        edit.setText("Hi");
        Typeface before = edit.getTypeface();
        pick(dialog, R.id.gvfontlist, 1);
        // assertNotSame checks object identity, so any new Typeface instance from the font pick
        // passes.
        assertNotSame(before, edit.getTypeface());
        // Colour index 6 is the one expected to give Color.GREEN; the save test relies on the same
        // index.
        pick(dialog, R.id.gvcolorlist, 6);
        assertEquals(Color.GREEN, edit.getCurrentTextColor());

        View gravity = dialog.findViewById(R.id.iv_gravity);
        // Each click on the gravity control steps right, left, then centre; the mask drops the
        // vertical bits before comparing.
        int[] gravities = { Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL };
        for (int expected : gravities) {
            gravity.performClick();
            assertEquals(expected, edit.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        dialog.findViewById(R.id.iv_done).performClick();
        idle();
        assertFalse(dialog.isShowing());
        TextStickerView sticker = (TextStickerView) editArea.getChildAt(editArea.getChildCount() - 1);
        Bitmap text = ReflectionHelpers.getField(sticker, "bitmap");
        View entered = dialog.findViewById(R.id.txtEnteredText);
        // The text bitmap put on the sticker must be smaller on both sides than the dialog's
        // txtEnteredText view.
        assertTrue(text.getWidth() < entered.getWidth() && text.getHeight() < entered.getHeight());
        assertTrue(inEdit(sticker));
    }

    @Test
    public void doneWithNoTextSaysSoAndKeepsTheDialog() {
        // Pressing done with nothing typed shows the "text empty" toast, keeps the dialog open and
        // adds no child.
        Dialog dialog = openTextDialog();
        dialog.findViewById(R.id.iv_done).performClick();
        idle();
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, editArea.getChildCount());
    }

    @Test
    public void savedImageShowsTheStickersAndTextAsPlaced() {
        pickSticker(0);
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hi");
        pick(dialog, R.id.gvcolorlist, 6);
        dialog.findViewById(R.id.iv_done).performClick();
        idle();

        activity.findViewById(R.id.save).performClick();
        // The path is read straight after the click without idling, so the save must finish inside
        // the click.
        Bitmap saved = BitmapFactory.decodeFile(EditImageActivity.savedImagePath);
        int cx = editArea.getWidth() / 2;
        int cy = editArea.getHeight() / 2;
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.s1);
        // A pixel from the sticker's own resource must show up 45 px below the saved image's
        // centre, which checks that the centred sticker was drawn where it was placed.
        assertTrue(near(sticker.getPixel(64, 64), saved.getPixel(cx, cy + 45)));
        boolean textShown = false;
        // "Hi" is centred, so any near-green pixel in the 60x40 window around the centre shows the
        // text was drawn in the chosen colour.
        for (int x = cx - 30; x < cx + 30; x++) {
            for (int y = cy - 20; y < cy + 20; y++) {
                textShown |= near(Color.GREEN, saved.getPixel(x, y));
            }
        }
        assertTrue(textShown);
    }

    private static boolean near(int expected, int actual) {
        // Compares red, green and blue within 24 each and ignores alpha; for example GREEN
        // (0,255,0) against (10,240,5) gives differences of 10, 15 and 5, so it matches.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }
}
