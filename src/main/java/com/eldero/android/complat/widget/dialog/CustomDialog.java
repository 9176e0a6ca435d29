/*
 * Builds a dialog with the captcha image above a text field. Each refresh generates a new 240 by
 * 80 code through the shared CaptchaHelper and shows its PNG, so creating the dialog replaces any
 * earlier code. A correct entry, trimmed and compared ignoring case, dismisses the dialog and runs
 * onSuccess; a wrong one clears the field and shows a new code.
 */
package com.eldero.android.complat.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldero.android.complat.utils.CaptchaHelper;

/** The captcha dialog: a right entry runs the success action and closes, a wrong one shows a new code. */
public class CustomDialog {

    public static class Builder {
        private final Context context;
        private Runnable onSuccess;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnSuccess(Runnable onSuccess) {
            this.onSuccess = onSuccess;
            return this;
        }

        public Dialog create() {
            ImageView image = new ImageView(context);
            EditText input = new EditText(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(image);
            layout.addView(input);
            // The first code is made here, at create time, before the dialog is shown.
            refresh(image);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("请输入验证码").setView(layout)
                    .setPositiveButton("确定", null).create();
            // Overridden after show so that a wrong entry leaves the dialog open.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (CaptchaHelper.getInstance().verify(input.getText().toString().trim())) {
                    // Dismissed before onSuccess runs, so the success action starts with the
                    // dialog closed; onSuccess must be set by then.
                    dialog.dismiss();
                    onSuccess.run();
                } else {
                    input.setText("");
                    refresh(image);
                }
            }));
            return dialog;
        }

        private static void refresh(ImageView image) {
            // If the PNG could not be written, decodeFile gives null and the image shows empty.
            image.setImageBitmap(BitmapFactory.decodeFile(CaptchaHelper.getInstance().generateCaptcha(240, 80)));
        }
    }
}
