/*
 * Robolectric tests that call the DHNotification and captcha modules through a page's bridge and
 * check the dialogs and toasts they show and the results they call back. A call returns a list
 * that fills as callbacks fire, so the list is read after the click. Each dialog is reached as
 * Robolectric's latest AlertDialog.
 */
package com.eldero.android.weexlib.notification;

import static android.app.AlertDialog.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.*;
import com.eldero.android.complat.utils.CaptchaHelper;
import com.eldero.android.weexlib.intent.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DialogModulesTest {
    /**
     * Each test gets a new page, since JUnit builds a fresh test instance for every test method.
     */
    private final WXPageActivity page = Js.page();

    private List<Map<String, Object>> call(String module, String method, Object... args) {
        return Js.call(page, module, method, args);
    }

    private static AlertDialog last() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * which is a button constant such as BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2);
     * performClick runs that button's listener.
     */
    private static void click(int which) {
        last().getButton(which).performClick();
        Js.idle();
    }

    /**
     * This fails unless exactly one callback has fired; the payload is stored under "data".
     */
    private static Map<?, ?> data(List<Map<String, Object>> r) {
        assertEquals(1, r.size());
        return (Map<?, ?>) r.get(0).get("data");
    }

    @Test
    public void alertConfirmPrompt() {
        List<Map<String, Object>> r = call("DHNotification", "alert", "{\"title\":\"T\",\"message\":\"M\",\"buttonName\":\"OK\"}");
        assertEquals("T", shadowOf(last()).getTitle());
        assertEquals("M", shadowOf(last()).getMessage());
        assertEquals("OK", last().getButton(BUTTON_POSITIVE).getText());
        click(BUTTON_POSITIVE);
        // assertEquals(Object, Object) boxes 0 to an Integer, so buttonIndex must be an Integer; a
        // Long 0 would not match.
        assertEquals(0, data(r).get("buttonIndex"));
        String two = "{\"buttonLabels\":[\"No\",\"Yes\"]}";
        // With the labels ["No","Yes"], the second label is on the positive button and reports
        // index 1.
        r = call("DHNotification", "confirm", two);
        assertEquals("Yes", last().getButton(BUTTON_POSITIVE).getText());
        click(BUTTON_POSITIVE);
        assertEquals(1, data(r).get("buttonIndex"));
        // The prompt's view is its EditText; the negative button reports index 0 along with the
        // typed text.
        r = call("DHNotification", "prompt", two);
        ((EditText) shadowOf(last()).getView()).setText("typed");
        click(BUTTON_NEGATIVE);
        assertEquals(Map.of("buttonIndex", 0, "value", "typed"), data(r));
    }

    @Test
    public void actionSheetAndPicker() {
        // Item 1 of otherButtons ["a","b"] reports buttonIndex 1.
        List<Map<String, Object>> r = call("DHNotification", "actionSheet", "{\"otherButtons\":[\"a\",\"b\"]}");
        shadowOf(last()).clickOnItem(1);
        assertEquals(1, data(r).get("buttonIndex"));
        r = call("DHNotification", "showPicker", "{\"index\":2,\"data\":[\"a\",\"b\",\"c\"]}");
        AlertDialog picker = last();
        // index 2 preselects "c"; clicking item 0 reports 0 and closes the picker.
        assertEquals(2, picker.getListView().getCheckedItemPosition());
        shadowOf(picker).clickOnItem(0);
        assertEquals(0, data(r).get("buttonIndex"));
        assertFalse(picker.isShowing());
    }

    @Test
    public void preloaderAndToast() {
        call("DHNotification", "showPreloader", "first");
        AlertDialog first = last();
        // A second preloader replaces the first, and hidePreloader hides the latest one.
        call("DHNotification", "showPreloader", "Loading");
        assertFalse(first.isShowing());
        assertTrue(last().isShowing());
        call("DHNotification", "hidePreloader");
        assertFalse(last().isShowing());
        call("DHNotification", "toast", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void captcha() throws Exception {
        List<Map<String, Object>> r = call("captcha", "generateCaptchaWithSize", "{\"width\":120,\"height\":40}");
        ByteBuffer png = ByteBuffer.wrap(Files.readAllBytes(Paths.get((String) r.get(0).get("data"))));
        assertEquals(0x89504E47, png.getInt(0));
        // ByteBuffer reads big-endian. After the 8-byte signature and the IHDR length and type,
        // the width is at byte 16 and the height at byte 20, here 120 and 40.
        assertEquals(120, png.getInt(16));
        assertEquals(40, png.getInt(20));
        // Empty options still produce a file, so the width and height fall back to defaults.
        r = call("captcha", "generateCaptchaWithSize", "{}");
        assertTrue(new java.io.File((String) r.get(0).get("data")).exists());
        r = call("captcha", "showCaptcha");
        AlertDialog d = last();
        // The captcha dialog's view is a LinearLayout whose second child is the input.
        EditText input = (EditText) ((LinearLayout) shadowOf(d).getView()).getChildAt(1);
        input.setText("0000");
        click(BUTTON_POSITIVE);
        // A wrong code gives no callback and leaves the dialog open.
        assertTrue(r.isEmpty() && d.isShowing());
        java.lang.reflect.Field code = CaptchaHelper.class.getDeclaredField("code");
        code.setAccessible(true);
        // The private code field of the CaptchaHelper instance is read by reflection; entering it
        // in lowercase checks that a lowercased entry is accepted.
        input.setText(((String) code.get(CaptchaHelper.getInstance())).toLowerCase());
        click(BUTTON_POSITIVE);
        assertEquals("验证成功", r.get(0).get("message"));
        assertFalse(d.isShowing());
    }
}
