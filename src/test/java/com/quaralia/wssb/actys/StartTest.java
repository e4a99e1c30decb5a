/*
 * Starts the app the way the launcher does and follows it to the main screen. The launcher
 * activity is found from the package's launch intent rather than by name. After it is started and
 * given 2 s of looper time, it must have started the main activity and be finishing. The main
 * activity is then built from that intent. The home tab must show as selected, and the config
 * store must hold every default address.
 */
package com.quaralia.wssb.actys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.wssb.TestScreens;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;
import com.quaralia.wssb.frgs.WSSBMainFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Android opens the launcher; after the 2 s splash the main screen shows the home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensMainScreenOnHomeTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reading the launch intent keeps the test on whichever activity the manifest declares as
        // the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the looper clock by 2000 ms so the splash's delayed start of the main screen
        // runs; with less time no activity would have been started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(WSSBMainActivity2.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start the next activity on its own, so it is built here from the
        // captured intent.
        WSSBMainActivity2 main = Robolectric.buildActivity(WSSBMainActivity2.class, next).setup().get();
        shadowOf(getMainLooper()).idle();

        WSSBMainFragment home = TestScreens.homeTab(main);
        assertTrue(home.isVisible());
        TestScreens.assertTab(main, R.id.main_bottom_ivIcon1, R.drawable.img_home_tab_selected,
                R.id.main_bottom_tvTitle1, R.color.blue);
        // Start-up must have written each default address into the config store.
        assertEquals(WSSBDefaultConfigs.defaultPlatformAddress, a.b("WSSB_PlatformAddress"));
        assertEquals(WSSBDefaultConfigs.defaultInterfaceAddress, a.b("WSSB_InterfaceAddress"));
        assertEquals(WSSBDefaultConfigs.crossPlatformAddress, a.b("WSSB_H5Address"));
        assertEquals(WSSBDefaultConfigs.defaulInterfaceAddressWZDS, a.b("WSSB_InterfaceWZDSAddress"));
        // Prints the path taken, for a reader of the test output; it asserts nothing.
        System.out.println("Started " + launcher.getSimpleName() + ", reached " + main.getClass().getSimpleName()
                + " showing " + home.getClass().getSimpleName() + " on "
                + TestScreens.lastUrl(TestScreens.homePage(main)));
    }
}
