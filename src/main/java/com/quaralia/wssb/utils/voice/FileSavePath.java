/*
 * Builds folder paths on external storage: the app folder is named by the default app id, and the
 * temp folder sits inside it; both end with a slash.
 */
package com.quaralia.wssb.utils.voice;

import android.os.Environment;

import com.quaralia.wssb.constants.WSSBDefaultConfigs;

/**
 * 文件保存路径
 */
public class FileSavePath {

    /**
     * 应用文件夹（页面可读写的文件都在其中）
     */
    public static String getAppFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + WSSBDefaultConfigs.defaultAppGuid + "/";
    }

    /**
     * 临时文件夹（录音默认位置）
     */
    public static String getTempFolder() {
        return getAppFolder() + "temp/";
    }
}
