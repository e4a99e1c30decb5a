/*
 * Stand-in for the maker's bridge callback: hands a result to the page's callback function, on the WebView's thread.
 */
package com.quaralia.webloader.jsbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class Callback {

    private final WebView webView;
    private final String function;

    public Callback(WebView webView, String function) {
        this.webView = webView;
        this.function = function;
    }

    public void apply(final JSONObject result) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:" + function + "(" + result + ")");
            }
        });
    }
}
