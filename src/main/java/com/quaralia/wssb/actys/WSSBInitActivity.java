/*
 * Start-up screen that prepares the address settings and then routes onward. When settingOpen is
 * false, it writes the four defaults from WSSBDefaultConfigs under the keys that SettingActivity
 * and the main screens read, so those keys are set before those screens start. It then either
 * stops devices below API level 17 with an exit-only dialog, or waits two seconds and opens the
 * settings form or the main screen, finishing itself either way.
 */
package com.quaralia.wssb.actys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.wssb.constants.WSSBDefaultConfigs;

/**
 * 网上申报启动页面
 *
 */
public class WSSBInitActivity extends MOABaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getNbBar().hide();
        setLayout(R.layout.moa_init);
        // Here the defaults are rewritten on every launch and replace any earlier values under
        // these keys. When settingOpen is true they are left as they are, so the settings form
        // shows what was last saved.
        if (!WSSBDefaultConfigs.settingOpen) {
            a.a("WSSB_PlatformAddress", WSSBDefaultConfigs.defaultPlatformAddress);
            a.a("WSSB_InterfaceAddress", WSSBDefaultConfigs.defaultInterfaceAddress);
            a.a("WSSB_H5Address", WSSBDefaultConfigs.crossPlatformAddress);
            a.a("WSSB_InterfaceWZDSAddress", WSSBDefaultConfigs.defaulInterfaceAddressWZDS);
        }

        // 判断api level是否满足要求
        if (Build.VERSION.SDK_INT < 17) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("当前系统不支持网上申报要求最低版本");
            builder.setTitle("兼容性提示");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create().show();
        } else {
            // The Handler is created on the UI thread, so the delayed Runnable also runs there and
            // can start activities directly.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WSSBDefaultConfigs.settingOpen) {

                        Intent intent = new Intent(getActivity(), SettingActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getActivity(), WSSBMainActivity2.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 2000);
        }
    }
}
