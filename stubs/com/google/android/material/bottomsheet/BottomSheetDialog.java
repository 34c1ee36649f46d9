// Stand-in for material's BottomSheetDialog (not served as a jar): a plain dialog that BottomSheetDialogFragment shows at the bottom of the screen.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;

public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context) {
        super(context);
    }
}
