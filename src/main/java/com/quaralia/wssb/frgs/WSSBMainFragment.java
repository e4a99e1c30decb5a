/*
 * Home tab that wraps a web page in an EJSFragment and drives it through JavaScript calls.
 * onActivityCreated shows the stored area name, wires up the search key, sets up the scan helper
 * and loads the page built from the stored H5 address. After that, the search box, the area toggle
 * and scan results each call a named JavaScript function on that page's wv. Each of these calls
 * goes through fragment, which is only set in onActivityCreated.
 */
package com.quaralia.wssb.frgs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.actys.common.FrmScanActivity;
import com.quaralia.frame.core.k.h;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;
import com.google.zxing.a.a.a;

import org.json.JSONObject;

public class WSSBMainFragment extends MOABaseFragment {

    @InjectView(R.id.wssb_main_search_et)
    EditText searchEt;
    @InjectView(R.id.wssb_area_text)
    TextView areaText;
    @InjectView(R.id.wssb_area_arrow)
    ImageView areaArrow;
    /**
     * Starts false, so the first area tap shows the up arrow; only the area click toggles it.
     */
    private boolean isShow;
    EJSFragment fragment;
    a integrator;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getNbBar().hide();

        setLayout(R.layout.fragment_wssbmain);
        String areaStr = com.quaralia.frame.core.c.a.a.b("WSSB_Area_Name");
        if (areaStr == null || areaStr.isEmpty()) {
            areaStr = "全国";
        }
        areaText.setText(areaStr);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key. Returning
                // true consumes the event, while false leaves any other action to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    searchText();
                    return true;
                }
                return false;
            }
        });

        // 使用默认的扫描界面，
        integrator = a.a(this);
        integrator.a(FrmScanActivity.class);
        integrator.a(false);
        // 加载EJS
        fragment = new EJSFragment();

        // The extras are written onto the host activity's own intent, which getEJSModel then reads
        // to build the page model. The page URL is the stored H5 address followed by the home
        // path.
        Intent intent = getActivity().getIntent();
        intent.putExtra("PAGE_URL", com.quaralia.frame.core.c.a.a.b("WSSB_H5Address") + WSSBDefaultConfigs.H5_Main_html);

        intent.putExtra("showNavigation", false);
        intent.putExtra("customAPIPath", WSSBDefaultConfigs.WSSB_CustomBridge);
        fragment.model = WebloaderAction.getEJSModel(intent);

        getChildFragmentManager().beginTransaction()
                .add(R.id.wssb_main_ejs_frgContent, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String result = a.a(requestCode, resultCode, intent).a();
        // contains matches the marker anywhere and replace strips every occurrence of it, so
        // "login-abc" becomes barCodeLogin("abc"). A null result, or one without the marker, is
        // ignored.
        if (result != null && result.contains("login-")) {
            // 作为JS字符串字面量传入，避免扫码内容被当作脚本执行
            fragment.wv.loadUrl("javascript:barCodeLogin(" + JSONObject.quote(result.replace("login-", "")) + ")");
        }
    }

    /* <p>Title: searchText</p>
     * <p>Description: 搜索</p>
     */
    private void searchText() {
        // Only zero-length text is refused: the message goes to h.a and no script runs. Text made
        // of spaces is not empty and is sent as it is.
        if (searchEt.getText().toString().isEmpty()) {
            h.a(getActivity(), "搜索内容为空");
            return;
        }
        // 作为JS字符串字面量传入，避免输入内容被当作脚本执行
        fragment.wv.loadUrl("javascript:onSearchMatter(" + JSONObject.quote(searchEt.getText().toString()) + ")");

    }

    /* <p>Title: setAreaText</p>
     * <p>Description: 设置地区</p>
     * @param areaStr
     */
    public void setAreaText(String areaStr) {
        // The arrow is reset to down on every call, but an empty name leaves the current label
        // unchanged.
        areaArrow.setImageResource(R.drawable.img_down_icon);
        if (!areaStr.isEmpty()) {
            areaText.setText(areaStr);
        }

    }

    @OnClick({R.id.wssb_area_ll, R.id.wssb_main_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wssb_area_ll:
                isShow = !isShow;
                if (isShow) {
                    areaArrow.setImageResource(R.drawable.img_up_icon);
                } else {
                    areaArrow.setImageResource(R.drawable.img_down_icon);
                }
                // operateArea is called on both opening and closing taps; only the arrow image
                // differs between them.
                fragment.wv.loadUrl("javascript:operateArea()");
                break;
            case R.id.wssb_main_qr:
                integrator.c();
                break;
            default:
                break;
        }
    }
}
