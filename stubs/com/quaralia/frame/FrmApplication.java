/*
 * Stand-in for the maker's framework application: keeps the application context for the config store.
 */
package com.quaralia.frame;

import android.app.Application;
import android.content.Context;

public class FrmApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
