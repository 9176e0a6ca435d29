/*
 * Wraps AlertDialog.Builder so each button reports its set-order index, its label and any entered
 * text to one listener type. setEditable adds a text field whose content is read at click time;
 * without it the text is always empty. setCancelable ends the chain and returns the built dialog,
 * not the builder.
 */
package com.eldero.android.complat.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** Alert, confirm and prompt dialogs; buttons are numbered in the order they are set. */
public class AlertDialogs {

    public interface OnButtonClickListener {
        void onClick(int buttonIndex, String buttonLabel, String editTextContent);
    }

    public static class AlertDialogBuilder {
        private final AlertDialog.Builder builder;
        private EditText editText;
        private int buttonCount;

        public AlertDialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public AlertDialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public AlertDialogBuilder setEditable() {
            editText = new EditText(builder.getContext());
            // The wrappers read editText when clicked, so setEditable may come before or after the
            // button setters.
            builder.setView(editText);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String label, OnButtonClickListener listener) {
            builder.setPositiveButton(label, wrap(label, listener));
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String label, OnButtonClickListener listener) {
            builder.setNegativeButton(label, wrap(label, listener));
            return this;
        }

        public AlertDialog setCancelable(boolean cancelable) {
            return builder.setCancelable(cancelable).create();
        }

        private DialogInterface.OnClickListener wrap(String label, OnButtonClickListener listener) {
            // The index is fixed when a button is set: positive then negative gives 0 and 1, and
            // negative first gives it 0.
            int index = buttonCount++;
            return (dialog, which) -> listener.onClick(index, label, editText == null ? "" : editText.getText().toString());
        }
    }
}
