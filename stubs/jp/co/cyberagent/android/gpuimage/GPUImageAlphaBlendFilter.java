// Stand-in for GPUImage, an OpenGL ES renderer that these machines lack: it keeps what it is given and renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Blends bitmap over the image by mix, from 0 (image alone) to 1 (bitmap alone).
 */
public class GPUImageAlphaBlendFilter extends GPUImageFilter {
    private float mix;
    private Bitmap bitmap;

    public GPUImageAlphaBlendFilter(float mix) {
        this.mix = mix;
    }

    public void setMix(float mix) {
        this.mix = mix;
    }

    public void setBitmap(Bitmap bitmap) {
        // Kept only; this stub never blends it, unlike GPUImage.
        this.bitmap = bitmap;
    }
}
