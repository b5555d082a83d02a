/*
 * Routes page messages to native static methods. register scans a class once for public static
 * methods taking (WebView, JSONObject, Callback) and files them under an exposed name; callJava
 * parses a message, looks up the class name and method, and invokes it with the parsed arguments
 * and a Callback bound to the port. The table is static and shared by every WebView in the
 * process.
 */
package com.prividor.cyx.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面调原生：页面执行 prompt(message)，JSBridgeWebChromeClient 把 message 交给 callJava。
 * message 的格式：
 * <pre>
 *   JsBridge://类名:回调端口/方法名?{json参数}
 *   例：JsBridge://bridge:1/showToast?{"msg":"你好"}
 * </pre>
 * 类名是 register 时给的名字；方法是该类的 public static 方法 (WebView, JSONObject, Callback)；
 * 回调端口由页面给出，结果经 Callback 以 javascript:JSBridge.onFinish('端口', json) 交回页面。
 */
public class JSBridge {
    private static final String SCHEME = "JsBridge://";
    /**
     * Exposed name to a table of method name to Method; entries are only added, never removed.
     */
    private static Map<String, HashMap<String, Method>> exposedMethods = new HashMap<>();

    public static void register(String exposedName, Class<? extends IBridge> clazz) {
        // The first class registered under a name stays; later calls with that name do nothing.
        if (!exposedMethods.containsKey(exposedName)) {
            exposedMethods.put(exposedName, getAllMethod(clazz));
        }
    }

    private static HashMap<String, Method> getAllMethod(Class<?> clazz) {
        HashMap<String, Method> methods = new HashMap<>();
        // getDeclaredMethods excludes inherited methods, and methods of any other signature are
        // left out.
        for (Method method : clazz.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                    && types.length == 3 && types[0] == WebView.class && types[1] == JSONObject.class
                    && types[2] == Callback.class) {
                methods.put(method.getName(), method);
            }
        }
        return methods;
    }

    public static String callJava(WebView webView, String message) {
        if (message == null || !message.startsWith(SCHEME)) {
            return null;
        }
        int query = message.indexOf('?');
        String head = message.substring(SCHEME.length(), query < 0 ? message.length() : query);
        String args = query < 0 ? "" : message.substring(query + 1);
        int colon = head.indexOf(':');
        int slash = head.indexOf('/');
        // Rejects a head with no colon, or with the slash missing or before the colon, e.g.
        // bridge/x:1.
        if (colon < 0 || slash < colon) {
            return null;
        }
        HashMap<String, Method> methods = exposedMethods.get(head.substring(0, colon));
        // The method name runs to the end of head, so bridge:1/a/b looks up a method named a/b.
        Method method = methods == null ? null : methods.get(head.substring(slash + 1));
        if (method == null) {
            return null;
        }
        try {
            // Malformed JSON, an exception thrown by the method, or any reflection failure lands
            // in the catch and returns null.
            Object answer = method.invoke(null, webView, new JSONObject(args.isEmpty() ? "{}" : args),
                    new Callback(webView, head.substring(colon + 1, slash)));
            // The method's return value, as text, becomes the prompt's answer; a void method gives
            // null.
            return answer == null ? null : answer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
