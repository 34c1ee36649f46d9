// Stand-in for androidx core's ContextCompat (not served as a jar): the platform calls of SDK 35.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
