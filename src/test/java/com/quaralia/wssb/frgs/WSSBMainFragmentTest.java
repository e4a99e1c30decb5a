/*
 * Tests the native controls on the home tab, which drive its embedded web page by loading
 * javascript: URLs into it. Search must refuse empty text and otherwise pass the text quoted as a
 * JavaScript string. The area bar must show the stored area name and flip its arrow on each tap. A
 * scan result may call the page only when the scan succeeded and its text starts with the login
 * prefix.
 */
package com.quaralia.wssb.frgs;

import static com.quaralia.wssb.TestScreens.homePage;
import static com.quaralia.wssb.TestScreens.lastUrl;
import static com.quaralia.wssb.TestScreens.openMainScreen;
import static com.quaralia.wssb.TestScreens.shownImage;
import static com.quaralia.wssb.TestScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.actys.common.FrmScanActivity;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.wssb.actys.WSSBMainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WSSBMainFragmentTest {

    @Test
    public void searchRunsOnSearchMatterWithTextAsJsString() {
        WSSBMainActivity2 main = openMainScreen();
        EJSFragment page = homePage(main);
        // Kept to show that refused actions load nothing into the page.
        String pageUrl = lastUrl(page);
        EditText search = main.findViewById(R.id.wssb_main_search_et);

        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容为空", ShadowToast.getTextOfLatestToast());
        assertEquals(pageUrl, lastUrl(page));

        search.setText("社保\")");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The quote is escaped, so 社保") becomes "社保\")" in the call and cannot end the string
        // early.
        assertEquals("javascript:onSearchMatter(\"社保\\\")\")", lastUrl(page));
    }

    @Test
    public void areaShowsStoredNameAndTogglesArrow() {
        // With no stored area name, the bar shows the default 全国.
        assertEquals("全国", ((TextView) openMainScreen().findViewById(R.id.wssb_area_text)).getText().toString());
        a.a("WSSB_Area_Name", "南京");
        WSSBMainActivity2 main = openMainScreen();
        EJSFragment page = homePage(main);
        assertEquals("南京", ((TextView) main.findViewById(R.id.wssb_area_text)).getText().toString());

        tap(main, R.id.wssb_area_ll);
        assertEquals(R.drawable.img_up_icon, shownImage((ImageView) main.findViewById(R.id.wssb_area_arrow)));
        assertEquals("javascript:operateArea()", lastUrl(page));
        // Blanking the page shows that the second tap calls operateArea again, rather than the
        // first URL simply remaining.
        page.wv.loadUrl("about:blank");
        tap(main, R.id.wssb_area_ll);
        assertEquals(R.drawable.img_down_icon, shownImage((ImageView) main.findViewById(R.id.wssb_area_arrow)));
        assertEquals("javascript:operateArea()", lastUrl(page));
    }

    @Test
    public void qrScanOfLoginCodeRunsBarCodeLogin() {
        WSSBMainActivity2 main = openMainScreen();
        EJSFragment page = homePage(main);
        String pageUrl = lastUrl(page);
        tap(main, R.id.wssb_main_qr);
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(FrmScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // A cancelled scan and a scan without the login- prefix must both leave the page
        // untouched.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8f3a"));
        assertEquals(pageUrl, lastUrl(page));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "login-8f3a"));
        // The login- prefix is dropped and the rest is passed quoted, so login-8f3a gives
        // barCodeLogin("8f3a").
        assertEquals("javascript:barCodeLogin(\"8f3a\")", lastUrl(page));
    }
}
