/*
 * Hosts the three-tab main screen and swaps fragments in one shared container as the bottom tabs
 * are tapped. onCreate runs some setup calls, builds the WSSBMainAction helper, then shows tab 0.
 * Taps go through onViewClicked to changeItem, which creates each tab's fragment on first use and
 * afterwards only shows or hides it. The last tab is gated on the WSSB_IsLogin value, and Back
 * must be pressed twice within two seconds to leave.
 */
package com.quaralia.wssb.actys;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.a.d;
import com.quaralia.frame.a.j;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.frame.core.k.h;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.wssb.action.WSSBMainAction;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;

public class WSSBMainActivity2 extends MOABaseActivity {

    @InjectView(R.id.main_bottom_ivIcon1)
    ImageView mainBottomIvIcon1;
    @InjectView(R.id.main_bottom_tvTitle1)
    TextView mainBottomTvTitle1;
    @InjectView(R.id.main_bottom_ivIcon2)
    ImageView mainBottomIvIcon2;
    @InjectView(R.id.main_bottom_tvTitle2)
    TextView mainBottomTvTitle2;
    @InjectView(R.id.main_bottom_ivIcon5)
    ImageView mainBottomIvIcon5;
    @InjectView(R.id.main_bottom_tvTitle5)
    TextView mainBottomTvTitle5;
    private WSSBMainAction mainAction;
    /**
     * Starts at 0, so the first Back press is always more than 2000 ms later and only shows the
     * prompt.
     */
    private long exitTime = 0L;
    /**
     * Indexed by tab position 0 to 2. An entry stays null until its tab is first selected, and the
     * array length also marks the last, login-gated tab.
     */
    private MOABaseFragment[] fragments = new MOABaseFragment[3];
    public static WSSBMainActivity2 mainActivity;

    /**
     * 本地数据初始化
     */
    private void initLocalData() {
        mainAction = new WSSBMainAction(this);

    }

    /**
     * 视图初始化
     */
    private void initView() {
        // 修改第一个为选中状态
        mainAction.setSelectedItemBg(0, mainBottomIvIcon1, mainBottomTvTitle1);

        // Only tab 0 is added here and nothing is hidden, since no other fragment exists yet.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        fragments[0] = mainAction.getEJSFragment(0);
        transaction.add(R.id.main_frgContent, fragments[0]);
        transaction.commit();
    }

    /**
     * ItemChange
     *
     * @param position
     */
    public void changeItem(int position) {

        // With three tabs this is position 2. When the stored flag is anything other than "1", the
        // login page, built from the stored H5 address, opens in a separate BaseWebLoader screen
        // and the tabs stay as they were.
        if (position == fragments.length - 1 && !a.b("WSSB_IsLogin").equals("1")) {
            Intent intent = new Intent(this, BaseWebLoader.class);
            intent.putExtra("PAGE_TITLE", "登录");
            intent.putExtra("PAGE_URL", a.b("WSSB_H5Address") + "login/ZWFW_login.html");
            this.startActivity(intent);
        } else {
            // All tab icons and titles are reset to their normal look first; the switch below then
            // highlights only the chosen one.
            mainBottomIvIcon1.setImageResource(R.drawable.img_home_tab_normal);
            mainBottomTvTitle1.setTextColor(getResources().getColor(R.color.grey));
            mainBottomIvIcon2.setImageResource(R.drawable.img_want_do_tab_normal);
            mainBottomTvTitle2.setTextColor(getResources().getColor(R.color.grey));
            mainBottomIvIcon5.setImageResource(R.drawable.img_mine_tab_normal);
            mainBottomTvTitle5.setTextColor(getResources().getColor(R.color.grey));

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            // For example, the first tap on tab 1 adds fragments[1] to the container; later taps
            // find it non-null and only show it, so its page is not rebuilt.
            if (fragments[position] == null) {
                fragments[position] = mainAction.getEJSFragment(position);
                transaction.add(R.id.main_frgContent, fragments[position]);
            }
            transaction.show(fragments[position]);

            // Hiding every other non-null entry leaves exactly one visible fragment in the shared
            // container.
            for (MOABaseFragment fragment : fragments) {
                if (fragment != null && fragment != fragments[position]) {
                    transaction.hide(fragment);
                }
            }
            transaction.commit();

            switch (position) {
                case 0:
                    mainAction.setSelectedItemBg(position, mainBottomIvIcon1, mainBottomTvTitle1);
                    break;
                case 1:
                    mainAction.setSelectedItemBg(position, mainBottomIvIcon2, mainBottomTvTitle2);
                    break;
                case 2:

                    mainAction.setSelectedItemBg(position, mainBottomIvIcon5, mainBottomTvTitle5);
                    break;

                default:
                    break;
            }
        }
    }

    public void cleanMyFrgment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_wssbmain2);
        mainActivity = this;
        getNbBar().hide();
        String platformUrl = WSSBDefaultConfigs.defaultPlatformAddress;
        // The constant is a non-empty literal, so d.a() and j.a run on every start. They run
        // before initLocalData, which in turn must precede initView, because initView uses
        // mainAction straight away.
        if (!platformUrl.isEmpty()) {
            d.a();
            j.a(getActivity(), null);
        }
        // 获取数据
        initLocalData();
        // 视图初始化
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t sets exitTime to t. A second press at t+1500 gives a gap
            // of 1500, not over 2000, so the activity finishes; a press at t+2500 only repeats the
            // prompt.
            if (System.currentTimeMillis() - exitTime > 2000) {
                h.a(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes Back in both branches, so the default Back handling never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * The three layouts map to positions 0, 1 and 2, matching the indexes into fragments.
     */
    @OnClick({R.id.main_bottom_rl1, R.id.main_bottom_rl2, R.id.main_bottom_rl5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_bottom_rl1:
                changeItem(0);
                break;
            case R.id.main_bottom_rl2:
                changeItem(1);
                break;
            case R.id.main_bottom_rl5:
                changeItem(2);

                break;
            default:
                break;
        }
    }

}
