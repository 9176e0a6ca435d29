/*
 * Robolectric tests of two parts of the Weex setup. The first checks the image adapter held by
 * WXSDKManager: it fetches a PNG from a local MockWebServer into an ImageView, then clears the
 * image for an empty url. The second checks a minimal AbsWeexFragment, which renders a file bundle
 * and renders it again after the reload local broadcast. With the stub engine, a page shows its
 * bundle's text.
 */
package com.eldero.android.weexlib.intent;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.eldero.android.extend.GlideImageAdapter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.WXSDKManager;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The url field must be set before the fragment is added, since onCreateView renders it at
     * once.
     */
    public static class Page extends AbsWeexFragment {
        String url;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
            container = new FrameLayout(getActivity());
            renderPageByURL(url);
            return container;
        }
    }

    @Test
    public void imageAdapterLoadsAndClears() throws Exception {
        // This is null, and the check fails, unless WXSDKEngine.initialize ran with an image
        // adapter before the test.
        IWXImgLoaderAdapter a = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
        assertTrue(a instanceof GlideImageAdapter);
        okio.Buffer png = new okio.Buffer();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        MockWebServer s = new MockWebServer();
        // Port 0 lets the system pick a free port, which getPort reads back.
        s.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        s.enqueue(new MockResponse().setBody(png));
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        v.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
        // The url has no scheme; the request reaching the server shows that the adapter supplies
        // one.
        a.setImage("//127.0.0.1:" + s.getPort() + "/i.png", v, null, null);
        Js.await(() -> v.getDrawable() != null);
        assertNotNull(v.getDrawable());
        assertEquals("/i.png", s.takeRequest().getPath());
        s.shutdown();
        a.setImage("", v, null, null);
        Js.idle();
        // The cast expects the cleared view to keep a BitmapDrawable with no bitmap; a null
        // drawable would throw here.
        assertNull(((BitmapDrawable) v.getDrawable()).getBitmap());
    }

    @Test
    public void fragmentRendersAndReloads() throws Exception {
        File f = tmp.newFile("f.js");
        Files.write(f.toPath(), "one".getBytes());
        Page page = new Page();
        page.url = "file://" + f;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so onCreateView has already started the
        // render when it returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Js.idle();
        assertEquals("one", PagesTest.shown(page.container));
        Files.write(f.toPath(), "two".getBytes());
        // Nothing else triggers a new render, so "two" shows only if AbsWeexFragment reacts to
        // this local broadcast.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new android.content.Intent(WXSDKInstance.ACTION_INSTANCE_RELOAD));
        Js.idle();
        assertEquals("two", PagesTest.shown(page.container));
    }
}
