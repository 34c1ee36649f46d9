/*
 * Converts colors between hex strings and packed ARGB ints and tints drawables with a color; the
 * view code uses it to turn configured color strings into ints and to recolor loaded images.
 */
package com.talnevio.freefont.core.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class ColorUtil {
	/**
         * 滤镜Drawable
         * @param color 滤镜颜色
	 */
	public static void filterDrawable(Drawable d, int color){
		if (d == null) {
			return ;
		}
		// SRC_IN keeps the drawable's alpha shape and replaces its colors with the given color, so
		// an image becomes a single-color silhouette.
		d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
	}
	
	public static int toInt(String iColor) {
	    // The leading '#' is optional: "ff0000" and "#ff0000" both parse to the same int.
	    return iColor.startsWith("#") ? Color.parseColor(iColor) : Color.parseColor("#" + iColor);
	}
	
	public static String toString(int iColor) {
	    return Integer.toHexString(iColor);
	}
	
	public static int[] toInt(String[] color) {
	    int[] sColors = new int[color.length];
	    for (int i = 0; i < sColors.length; i++) {
	        sColors[i] = toInt(color[i]);
	    }
	    return sColors;
	}
}
