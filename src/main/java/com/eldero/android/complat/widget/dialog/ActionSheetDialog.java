/*
 * A builder over AlertDialog.Builder. The title is passed through at once, while items and the
 * listener are kept until create attaches them as a plain item list. A click closes the dialog and
 * reports the chosen item's text and position.
 */
package com.eldero.android.complat.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** A dialog listing choices; a click reports the item and its index. */
public class ActionSheetDialog {

    public interface OnItemClickListener {
        void onItemClick(String item, int which);
    }

    public static class ActionSheetBuilder {
        private final AlertDialog.Builder builder;
        private String[] items;
        private OnItemClickListener listener;

        public ActionSheetBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public ActionSheetBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public ActionSheetBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public ActionSheetBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create() {
            // items and listener are read here, so both must be set before create. which is the
            // array position: tapping the second row reports items[1] and 1.
            return builder.setItems(items, (dialog, which) -> listener.onItemClick(items[which], which)).create();
        }
    }
}
