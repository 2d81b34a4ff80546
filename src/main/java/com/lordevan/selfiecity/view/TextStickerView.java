package com.lordevan.selfiecity.view;

import android.content.Context;


/**
 * A rendered text laid over the photo; see StickerView.
 */
public class TextStickerView extends StickerView {
    private OperationListener operationListener;

    public TextStickerView(Context context) {
        super(context);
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

        void onFocus(TextStickerView stickerView);

        void onBringToFront(TextStickerView stickerView);
    }
}
