// Stand-in for GPUImage, an OpenGL ES renderer that these machines lack: it keeps what it is given and renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImage {
    private GLSurfaceView surfaceView;
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;
    private Camera camera;
    private int rotation;
    private boolean flipHorizontal;

    public GPUImage(Context context) {
    }

    /**
     * Gives view a renderer that draws nothing, so that its render mode can be set.
     */
    public void setGLSurfaceView(GLSurfaceView view) {
        surfaceView = view;
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Starts camera's preview; degrees and the flips say how it would be turned on screen.
     */
    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        // flipVertical is ignored and nothing draws the preview, unlike GPUImage, which renders
        // each camera frame through the filter.
        this.camera = camera;
        rotation = degrees;
        this.flipHorizontal = flipHorizontal;
        camera.startPreview();
    }

    public void setFilter(GPUImageFilter filter) {
        // Only stored; GPUImage also hands it to its renderer and redraws.
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * A copy of the image held; this stand-in applies no filter to it.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void deleteImage() {
        image = null;
    }
}
