/*
 * Lets the four server addresses be edited before the main screen opens. onCreate fills each field
 * with the value stored under its WSSB_ key, falling back to a built-in address when that value
 * equals the empty string. The button writes all four fields back under the same keys, without
 * checking them, and then replaces this screen with WSSBMainActivity2.
 */
package com.quaralia.wssb.actys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.core.c.a.a;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class SettingActivity extends MOABaseActivity {

    @InjectView(R.id.platform)
    EditText platform;
    @InjectView(R.id.Interface)
    EditText Interface;
    @InjectView(R.id.h5address)
    EditText h5address;
    @InjectView(R.id.Interface_wzds)
    EditText InterfaceWzds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting);
        getNbBar().setNBTitle("设置页面");
        // The four blocks follow the same rule: an empty stored value shows the default address,
        // and any other value is shown as stored.
        if (a.b("WSSB_PlatformAddress").equals("")) {
            platform.setText("http://203.0.113.81:9091/EpointMobilePlatform6");
        } else {
            platform.setText(a.b("WSSB_PlatformAddress"));
        }
        if (a.b("WSSB_InterfaceAddress").equals("")) {
            Interface.setText("http://203.0.113.80:8088/zwdt/rest/");
        } else {
            Interface.setText(a.b("WSSB_InterfaceAddress"));
        }
        if (a.b("WSSB_H5Address").equals("")) {
            h5address.setText("http://203.0.113.81:9091/project.dcloud.zwfw.standard/html/");
        } else {
            h5address.setText(a.b("WSSB_H5Address"));
        }

        if (a.b("WSSB_InterfaceWZDSAddress").equals("")) {
            InterfaceWzds.setText("http://203.0.113.80:9090/wzds/rest/");
        } else {
            InterfaceWzds.setText(a.b("WSSB_InterfaceWZDSAddress"));
        }
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        a.a("WSSB_PlatformAddress", platform.getText().toString());
        a.a("WSSB_InterfaceAddress", Interface.getText().toString());
        a.a("WSSB_H5Address", h5address.getText().toString());
        a.a("WSSB_InterfaceWZDSAddress", InterfaceWzds.getText().toString());
        // finish removes this form from the back stack, so Back from the main screen does not
        // return to it.
        startActivity(new Intent(this, WSSBMainActivity2.class));
        finish();
    }
}
