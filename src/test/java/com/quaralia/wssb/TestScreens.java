/*
 * Test helpers that drive the app's screens under Robolectric and read back what a user would see.
 * openMainScreen starts the main activity and drains the main looper, and homeTab and homePage
 * then reach into its fragments. pageCall imitates a page calling the JavaScript bridge. It waits
 * until the answer is loaded into the web view as a javascript: URL, then parses the JSON inside
 * it.
 */
package com.quaralia.wssb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.wssb.actys.WSSBMainActivity2;
import com.quaralia.wssb.frgs.WSSBMainFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Opens the app's screens and reads what they show, as a user would see it. */
public class TestScreens {

    public static WSSBMainActivity2 openMainScreen() {
        WSSBMainActivity2 activity = Robolectric.buildActivity(WSSBMainActivity2.class).setup().get();
        // Idling runs the work queued on the main thread, such as fragment transactions, so tabs
        // and pages exist before callers look.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    public static WSSBMainFragment homeTab(WSSBMainActivity2 activity) {
        // The first fragment added to the activity is the home tab.
        return (WSSBMainFragment) activity.getFragmentManager().getFragments().get(0);
    }

    public static EJSFragment homePage(WSSBMainActivity2 activity) {
        return (EJSFragment) homeTab(activity).getChildFragmentManager().findFragmentById(R.id.wssb_main_ejs_frgContent);
    }

    /** What the page reaches as its JavaScript interface ejs. */
    public static EJSFragment bridge(EJSFragment page) {
        return (EJSFragment) shadowOf(page.wv).getJavascriptInterface("ejs");
    }

    /** The page's call through the JavaScript interface, answered to its function cb. */
    public static JSONObject pageCall(EJSFragment page, String method, String params) throws Exception {
        // Blanking the web view first means that a leftover javascript:cb( URL from an earlier
        // call cannot end the wait below.
        page.wv.loadUrl("about:blank");
        bridge(page).call(method, params, "cb");
        // Polls at most 200 times, 10 ms apart (about 2 s), idling the looper each time so that
        // answers queued on the main thread are run.
        for (int i = 0; i < 200 && !lastUrl(page).startsWith("javascript:cb("); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        String url = lastUrl(page);
        assertTrue(url, url.startsWith("javascript:cb("));
        // Strips the "javascript:cb(" prefix and the closing parenthesis, so
        // "javascript:cb({"code":1})" leaves {"code":1}.
        return new JSONObject(url.substring("javascript:cb(".length(), url.length() - 1));
    }

    public static String lastUrl(EJSFragment page) {
        String url = shadowOf(page.wv).getLastLoadedUrl();
        // Returning an empty string for null lets callers use startsWith and equality without a
        // check.
        return url == null ? "" : url;
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The tab's icon shows image and its title is in color. */
    public static void assertTab(Activity main, int icon, int image, int title, int color) {
        assertEquals(image, shownImage((ImageView) main.findViewById(icon)));
        assertEquals(main.getResources().getColor(color), ((TextView) main.findViewById(title)).getCurrentTextColor());
    }

    public static int shownImage(ImageView view) {
        // Compares icons by the resource id the shown drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
