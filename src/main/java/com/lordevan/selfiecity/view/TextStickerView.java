/*
 * A StickerView whose bitmap, set through setBitmap, holds text. OperationListener fixes the
 * listener type to TextStickerView.
 */
package com.lordevan.selfiecity.view;

import android.content.Context;

/**
 * A rendered text laid over the photo; see StickerView.
 */
public class TextStickerView extends StickerView<TextStickerView> {

    public TextStickerView(Context context) {
        super(context);
    }

    public interface OperationListener extends Listener<TextStickerView> {
    }
}
