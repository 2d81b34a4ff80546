/*
 * A StickerView whose bitmap is decoded from a drawable resource. OperationListener fixes the
 * listener's sticker type to ImageStickerView.
 */
package com.lordevan.selfiecity.view;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker image laid over the photo; see StickerView.
 */
public class ImageStickerView extends StickerView<ImageStickerView> {

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        // Replaces any earlier bitmap and redraws, without re-centring the sticker.
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public interface OperationListener extends Listener<ImageStickerView> {
    }
}
