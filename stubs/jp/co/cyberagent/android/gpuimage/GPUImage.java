// Stand-in for gpuimage's GPUImage (OpenGL not usable here): filters on the CPU and shows the result in the GLTextureView.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private GLTextureView textureView;
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setGLTextureView(GLTextureView view) {
        this.textureView = view;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter == null ? new GPUImageFilter() : filter;
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
        requestRender();
    }

    public void deleteImage() {
        this.image = null;
    }

    public void requestRender() {
        if (textureView != null && image != null) {
            textureView.setImageBitmap(filter.apply(image));
        }
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }

    /**
     * GPUImage recycles the input bitmap when recycle is true. This stub ignores the flag and
     * leaves the input usable.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        return filter.apply(bitmap);
    }
}
