// Stand-in for GPUImage, an OpenGL ES renderer that these machines lack: it keeps what it is given and renders nothing.
package jp.co.cyberagent.android.gpuimage;

/**
 * Empty, unlike GPUImage's shader-drawing filter.
 */
public class GPUImageFilter {
}
