/*
 * Acts as a command-line entry point run through the test runner. It picks a page from the url
 * property, waits until the page either renders or shows its error view, and prints the view tree.
 * It can also run one bridge call, then prints any dialog still showing and the latest toast.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.intent.Js;
import com.eldero.android.weexlib.intent.WXPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): the manifest's Application, then the launcher page (or -Durl: a
 * bundle, or an activity class), prints what the screen shows; -Dcall=module.method [-Dargs=JSON]
 * calls that method through the page's Weex bridge and prints what the callback got.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        String url = System.getProperty("url", "");
        Activity page;
        // A url that starts with "app." is treated as an activity class name and built directly,
        // without an intent.
        if (url.startsWith("app.")) {
            page = Robolectric.buildActivity(Class.forName(url).asSubclass(Activity.class)).setup().get();
        } else if (url.isEmpty()) {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            page = Robolectric.buildActivity(WXPageActivity.class, launcher).setup().get();
        } else {
            // Any other url is opened the way the app opens a Weex page.
            page = Js.open(url, null);
        }
        View error = page.findViewById(R.id.expection_limit);
        ViewGroup container = page.findViewById(R.id.container);
        // The wait lasts at most about 10 seconds. Activities without a container skip it.
        if (container != null) Js.await(() -> container.getChildCount() > 0 || error.getVisibility() == View.VISIBLE);
        System.out.println("Page: " + page.getClass().getSimpleName());
        print(page.getWindow().getDecorView(), "  ");
        String call = System.getProperty("call", "");
        if (!call.isEmpty()) {
            // The dot is escaped because split takes a regex. Both a module and a method part are
            // required.
            String[] name = call.split("\\.");
            String args = System.getProperty("args", "");
            // When args is absent, only the callback is passed to the module method.
            Object result = args.isEmpty() ? Js.call((WXPageActivity) page, name[0], name[1])
                    : Js.call((WXPageActivity) page, name[0], name[1], args);
            // Prints the list of callback maps. It is empty if the method answers later than
            // Js.call's single idle.
            System.out.println("Callback of " + call + ": " + result);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may have been dismissed already, so only one still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Prints the shown views that carry text, and their ids. */
    private static void print(View view, String indent) {
        // An invisible view hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without a positive id get an empty name instead of a resource lookup.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // A view is printed if it shows text, or if it has an id that does not start with
        // "action".
        if (view instanceof TextView || !id.isEmpty() && !id.startsWith("action")) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            // Children are printed one level deeper, with two more spaces of indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
