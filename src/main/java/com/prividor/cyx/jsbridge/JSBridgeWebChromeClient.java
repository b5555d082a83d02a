/*
 * Routes page prompt() calls to JSBridge.callJava and returns its result as the prompt's answer.
 */
package com.prividor.cyx.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class JSBridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        result.confirm(JSBridge.callJava(view,message)); //将调用java的结果作为结果返回给js

        // Returning true tells the WebView the prompt was handled, so no dialog appears.
        return true;
    }

}
