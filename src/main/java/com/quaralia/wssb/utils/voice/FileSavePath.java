package com.quaralia.wssb.utils.voice;

import android.os.Environment;

import com.quaralia.wssb.constants.WSSBDefaultConfigs;

/**
 * 文件保存路径
 */
public class FileSavePath {

    /**
     * 临时文件夹（录音默认位置）
     */
    public static String getTempFolder() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + WSSBDefaultConfigs.defaultAppGuid
                + "/temp/";
    }
}
