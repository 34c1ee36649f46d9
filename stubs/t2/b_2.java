// Obfuscated name of androidx.viewbinding.ViewBindings in the decompiled code.
package t2;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public class b_2 extends ViewBindings {
    public static <T extends View> T a(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
