/*
 * Robolectric tests of the settings screen, the main screen's bottom tabs and its back key.
 * Settings must show defaults or stored addresses, and saving must store the edits before opening
 * the main screen. Tabs must swap which fragment shows while reusing fragments already added. The
 * mine tab must open the login page until the login flag is "1". A second back press within two
 * seconds must finish the activity.
 */
package com.quaralia.wssb.actys;

import static com.quaralia.wssb.TestScreens.assertTab;
import static com.quaralia.wssb.TestScreens.lastUrl;
import static com.quaralia.wssb.TestScreens.openMainScreen;
import static com.quaralia.wssb.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Ends in a slash so that tab page paths can be appended directly.
     */
    private static final String H5 = "http://localhost/h5/";
    /**
     * KEYS[i] is the config key saved from the field FIELDS[i], so both arrays must keep the same
     * order.
     */
    private static final String[] KEYS = {"WSSB_PlatformAddress", "WSSB_InterfaceAddress", "WSSB_H5Address",
            "WSSB_InterfaceWZDSAddress"};
    private static final int[] FIELDS = {R.id.platform, R.id.Interface, R.id.h5address, R.id.Interface_wzds};

    @Test
    public void settingsShowDefaultsAndSaveOpensMainScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置页面", settings.getTitle().toString());
        // Same order as KEYS. Robolectric gives each test a fresh app, so the store starts empty
        // and each field shows its default.
        String[] defaults = {WSSBDefaultConfigs.defaultPlatformAddress, WSSBDefaultConfigs.defaultInterfaceAddress,
                WSSBDefaultConfigs.crossPlatformAddress, WSSBDefaultConfigs.defaulInterfaceAddressWZDS};
        for (int i = 0; i < 4; i++) {
            EditText field = settings.findViewById(FIELDS[i]);
            assertEquals(defaults[i], field.getText().toString());
            field.setText("http://localhost/" + i);
        }
        // Saving stores every field under its key, starts the main screen and finishes settings.
        tap(settings, R.id.btn);
        for (int i = 0; i < 4; i++) {
            assertEquals("http://localhost/" + i, a.b(KEYS[i]));
        }
        assertEquals(WSSBMainActivity2.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsShowStoredAddresses() {
        for (String key : KEYS) {
            a.a(key, "http://localhost/" + key);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            assertEquals("http://localhost/" + KEYS[i], ((EditText) settings.findViewById(FIELDS[i])).getText().toString());
        }
    }

    @Test
    public void wantToDoTabShowsItsPageAndHomeTabComesBack() {
        // Stored before the tab is opened, so the expected page URL can be checked exactly.
        a.a("WSSB_H5Address", H5);
        WSSBMainActivity2 main = openMainScreen();
        tap(main, R.id.main_bottom_rl2);
        List<Fragment> tabs = main.getFragmentManager().getFragments();
        EJSFragment wantToDo = (EJSFragment) tabs.get(1);
        assertTrue(wantToDo.isVisible());
        assertTrue(tabs.get(0).isHidden());
        // The stored address plus the want-to-do page path added in getEJSFragment.
        assertEquals(H5 + "home/ZWFW_enjoyservice_main.html", lastUrl(wantToDo));
        assertTab(main, R.id.main_bottom_ivIcon2, R.drawable.img_want_do_tab_selected, R.id.main_bottom_tvTitle2, R.color.blue);
        assertTab(main, R.id.main_bottom_ivIcon1, R.drawable.img_home_tab_normal, R.id.main_bottom_tvTitle1, R.color.grey);
        assertTab(main, R.id.main_bottom_ivIcon5, R.drawable.img_mine_tab_normal, R.id.main_bottom_tvTitle5, R.color.grey);

        tap(main, R.id.main_bottom_rl1);
        // Still two fragments: going back home hides the want-to-do tab instead of removing it,
        // and no second home fragment is added.
        assertEquals(2, main.getFragmentManager().getFragments().size());
        assertTrue(tabs.get(0).isVisible());
        assertTrue(wantToDo.isHidden());
        assertTab(main, R.id.main_bottom_ivIcon1, R.drawable.img_home_tab_selected, R.id.main_bottom_tvTitle1, R.color.blue);
    }

    @Test
    public void mineTabOpensLoginPageUntilLoggedIn() {
        a.a("WSSB_H5Address", H5);
        WSSBMainActivity2 main = openMainScreen();
        // With the login flag unset, the mine tab starts the login web page instead of switching
        // tabs.
        tap(main, R.id.main_bottom_rl5);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebLoader.class.getName(), login.getComponent().getClassName());
        assertEquals("登录", login.getStringExtra("PAGE_TITLE"));
        assertEquals(H5 + "login/ZWFW_login.html", login.getStringExtra("PAGE_URL"));
        // No mine fragment is added, and home stays selected.
        assertEquals(1, main.getFragmentManager().getFragments().size());
        assertTab(main, R.id.main_bottom_ivIcon1, R.drawable.img_home_tab_selected, R.id.main_bottom_tvTitle1, R.color.blue);

        // Setting the flag to "1" is what lets the same tap add and show the mine tab.
        a.a("WSSB_IsLogin", "1");
        tap(main, R.id.main_bottom_rl5);
        EJSFragment mine = (EJSFragment) main.getFragmentManager().getFragments().get(1);
        assertTrue(mine.isVisible());
        assertEquals(H5 + "home/ZWFW_my.html", lastUrl(mine));
        assertTab(main, R.id.main_bottom_ivIcon5, R.drawable.img_mine_tab_selected, R.id.main_bottom_tvTitle5, R.color.blue);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        WSSBMainActivity2 main = openMainScreen();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting just over 2 s lets the first press expire, so the next press again counts as a
        // first press and shows the toast.
        Thread.sleep(2100);
        // Clearing the toasts proves that the next toast is new.
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press well within 2 s finishes the activity.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(WSSBMainActivity2 main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
