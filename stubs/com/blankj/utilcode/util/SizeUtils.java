// Stand-in for utilcodex's SizeUtils (its AAR needs Google-only androidx parts): pixel to sp conversion by the display's font scale.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class SizeUtils {
    public static int px2sp(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
