package app.runtime;

import android.content.Context;

import app.strings.StringDecoder2;

import java.io.File;

/**
 * 应用目录管理工具类
 **/
public final class AppDirectories {

    /** The app's cache folder, where downloaded ad APKs are kept. */
    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 获取 files 目录下的子目录（自动创建）
     *
     * @param subDirName 子目录名称
     * @return 子目录的绝对路径
     */
    public static String getFilesSubDir(Context context, String subDirName) {
        File dir = new File(context.getFilesDir(), subDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 获取外部 files 目录下的固定子目录（自动创建）
     *
     * @return 子目录的绝对路径
     */
    public static String getExternalFilesSubDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        String dirPath = externalFilesDir.getAbsolutePath() + File.separator + StringDecoder2.decode(new byte[]{}, 164);
        File dir = new File(dirPath);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }
}
