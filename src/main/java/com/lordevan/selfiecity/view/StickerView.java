/*
 * Draws one bitmap placed by a translate-only matrix and handles touches on it. A press on the
 * delete circle reports onRemove, a press on the bitmap reports focus and bring-to-front, and
 * later moves drag the bitmap. The type parameter is the concrete subclass, so listener calls
 * receive that subclass without casts. Edit mode controls whether the frame and delete circle are
 * drawn and whether the circle answers touches.
 */
package com.lordevan.selfiecity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bitmap laid over the photo. In edit mode it shows a frame and, on its top-left corner, a
 * delete control. A touch on the bitmap brings it to the front and a drag moves it; touches
 * elsewhere pass through to the views below.
 */
public abstract class StickerView<V extends StickerView<V>> extends View {
    /**
     * Radius in pixels of the delete circle, used both to draw it and as its touch area.
     */
    private static final float DELETE_RADIUS = 24;

    private Bitmap bitmap;
    /**
     * Only setTranslate and postTranslate ever change it, so the mapped bounds stay an upright
     * rectangle the size of the bitmap.
     */
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    /**
     * Position of the previous handled event. Each move shifts the sticker by the difference from
     * it.
     */
    private float lastX, lastY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener<V> operationListener;

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeWidth(4);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(Listener<V> operationListener) {
        this.operationListener = operationListener;
    }

    @SuppressWarnings("unchecked")
    private V self() {
        // The cast holds because each subclass passes itself as V, as ImageStickerView and
        // TextStickerView do.
        return (V) this;
    }

    /**
     * The bitmap starts centred on the view's first size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // oldw is 0 only on the first layout, so later size changes leave the sticker where it was
        // dragged. A 200 by 100 bitmap in a 1080 by 1920 view starts at (440, 910). A bitmap set
        // after that first layout starts at the view's top-left.
        if (oldw == 0 && bitmap != null) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    private RectF stickerBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Bounds come from the current matrix, so the frame and the delete circle follow every
        // drag.
        RectF bounds = stickerBounds();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            // The circle is centred on the frame's top-left corner, so part of it lies outside the
            // bitmap.
            canvas.drawCircle(bounds.left, bounds.top, DELETE_RADIUS, deletePaint);
            // Each cross stroke runs half the radius either way from the corner, which is 12
            // pixels with a radius of 24.
            float d = DELETE_RADIUS / 2;
            canvas.drawLine(bounds.left - d, bounds.top - d, bounds.left + d, bounds.top + d, crossPaint);
            canvas.drawLine(bounds.left - d, bounds.top + d, bounds.left + d, bounds.top - d, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap there is nothing to hit, so every touch goes on to the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = stickerBounds();
                // Checked before the bounds test because the delete circle reaches outside the
                // bitmap.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= DELETE_RADIUS) {
                    operationListener.onRemove();
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    // Returning false on the down event lets the touch reach the views below. This
                    // view then receives none of that gesture's later events.
                    return false;
                }
                if (!inEdit) {
                    // onFocus fires only when the sticker is not already in edit mode.
                    operationListener.onFocus(self());
                }
                // Moves this view to the end of its parent's children so it draws above the other
                // stickers, then tells the listener.
                bringToFront();
                operationListener.onBringToFront(self());
                break;
            case MotionEvent.ACTION_MOVE:
                // Shifts by the distance since the last event. The down event set lastX and lastY,
                // so the first move is measured from the press point.
                matrix.postTranslate(x - lastX, y - lastY);
                invalidate();
                break;
            default:
                break;
        }
        // Updated after every event that reaches here, including down and up.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Callbacks a sticker makes from its touches; V is the concrete sticker type.
     */
    public interface Listener<V> {
        void onRemove();

        void onFocus(V stickerView);

        void onBringToFront(V stickerView);
    }
}
