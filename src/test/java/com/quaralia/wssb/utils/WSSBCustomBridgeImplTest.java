/*
 * Tests bridge calls that change native state: setting the area from the home page, calling an
 * unknown method, switching to the want-to-do tab, and logging out. Calls whose answer matters are
 * read with pageCall. Calls that act on the main screen are made directly on the bridge and
 * followed by a looper idle. Switching tabs and logging out also start the main activity again,
 * which the tests catch as the next started activity.
 */
package com.quaralia.wssb.utils;

import static android.os.Looper.getMainLooper;
import static com.quaralia.wssb.TestScreens.bridge;
import static com.quaralia.wssb.TestScreens.homePage;
import static com.quaralia.wssb.TestScreens.lastUrl;
import static com.quaralia.wssb.TestScreens.openMainScreen;
import static com.quaralia.wssb.TestScreens.pageCall;
import static com.quaralia.wssb.TestScreens.shownImage;
import static com.quaralia.wssb.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.wssb.actys.WSSBMainActivity2;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WSSBCustomBridgeImplTest {

    @Test
    public void getAreaValueFromHomePageSetsAreaAndAnswersSuccess() throws Exception {
        WSSBMainActivity2 main = openMainScreen();
        // Opening the area list first turns the arrow up, so the down arrow afterwards shows that
        // the bridge call closed the list.
        tap(main, R.id.wssb_area_ll);
        JSONObject result = pageCall(homePage(main), "getAreaValue", "{\"area\":\"苏州\"}");
        assertEquals(1, result.getInt("code"));
        assertEquals("苏州", ((TextView) main.findViewById(R.id.wssb_area_text)).getText().toString());
        assertEquals(R.drawable.img_down_icon, shownImage((ImageView) main.findViewById(R.id.wssb_area_arrow)));
    }

    @Test
    public void methodTheBridgeLacksAnswersFailure() throws Exception {
        // An unknown method name answers code 0 instead of throwing.
        assertEquals(0, pageCall(homePage(openMainScreen()), "noSuchMethod", "{}").getInt("code"));
    }

    @Test
    public void toWoYaoBanBringsMainScreenWithWantToDoTab() {
        a.a("WSSB_H5Address", "http://localhost/h5/");
        WSSBMainActivity2 main = openMainScreen();
        bridge(homePage(main)).call("toWoYaoBan", "{}", "cb");
        // No answer is awaited; idling the looper lets the tab switch take effect before checking.
        shadowOf(getMainLooper()).idle();
        List<Fragment> tabs = main.getFragmentManager().getFragments();
        assertTrue(tabs.get(1).isVisible());
        assertTrue(tabs.get(0).isHidden());
        assertEquals("http://localhost/h5/home/ZWFW_enjoyservice_main.html", lastUrl((EJSFragment) tabs.get(1)));
        // The call also starts the main activity again.
        assertEquals(WSSBMainActivity2.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitUserLogsOutAndShowsHomeTab() {
        // Logged in first, so the mine tab opens as a fragment whose page can call quitUser.
        a.a("WSSB_IsLogin", "1");
        WSSBMainActivity2 main = openMainScreen();
        tap(main, R.id.main_bottom_rl5);
        List<Fragment> tabs = main.getFragmentManager().getFragments();
        bridge((EJSFragment) tabs.get(1)).call("quitUser", "{}", "cb");
        shadowOf(getMainLooper()).idle();
        // quitUser in WSSBCommonAction stores an empty flag, so it is no longer "1".
        assertNotEquals("1", a.b("WSSB_IsLogin"));
        assertTrue(tabs.get(0).isVisible());
        assertTrue(tabs.get(1).isHidden());
        assertEquals(WSSBMainActivity2.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once logged out, the mine tab goes back to starting the login page.
        tap(main, R.id.main_bottom_rl5);
        assertEquals(BaseWebLoader.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
