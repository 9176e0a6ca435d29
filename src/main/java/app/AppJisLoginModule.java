/*
 * Supplies the app's answers to the jislogin module's three callbacks. A finished login closes the
 * current Weex page with an OK result; update and logout add nothing here.
 */
package app;

import android.app.Activity;

import com.eldero.android.weexlib.jislogin.JisLoginModule;
import com.eldero.android.weexlib.navigator.PageStack;

/** The app's jislogin module, named by the manifest's HANWEBJSSDK_JISLOGIN; the base class saves or clears the user info. */
public class AppJisLoginModule extends JisLoginModule {

    /** The login page is done: it closes with RESULT_OK, so the page that opened it for 1122 fetches the ticket. */
    @Override
    public void loginWithInfo(String loginInfo) {
        ((Activity) mWXSDKInstance.getContext()).setResult(Activity.RESULT_OK);
        // The OK result is set on the page's activity before the page is popped from the page
        // stack.
        PageStack.getInstance().pop();
    }

    @Override
    public void updateWithInfo(String updateInfo) {
    }

    @Override
    public void logout() {
    }
}
