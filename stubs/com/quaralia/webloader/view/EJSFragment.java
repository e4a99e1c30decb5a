/*
 * Stand-in for the maker's web page fragment: loads the model's page and joins it to the custom bridge.
 * A page calls ejs.call(method, paramsJSONText, callbackFunctionName); the static method of that name in the class
 * named by customAPIPath runs with (this fragment, wv, params, Callback).
 */
package com.quaralia.webloader.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.jsbridge.Callback;
import com.quaralia.webloader.jsbridge.JSBridge;
import com.quaralia.webloader.model.EJSModel;

import org.json.JSONObject;

public class EJSFragment extends MOABaseFragment {

    public EJSModel model;
    public WebView wv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        wv = new WebView(getActivity());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.addJavascriptInterface(this, "ejs");
        wv.loadUrl(model.pageUrl);
        return wv;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (model.showNavigation) {
            getNbBar().setNBTitle(model.pageTitle);
        } else {
            getNbBar().hide();
        }
    }

    @JavascriptInterface
    public void call(String method, String params, String callbackFunction) {
        Callback callback = new Callback(wv, callbackFunction);
        try {
            Class.forName(model.customAPIPath)
                    .getMethod(method, MOABaseFragment.class, WebView.class, JSONObject.class, Callback.class)
                    .invoke(null, this, wv, new JSONObject(params), callback);
        } catch (Exception e) {
            callback.apply(JSBridge.getFailJSONObject(e.toString()));
        }
    }
}
