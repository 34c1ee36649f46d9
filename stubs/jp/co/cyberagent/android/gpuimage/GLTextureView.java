// Stand-in for gpuimage's GLTextureView (OpenGL not usable here): an ImageView that shows the picture GPUImage renders.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.widget.ImageView;

public class GLTextureView extends ImageView {
    public GLTextureView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }
}
