/*
 * Stand-in for the maker's mobile platform server client (registration call): the server is not here, so it calls nothing.
 */
package com.quaralia.frame.a;

import android.content.Context;

public class j {

    public static void a(Context context, Object listener) {
    }
}
