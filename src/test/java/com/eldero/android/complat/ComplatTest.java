/*
 * Tests the complat library. The covered parts are form POSTs and their error codes, the mapping
 * from exceptions to codes, BaseActivity's presenter and stack bookkeeping, and list adapters. The
 * got list gathers callback output from every scenario. JUnit creates a fresh instance per test,
 * so it starts empty each time.
 */
package com.eldero.android.complat;

import static org.junit.Assert.*;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.example.ExampleListActivity;
import com.eldero.android.complat.adapter.ListAdapter;
import com.eldero.android.complat.base.*;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.Callback;
import com.eldero.android.complat.utils.*;
import com.eldero.android.weexlib.R;
import com.eldero.android.weexlib.intent.Js;

import com.eldero.android.complat.http.exception.ExceptionHandler;
import com.eldero.android.complat.http.observer.CallbackObserver;

import java.io.IOException;
import java.net.*;
import javax.net.ssl.SSLHandshakeException;
import java.util.*;

import okhttp3.mockwebserver.*;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ComplatTest {
    final List<String> got = new ArrayList<>();

    /**
     * Records the list size first, then waits until the callback appends one entry: the body on
     * success, or the error code as a string on failure.
     */
    void post(String url) throws Exception {
        int n = got.size();
        HttpConfig.createParamRequest(url).addParam("a", "1").addParam("b", "x y").execute(new Callback<String>() {
            public void onSuccess(String r) { got.add(r); }
            public void onError(int code, String msg) { got.add("" + code); }
        });
        Js.await(() -> got.size() > n);
    }

    @Test
    public void http() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = server.url("/form").toString();
        post(url);
        RecordedRequest req = server.takeRequest();
        assertEquals("POST", req.getMethod());
        // The space is sent as %20, not +, and the parameters keep the order they were added in.
        assertEquals("a=1&b=x%20y", req.getBody().readUtf8());
        post(url);
        // The second enqueued response is a 500, which the callback reports as 1006.
        assertEquals(Arrays.asList("ok", "1006"), got);
        // The encoded form body is also logged under the complat_http tag.
        assertTrue(ShadowLog.getLogsForTag("complat_http").stream().anyMatch(l -> l.msg.equals("a=1&b=x%20y")));
        server.shutdown();
        got.clear();
        post(url);
        // Once the server is shut down, the connection is refused and the error code is 1002.
        assertEquals(Arrays.asList("1002"), got);
    }

    @Test
    public void errorMapping() {
        // Each row pairs an exception with its expected code. A null throwable falls back to 1000,
        // the same as a plain IOException.
        Object[][] cases = {{new JSONException("x"), 1001}, {new ConnectException(), 1002}, {new UnknownHostException(), 1002},
                {new SSLHandshakeException("x"), 1003}, {new SocketTimeoutException(), 1004}, {new IOException(), 1000}, {null, 1000}};
        for (Object[] c : cases) assertEquals(c[1], ExceptionHandler.handleException((Throwable) c[0]).getCode());
        // A null callback is rejected at construction, not at first use.
        assertThrows(NullPointerException.class, () -> new CallbackObserver<String>(null));
        new CallbackObserver<>(new Callback<String>() {
            public void onSuccess(String r) { }
            public void onError(int code, String msg) { got.add(code + msg); }
        }).onFailure(null);
        assertEquals(Arrays.asList("-1This ApiException is Null."), got);
    }

    /**
     * A presenter that keeps the attached view, so the test can see both attach and detach.
     */
    static class P extends BasePresenter<A, Object> {
        BaseView view;
        public void attachView(A v) { view = v; }
        public void detachView() { view = null; }
    }

    static class A extends BaseActivity<P> {
        boolean inited;
        final P p = new P();
        protected int getContentViewId() { return 0; }
        protected void initView() { inited = true; }
        protected void initData() { inited = true; }
        /**
         * BaseActivity asks for its presenter through this method, and gets the instance the test
         * holds as p.
         */
        public void initPresenter() { presenter = p; }
    }

    @Test
    public void baseActivity() {
        assertSame(RuntimeEnvironment.getApplication(), AppInitializer.getContext());
        // The font scale is set to 2 before the activity is built. The assertion below shows
        // BaseActivity forces it back to 1.
        RuntimeEnvironment.setFontScale(2);
        ActivityController<A> c = Robolectric.buildActivity(A.class).setup();
        A a = c.get();
        assertSame(a, a.p.view);
        assertTrue(a.inited);
        assertEquals(1f, a.getResources().getConfiguration().fontScale, 0);
        // ActivityStack treats the new activity as top. After finish it no longer is, and destroy
        // must detach the presenter.
        assertSame(a, ActivityStack.getTopActivity());
        a.finish();
        assertNotSame(a, ActivityStack.getTopActivity());
        c.destroy();
        assertNull(a.p.view);
    }

    @Test
    public void adapter() {
        ExampleListActivity a = Robolectric.buildActivity(ExampleListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.example_list);
        list.measure(0, 0);
        // Laying out at 480×800 makes the RecyclerView create its rows, so getChildAt returns real
        // items.
        list.layout(0, 0, 480, 800);
        assertEquals("BaseAdapter", ((TextView) list.getChildAt(2)).getText().toString());
        ((BaseAdapter<?>) list.getAdapter()).setItemClickListener((item, pos) -> got.add(item + "@" + pos));
        // Clicking the second row reports that row's item and position 1 to the listener set on
        // the adapter.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("BaseActivity@1"), got);
    }

    @Test
    public void listAdapter() {
        List<String> items = new ArrayList<>();
        ListAdapter<String> adapter = new ListAdapter<>(items);
        // Adding to the list after the adapter is built still changes its count, so the adapter
        // reads the caller's list itself.
        items.add("x");
        assertEquals(1, adapter.getItemsCount());
        assertEquals("x", adapter.getItem(0));
        // Positions past either end return an empty string instead of throwing.
        assertEquals("", adapter.getItem(1));
        assertEquals("", adapter.getItem(-1));
    }
}
