/*
 * Builds the main screen's bottom tabs: it marks one tab as selected and creates the page each tab
 * shows. Position 0 gets the native home fragment. Positions 1 and 2 get a web fragment whose page
 * URL is the stored H5 address followed by that tab's page, with navigation hidden and the custom
 * bridge path set.
 */
package com.quaralia.wssb.action;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.webloader.action.WebloaderAction;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;
import com.quaralia.wssb.frgs.WSSBMainFragment;

/**
 * 主页面底部选项卡
 */
public class WSSBMainAction {

    /**
     * Indexed by tab position: home, want-to-do, mine. A position outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException in setSelectedItemBg.
     */
    private static final int[] selectedIcons = {R.drawable.img_home_tab_selected,
            R.drawable.img_want_do_tab_selected, R.drawable.img_mine_tab_selected};

    private final Context context;

    public WSSBMainAction(Context context) {
        this.context = context;
    }

    /**
     * 设置选项卡为选中状态
     */
    public void setSelectedItemBg(int position, ImageView icon, TextView title) {
        icon.setImageResource(selectedIcons[position]);
        // Only applies the selected look to this tab; it does not return the other tabs to their
        // normal icon and colour.
        title.setTextColor(context.getResources().getColor(R.color.blue));
    }

    /**
     * 选项卡页面：0 首页，1 我要办，2 我的
     */
    public MOABaseFragment getEJSFragment(int position) {
        if (position == 0) {
            return new WSSBMainFragment();
        }
        EJSFragment fragment = new EJSFragment();
        Intent intent = new Intent();
        intent.putExtra("PAGE_URL", a.b("WSSB_H5Address")
                + (position == 1 ? WSSBDefaultConfigs.H5_WantToDo_html : WSSBDefaultConfigs.H5_MyInfo_html));
        intent.putExtra("showNavigation", false);
        intent.putExtra("customAPIPath", WSSBDefaultConfigs.WSSB_CustomBridge);
        fragment.model = WebloaderAction.getEJSModel(intent);
        return fragment;
    }
}
