// Stand-in for gpuimage's GPUImageFilter (OpenGL not usable here): passes the picture through unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {
    /** Returns the filtered picture; the plain filter returns its input. */
    public Bitmap apply(Bitmap source) {
        return source;
    }
}
