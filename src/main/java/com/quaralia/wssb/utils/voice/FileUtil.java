/*
 * Small file helpers; isInFolder decides containment after resolving paths.
 */
package com.quaralia.wssb.utils.voice;

import java.io.File;
import java.io.IOException;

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

    /**
     * 文件是否在文件夹中（解析 .. 和链接之后）
     */
    public static boolean isInFolder(File file, String folderPath) {
        try {
            // The trailing separator keeps "/x/temp2" from counting as inside "/x/temp", and a
            // folder is not inside itself. A path that cannot be resolved counts as outside.
            return file.getCanonicalPath().startsWith(new File(folderPath).getCanonicalPath() + File.separator);
        }
        catch (IOException e) {
            return false;
        }
    }
}
