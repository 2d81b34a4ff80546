package com.lordevan.selfiecity.view;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * A sticker image laid over the photo; see StickerView.
 */
public class ImageStickerView extends StickerView {
    private OperationListener operationListener;

    public ImageStickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onRemove() {
        operationListener.onRemove();
    }

    @Override
    protected void onFocus() {
        operationListener.onFocus(this);
    }

    @Override
    protected void onBringToFront() {
        operationListener.onBringToFront(this);
    }

    public interface OperationListener {
        void onRemove();

        void onFocus(ImageStickerView stickerView);

        void onBringToFront(ImageStickerView stickerView);
    }
}
