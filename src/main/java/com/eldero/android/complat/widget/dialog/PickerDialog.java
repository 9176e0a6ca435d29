/*
 * A builder that keeps the title, start index, items and listener, and turns them into a
 * single-choice AlertDialog at create. The start index marks the preselected row. Picking any row,
 * even the marked one, closes the dialog and then reports the item and its position.
 */
package com.eldero.android.complat.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** A single-choice list starting at an index; picking reports the item and closes. */
public class PickerDialog {

    public interface OnPickListener {
        void onPick(String item, int which);
    }

    public static class PickerBuilder {
        private final AlertDialog.Builder builder;
        private String[] items;
        private int index;
        private OnPickListener listener;

        public PickerBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public PickerBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public PickerBuilder setIndex(int index) {
            // 0 unless set, so the first item is marked by default; -1 marks none.
            this.index = index;
            return this;
        }

        public PickerBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public PickerBuilder setOnPickListener(OnPickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            return builder.setSingleChoiceItems(items, index, (dialog, which) -> {
                // Needed because a single-choice list, unlike a plain item list, does not close
                // itself on a click.
                dialog.dismiss();
                listener.onPick(items[which], which);
            }).create();
        }
    }
}
