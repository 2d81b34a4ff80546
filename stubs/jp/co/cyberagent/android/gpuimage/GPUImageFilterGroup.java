// Stand-in for GPUImage, an OpenGL ES renderer that these machines lack: it keeps what it is given and renders nothing.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

/**
 * Runs its filters one after another.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        // Only held; none of the filters runs here.
        this.filters = filters;
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
