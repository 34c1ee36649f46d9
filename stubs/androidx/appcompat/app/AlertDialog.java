// Stand-in for androidx appcompat AlertDialog (not served as a jar): builds the platform alert dialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;
        private View view;
        private View customTitle;
        private CharSequence[] choiceItems;
        private int checkedItem = -1;
        private DialogInterface.OnClickListener choiceListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            this.title = context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.message = context.getText(messageId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCustomTitle(View customTitle) {
            this.customTitle = customTitle;
            return this;
        }

        /** A list with one checked row; a tap on a row tells the listener its index. */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.choiceItems = items;
            this.checkedItem = checkedItem;
            this.choiceListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (title != null) dialog.setTitle(title);
            if (message != null) dialog.setMessage(message);
            if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            if (customTitle != null) dialog.setCustomTitle(customTitle);
            // The choice list is only built when no custom view is set; appcompat shows a list and
            // a custom view together.
            if (choiceItems != null && view == null) {
                android.widget.ListView list = new android.widget.ListView(context);
                list.setAdapter(new android.widget.ArrayAdapter<>(context,
                        android.R.layout.simple_list_item_single_choice, choiceItems));
                list.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
                if (checkedItem >= 0) list.setItemChecked(checkedItem, true);
                list.setOnItemClickListener((parent, row, position, id) -> {
                    if (choiceListener != null) choiceListener.onClick(dialog, position);
                });
                dialog.setView(list);
            }
            if (view != null) dialog.setView(view);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
