/*
 * A dialog built from maker_dialog_exit with cancel and confirm buttons. Both buttons close it,
 * and confirm then notifies the optional listener passed to the constructor.
 */
package app.ui.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.landeza.gifmaker.maker.R;

import androidx.annotation.NonNull;

public class ExitDialog extends Dialog {

    public final ExitDialogListener exitCallback;


    public interface ExitDialogListener {
        void onConfirm();
    }

    public ExitDialog(@NonNull Context context, ExitDialogListener exitCallback) {
        super(context);
        this.exitCallback = exitCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are looked up after setContentView, so both ids must exist in this layout,
        // or the listener setup below fails on null.
        setContentView(R.layout.maker_dialog_exit);
        Button cancelButton = findViewById(R.id.cancel_button);
        Button confirm_button = findViewById(R.id.confirm_button);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing. With a null listener, confirm just closes the dialog.
                dismiss();
                if (exitCallback != null) {
                    exitCallback.onConfirm();
                }
            }
        });

    }
}
