package com.quaralia.wssb.utils.voice;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    public static void deleteFile(File file) {
        file.delete();
    }

    public static void foldCreate(String folderPath) {
        new File(folderPath).mkdirs();
    }
}
