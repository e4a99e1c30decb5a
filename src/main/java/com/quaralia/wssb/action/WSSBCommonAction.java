/*
 * Logs the user out by storing an empty login flag.
 */
package com.quaralia.wssb.action;

import com.quaralia.frame.core.c.a.a;

public class WSSBCommonAction {

    /**
     * 退出登录
     */
    public static void quitUser() {
        a.a("WSSB_IsLogin", "");
    }
}
