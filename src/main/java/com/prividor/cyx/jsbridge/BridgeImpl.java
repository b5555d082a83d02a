/*
 * Static handlers answer requests from a web page, each receiving the WebView, the page's JSON
 * arguments and a Callback. showToast, testThread and locationData reply through the callback with
 * a {code, msg, result} envelope built by getJSONObject, where 0 with "ok" means success.
 * locationData also reads and may trigger filling the shared Constants coordinates. skipsActivity
 * and takePhotos show the page's "msg" as a toast first, and skipsActivity then opens MyActivity.
 */
package com.prividor.cyx.jsbridge;

import android.content.Intent;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Toast;

import com.prividor.cyx.module.MyActivity;
import com.prividor.cyx.module.amap.AmapLocation;
import com.prividor.cyx.module.base.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeImpl implements IBridge {

    /**
     * The toast text is the page's "msg", or empty when that key is absent, since optString falls
     * back to "". The reply is sent synchronously with code 0 and a fixed two-key result.
     */
    public static void showToast(WebView webView, JSONObject data, Callback callback) {
        String text = data.optString("msg");
        Toast toast = Toast.makeText(webView.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();

        //同步回调
        if (callback != null) {
            try {
                JSONObject dataCb = new JSONObject();
                dataCb.put("key", "value");
                dataCb.put("key1", "value1");
                callback.apply(getJSONObject(0, "ok", dataCb));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //异步回调
    public static void testThread(final WebView webView, final JSONObject data, final Callback callback) {
        // The reply comes from a new thread after about three seconds, so the callback runs off
        // the UI thread; an interrupt or JSON error prints the trace and sends no reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    JSONObject dataCb = new JSONObject();
                    dataCb.put("key", "value");
                    callback.apply(getJSONObject(0, "ok", dataCb));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //拼装数据格式给js
    private static JSONObject getJSONObject(int code, String msg, JSONObject data) {
        // When data is null, putOpt leaves "result" out entirely, as in the -1 location reply; if
        // any put fails the method returns null rather than a partial object.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            json.putOpt("result", data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    public static void skipsActivity(WebView webView, JSONObject data, Callback callback) {
        String text = data.optString("msg");
        Toast toast = Toast.makeText(webView.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        Intent intent = new Intent(webView.getContext(), MyActivity.class);
        webView.getContext().startActivity(intent);
    }

    public static void locationData(WebView webView, JSONObject data, Callback callback) throws JSONException {
        // A location fix is only requested while either coordinate is missing, and any exception
        // from init is printed and ignored.
        if (Constants.SHIP_LAT == null || Constants.SHIP_LON == null) {
            //定位
            AmapLocation amapLocation = new AmapLocation(webView.getContext());
            try {
                amapLocation.init();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JSONObject dataCb = new JSONObject();

        //传入定位数据；尚无位置时回答未定位
        dataCb.put("lat", Constants.SHIP_LAT);
        dataCb.put("lon", Constants.SHIP_LON);
        // The reply is decided from the constants right after init returns: with lat set but lon
        // still null it is code -1, "未定位" and no result; only when both are set does it carry them
        // with code 0.
        callback.apply(Constants.SHIP_LAT == null || Constants.SHIP_LON == null
                ? getJSONObject(-1, "未定位", null) : getJSONObject(0, "ok", dataCb));
    }

    public static void takePhotos(WebView webView, JSONObject data, Callback callback) {
        String text = data.optString("msg");
        Toast toast = Toast.makeText(webView.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
    }

    @Override
    public void takePhoto(String uri) {

    }
}
