// Stand-in for gpuimage's GPUImageColorMatrixFilter (OpenGL not usable here): applies a 4x4 colour matrix on the CPU, mixed with the original by intensity.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private float intensity;
    private float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setColorMatrix(float[] colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        if (source == null || colorMatrix == null) {
            return source;
        }
        // The library mixes output colours instead, which gives the same result, since both are
        // linear and the offsets stay 0.
        float[] m = new float[20];
        // 4x4 matrix in row order mixed with identity by intensity; the fifth column is the offset.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float identity = row == col ? 1f : 0f;
                m[row * 5 + col] = intensity * colorMatrix[row * 4 + col] + (1 - intensity) * identity;
            }
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(m)));
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
