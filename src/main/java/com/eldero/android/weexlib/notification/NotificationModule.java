/*
 * Shows native dialogs, pickers, a loading indicator and toasts on behalf of Weex pages. Each
 * dialog method parses a JSON options string and fills the matching builder from the complat
 * widget package. It answers the JS callback from the button or item listener, so the reply
 * arrives when the user acts, not when the dialog opens. Replies are JsResult success maps
 * carrying "buttonIndex" and, for text-field dialogs, "value". A null context or malformed options
 * JSON makes a method return without any reply; the JSON error is only printed.
 */
package com.eldero.android.weexlib.notification;

import app.util.JsResult;
import app.util.LoadingDialog;

import com.eldero.android.complat.utils.ActivityStack;
import com.eldero.android.complat.widget.dialog.ActionSheetDialog;
import com.eldero.android.complat.widget.dialog.AlertDialogs;
import com.eldero.android.complat.widget.dialog.PickerDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationModule extends WXModule {

    /**
     * Reply for taps that carry no text: the map holds only "buttonIndex", for example
     * {"buttonIndex": 2}.
     */
    private void success(int buttonIndex, JSCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("buttonIndex", buttonIndex);

        if (callback != null) {
            callback.invoke(JsResult.success(map, ""));
        }
    }

    /**
     * Reply that also carries "value", the text-field content as handed over by AlertDialogs. For
     * prompt this is what the user typed.
     */
    private void success(int buttonIndex, String value, JSCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("buttonIndex", buttonIndex);
        map.put("value", value);

        if (callback != null) {
            callback.invoke(JsResult.success(map, ""));
        }
    }

    @JSMethod
    public void actionSheet(String options, JSCallback callback) {
        // Without a context no dialog can be built, so the call returns at once and the callback
        // is never invoked.
        if (mWXSDKInstance.getContext() == null) return;

        try {
            JSONObject option = new JSONObject(options);
            String title = option.optString("title");
            String cancelButton = option.optString("cancelButton");
            // "otherButtons" becomes the item list. A missing or empty array leaves items null,
            // and null is what the builder receives.
            JSONArray otherButtons = option.optJSONArray("otherButtons");
            String[] items = null;
            if (otherButtons != null && otherButtons.length() > 0) {
                items = new String[otherButtons.length()];
                for (int i = 0; i < otherButtons.length(); i++) {
                    items[i] = otherButtons.optString(i);
                }
            }

            ActionSheetDialog.ActionSheetBuilder builder = new ActionSheetDialog.ActionSheetBuilder(mWXSDKInstance.getContext());
            builder.setTitle(title);
            builder.setItems(items);
            // which is the position ActionSheetDialog reports for the tapped item. It is forwarded
            // as buttonIndex, so JS maps it back to its own otherButtons array.
            builder.setOnItemClickListener((item, which) -> {
                success(which, callback);
            });
            builder.create().show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void alert(String options, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) return;

        try {
            JSONObject option = new JSONObject(options);
            String message = option.optString("message");
            String title = option.optString("title");
            // optString gives empty strings for an absent title, message or button name, so the
            // dialog still opens with blank text.
            String buttonName = option.optString("buttonName");

            AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(mWXSDKInstance.getContext());
            builder.setTitle(title);
            builder.setMessage(message);
            // Replies with the index AlertDialogs passes for the positive button. The text-field
            // argument is not forwarded here.
            builder.setPositiveButton(buttonName, (buttonIndex, buttonLabel, editTextContent) -> {
                success(buttonIndex, callback);
            });
            // The dialog is built non-cancelable, so closing it goes through the button that
            // answers the callback.
            builder.setCancelable(false).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void confirm(String options, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) return;

        try {
            JSONObject option = new JSONObject(options);
            String message = option.optString("message");
            String title = option.optString("title");
            // The labels come from "buttonLabels", not "otherButtons"; only the first two are
            // used.
            JSONArray otherButtons = option.optJSONArray("buttonLabels");
            String[] buttons = null;
            if (otherButtons != null && otherButtons.length() > 0) {
                buttons = new String[otherButtons.length()];
                for (int i = 0; i < otherButtons.length(); i++) {
                    buttons[i] = otherButtons.optString(i);
                }
            }

            // With two or more labels, the first becomes the negative button and the second the
            // positive one, and extras are ignored. For example, ["取消","确定"] puts 取消 on the
            // negative button. With one label there is a single positive button. With none, no
            // dialog is shown and no reply is ever sent.
            if (buttons != null && buttons.length >= 2) {
                AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(mWXSDKInstance.getContext());
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton(buttons[0], (buttonIndex, buttonLabel, editTextContent) -> {
                    // Both buttons report their index and the text-field content, so JS tells them
                    // apart by buttonIndex.
                    success(buttonIndex, editTextContent, callback);
                });
                builder.setPositiveButton(buttons[1], (buttonIndex, buttonLabel, editTextContent) -> {
                    success(buttonIndex, editTextContent, callback);
                });
                builder.setCancelable(false).show();

            } else if (buttons != null && buttons.length == 1) {
                AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(mWXSDKInstance.getContext());
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(buttons[0], (buttonIndex, buttonLabel, editTextContent) -> {
                    // The one-button confirm reply omits "value".
                    success(buttonIndex, callback);
                });
                builder.setCancelable(false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void hidePreloader(JSCallback callback) {
        // Dismisses the loading dialog opened by showPreloader, then replies success whether or
        // not one was showing.
        LoadingDialog.dismiss();

        if (callback != null) {
            callback.invoke(JsResult.success(""));
        }
    }

    @JSMethod
    public void prompt(String options, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) return;

        try {
            JSONObject option = new JSONObject(options);
            String message = option.optString("message");
            String title = option.optString("title");
            JSONArray otherButtons = option.optJSONArray("buttonLabels");
            String[] buttons = null;
            if (otherButtons != null && otherButtons.length() > 0) {
                buttons = new String[otherButtons.length()];
                for (int i = 0; i < otherButtons.length(); i++) {
                    buttons[i] = otherButtons.optString(i);
                }
            }

            if (buttons != null && buttons.length >= 2) {
                AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(mWXSDKInstance.getContext());
                builder.setTitle(title);
                builder.setMessage(message);
                // setEditable adds the text field whose content arrives as editValue. The
                // button-count rules are the same as in confirm.
                builder.setEditable();
                builder.setNegativeButton(buttons[0], (buttonIndex, buttonLabel, editValue) -> {
                    success(buttonIndex, editValue, callback);
                });
                builder.setPositiveButton(buttons[1], (buttonIndex, buttonLabel, editValue) -> {
                    success(buttonIndex, editValue, callback);
                });
                builder.setCancelable(false).show();

            } else if (buttons != null && buttons.length == 1) {
                AlertDialogs.AlertDialogBuilder builder = new AlertDialogs.AlertDialogBuilder(mWXSDKInstance.getContext());
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setEditable();
                builder.setPositiveButton(buttons[0], (buttonIndex, buttonLabel, editValue) -> {
                    // Unlike the one-button confirm, the one-button prompt still returns the typed
                    // value.
                    success(buttonIndex, editValue, callback);
                });
                builder.setCancelable(false).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showPicker(String options, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) return;

        try {
            JSONObject option = new JSONObject(options);
            String title = option.optString("title");
            // "index" sets the initially selected row and is 0 when absent.
            int index = option.optInt("index");
            JSONArray otherButtons = option.optJSONArray("data");
            String[] items = null;
            if (otherButtons != null && otherButtons.length() > 0) {
                items = new String[otherButtons.length()];
                for (int i = 0; i < otherButtons.length(); i++) {
                    items[i] = otherButtons.optString(i);
                }
            }

            PickerDialog.PickerBuilder builder = new PickerDialog.PickerBuilder(mWXSDKInstance.getContext());
            builder.setTitle(title);
            builder.setIndex(index);
            builder.setItems(items);
            // which is the picked row's position. Only that index is returned, so JS looks the
            // value up in its own "data" array.
            builder.setOnPickListener((item, which) -> {
                success(which, callback);
            });
            builder.create().show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showPreloader(String string, JSCallback callback) {
        if (mWXSDKInstance.getContext() == null) return;

        // The argument is used directly as the loading text and is not parsed as JSON.
        LoadingDialog.show(mWXSDKInstance.getContext(), string);

        if (callback != null) {
            callback.invoke(JsResult.success(""));
        }
    }

    @JSMethod
    public void toast(String message, JSCallback callback) {
        // Needs no context check because the toast goes through ActivityStack. Success is replied
        // immediately, not when the toast disappears.
        ActivityStack.showToast(message);

        if (callback != null) {
            callback.invoke(JsResult.success(""));
        }
    }
}
