/*
 * Maps each filter type of the maker to a GPUImage filter, and lets a seek bar set how strongly a
 * colour filter applies. createFilter builds each colour type as a fixed 4x4 colour matrix at full
 * intensity. Every other type falls through to a plain GPUImageFilter, which draws the picture
 * unchanged. FilterAdjuster wraps a filter made here and changes only colour-matrix filters.
 */
package com.landeza.gifmaker.maker.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Filter types of the maker's filter list and the filter each one makes. Colour filters are colour
 * matrices; the convolution and pixel-shape effects need the GPU and pass the picture through.
 */
public final class GPUImageFilterTools {

    /**
     * Only seven of these types have their own matrix in createFilter; the rest map to the
     * pass-through filter.
     */
    public enum FilterType {
        CONTRAST, INVERT, PIXELATION, HUE, GAMMA, BRIGHTNESS, SEPIA, GRAYSCALE, SHARPEN,
        SOBEL_EDGE_DETECTION, THRESHOLD_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, EMBOSS,
        POSTERIZE, FILTER_GROUP
    }

    public static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                // Each channel c becomes 1.5c − 0.25: 0.5 stays 0.5, 0.8 rises to 0.95 and 0.2
                // falls to 0.05.
                return matrix(new float[]{
                        1.5f, 0, 0, -0.25f,
                        0, 1.5f, 0, -0.25f,
                        0, 0, 1.5f, -0.25f,
                        0, 0, 0, 1});
            case INVERT:
                // Each channel c becomes 1 − c, so 0.2 turns into 0.8.
                return matrix(new float[]{
                        -1, 0, 0, 1,
                        0, -1, 0, 1,
                        0, 0, -1, 1,
                        0, 0, 0, 1});
            case HUE:
                // Swaps channels: red takes the old blue, green the old red, and blue the old
                // green.
                return matrix(new float[]{
                        0, 0, 1, 0,
                        1, 0, 0, 0,
                        0, 1, 0, 0,
                        0, 0, 0, 1});
            case GAMMA:
                // Scales each channel by 0.8, so 1.0 becomes 0.8 and 0.5 becomes 0.4.
                return matrix(new float[]{
                        0.8f, 0, 0, 0,
                        0, 0.8f, 0, 0,
                        0, 0, 0.8f, 0,
                        0, 0, 0, 1});
            case BRIGHTNESS:
                // Adds 0.25 to each channel, so 0.5 becomes 0.75.
                return matrix(new float[]{
                        1, 0, 0, 0.25f,
                        0, 1, 0, 0.25f,
                        0, 0, 1, 0.25f,
                        0, 0, 0, 1});
            case SEPIA:
                return matrix(new float[]{
                        0.393f, 0.769f, 0.189f, 0,
                        0.349f, 0.686f, 0.168f, 0,
                        0.272f, 0.534f, 0.131f, 0,
                        0, 0, 0, 1});
            case GRAYSCALE:
                // All three outputs get the same weighted sum, and the weights add up to 1.0, so
                // white stays white.
                return matrix(new float[]{
                        0.299f, 0.587f, 0.114f, 0,
                        0.299f, 0.587f, 0.114f, 0,
                        0.299f, 0.587f, 0.114f, 0,
                        0, 0, 0, 1});
            default:
                // PIXELATION, SHARPEN, the edge, convolution, emboss, posterize and group types
                // come here and leave the picture as it is.
                return new GPUImageFilter();
        }
    }

    /** A 4x4 matrix on RGBA; with opaque pixels the alpha column acts as an offset. */
    private static GPUImageFilter matrix(float[] m) {
        // Intensity 1 applies the matrix fully; FilterAdjuster can lower it later.
        return new GPUImageColorMatrixFilter(1f, m);
    }

    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /** Sets the strength from a seek bar percentage 0..100. */
        public void adjust(int percentage) {
            // Other filters ignore the percentage. Out-of-range input is clamped, so 150 gives 1.0
            // and −5 gives 0.
            if (filter instanceof GPUImageColorMatrixFilter) {
                ((GPUImageColorMatrixFilter) filter).setIntensity(Math.max(0, Math.min(100, percentage)) / 100f);
            }
        }
    }
}
