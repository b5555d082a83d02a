package com.prividor.cyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.prividor.cyx.jsbridge.BridgePresenter;
import com.prividor.cyx.jsbridge.IBridge;
import com.prividor.cyx.jsbridge.JSBridgeWebChromeClient;
import com.prividor.cyx.module.MyActivity;
import com.prividor.cyx.module.base.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // SHIP_LAT and SHIP_LON are static and are set by a successful location call, so they are
        // cleared to keep tests independent.
        Constants.SHIP_LAT = null;
        Constants.SHIP_LON = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.mainWebview;
    }

    /** 页面执行 prompt(message)，返回 prompt 的结果 */
    private String prompt(String message) {
        // A no-op receiver is enough; only the result string stored in the object is read back.
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, Constants.H5_URL, message, "", result);
        // Idling runs bridge work posted to the main thread before the result and the loaded URL
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        return result.getStringResult();
    }

    private JSONObject answer(String port) throws Exception {
        String js = shadowOf(webView).getLastLoadedUrl();
        String head = "javascript:JSBridge.onFinish('" + port + "', ";
        assertTrue(js, js.startsWith(head));
        // The JSON runs from the end of the prefix to just before the final parenthesis:
        // onFinish('1', {"code":0,...}) yields {"code":0,...}.
        JSONObject json = new JSONObject(js.substring(head.length(), js.length() - 1));
        assertEquals(0, json.getInt("code"));
        assertEquals("ok", json.getString("msg"));
        return json.getJSONObject("result");
    }

    @Test
    public void screenOpensBoundWithBridge() {
        assertTrue(shadowOf(webView).getWebChromeClient() instanceof JSBridgeWebChromeClient);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(Constants.H5_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void promptCallsReachBridgeImpl() throws Exception {
        assertNull(prompt("JsBridge://bridge:1/showToast?{\"msg\":\"你好\"}"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals("value1", answer("1").getString("key1"));

        prompt("JsBridge://bridge:2/takePhotos?{\"msg\":\"拍照\"}");
        assertEquals("拍照", ShadowToast.getTextOfLatestToast());

        // skipsActivity starts MyActivity, whose content's first child shows the native-page text.
        prompt("JsBridge://bridge:3/skipsActivity?{\"msg\":\"跳转\"}");
        assertEquals(MyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        TextView text = (TextView) ((android.view.ViewGroup) my.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("原生页面", text.getText().toString());

        prompt("JsBridge://bridge:4/locationData?{}"); // no position yet
        // Without a position the bridge answers code −1, so answer(), which requires code 0, is
        // not used here.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("{\"code\":-1,\"msg\":\"未定位\"})"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(30.25);
        last.setLongitude(120.17);
        // With fine location granted and a GPS last-known fix, the same call answers with that
        // position and stores it in the shared constants.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        prompt("JsBridge://bridge:4/locationData?{}");
        assertEquals(30.25, answer("4").getDouble("lat"), 1e-9);
        assertEquals(120.17, answer("4").getDouble("lon"), 1e-9);
        assertEquals(120.17, Constants.SHIP_LON, 1e-9);

        String before = shadowOf(webView).getLastLoadedUrl();
        // An unknown method gets no answer and leaves the loaded URL unchanged.
        assertNull(prompt("JsBridge://bridge:5/noSuchMethod?{}"));
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());

        prompt("JsBridge://bridge:6/testThread?{}");
        // testThread's answer is not there when the prompt returns; the loop sleeps and idles the
        // main looper up to 100 × 50 ms until it is loaded.
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
        for (int i = 0; i < 100 && before.equals(shadowOf(webView).getLastLoadedUrl()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("value", answer("6").getString("key"));
    }

    @Test
    public void presenterAsksBridgeForPhoto() {
        final List<String> asked = new ArrayList<>();
        // The presenter passes getImageUri's type unchanged to the bridge's takePhoto.
        new BridgePresenter(new IBridge() {
            @Override
            public void takePhoto(String type) {
                asked.add(type);
            }
        }, activity).getImageUri("camera");
        assertEquals("[camera]", asked.toString());
    }
}
