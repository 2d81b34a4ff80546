// Stand-in for GPUImage, an OpenGL ES renderer that these machines lack: it keeps what it is given and renders nothing.
package jp.co.cyberagent.android.gpuimage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    private byte[] curveFile;

    /**
     * Keeps the bytes of the curve file (.acv) read from input.
     */
    public void setFromCurveFileInputStream(InputStream input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = input.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // Kept raw; GPUImage parses the file into curve points instead.
        curveFile = bytes.toByteArray();
    }
}
