/*
 * Stand-in for the maker's web loader action: reads a page's extras into its model.
 */
package com.quaralia.webloader.action;

import android.content.Intent;

import com.quaralia.webloader.model.EJSModel;

public class WebloaderAction {

    public static EJSModel getEJSModel(Intent intent) {
        EJSModel model = new EJSModel();
        model.pageUrl = intent.getStringExtra("PAGE_URL");
        model.pageTitle = intent.getStringExtra("PAGE_TITLE");
        model.showNavigation = intent.getBooleanExtra("showNavigation", true);
        model.customAPIPath = intent.getStringExtra("customAPIPath");
        return model;
    }
}
