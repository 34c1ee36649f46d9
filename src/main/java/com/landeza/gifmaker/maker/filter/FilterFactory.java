/*
 * Builds the fixed, ordered list of filter entries that the filter dialog shows, each pairing a
 * localized name with a GPUImageFilterTools type. The first entry has a null type, which the
 * adapter and dialog treat as the unfiltered original. Because the adapter selects index 0 by
 * default, that entry is the starting choice.
 */
package com.landeza.gifmaker.maker.filter;

import android.content.Context;

import com.landeza.gifmaker.maker.R;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import config.FilterConfig;

public final class FilterFactory {

    /**
     * Appends to the given list in call order, so the order of the calls below is the order shown
     * in the list.
     */
    public static void addFilter(List<FilterConfig> filters,
                                 String name, GPUImageFilterTools.FilterType type) {
        filters.add(new FilterConfig(name, type));
    }

    public static List<FilterConfig> createFilterList(@NonNull Context context) {
        List<FilterConfig> filters = new ArrayList<>();
        addFilter(filters, context.getString(R.string.origin), null);
        addFilter(filters, context.getString(R.string.Contrast), GPUImageFilterTools.FilterType.CONTRAST);
        addFilter(filters, context.getString(R.string.Invert), GPUImageFilterTools.FilterType.INVERT);
        addFilter(filters, context.getString(R.string.Pixelation), GPUImageFilterTools.FilterType.PIXELATION);
        addFilter(filters, context.getString(R.string.Hue), GPUImageFilterTools.FilterType.HUE);
        addFilter(filters, context.getString(R.string.Gamma), GPUImageFilterTools.FilterType.GAMMA);
        addFilter(filters, context.getString(R.string.Brightness), GPUImageFilterTools.FilterType.BRIGHTNESS);
        addFilter(filters, context.getString(R.string.Sepia), GPUImageFilterTools.FilterType.SEPIA);
        addFilter(filters, context.getString(R.string.Grayscale), GPUImageFilterTools.FilterType.GRAYSCALE);
        addFilter(filters, context.getString(R.string.Sharpness), GPUImageFilterTools.FilterType.SHARPEN);
        addFilter(filters, context.getString(R.string.SobelEdgeDetection), GPUImageFilterTools.FilterType.SOBEL_EDGE_DETECTION);
        addFilter(filters, context.getString(R.string.ThresholdEdgeDetection), GPUImageFilterTools.FilterType.THRESHOLD_EDGE_DETECTION);
        addFilter(filters, context.getString(R.string._3x3Convolution), GPUImageFilterTools.FilterType.THREE_X_THREE_CONVOLUTION);
        addFilter(filters, context.getString(R.string.Emboss), GPUImageFilterTools.FilterType.EMBOSS);
        addFilter(filters, context.getString(R.string.Posterize), GPUImageFilterTools.FilterType.POSTERIZE);
        addFilter(filters, context.getString(R.string.Groupedfilters), GPUImageFilterTools.FilterType.FILTER_GROUP);
        return filters;
    }

    /**
     * Uses the literal name "Original" rather than the localized string. restoreSelection compares
     * names ignoring case, so this entry matches the list's first entry only when that string
     * reads the same.
     */
    public static FilterConfig createOriginalFilter() {
        return new FilterConfig("Original", null);
    }
}
