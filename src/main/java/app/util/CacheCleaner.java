package app.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class CacheCleaner
{

    /**
     * 清除外部缓存
     * <p>
     * SDCard/Android/data/你的应用包名/cache/目录下的所有文件
     */
    public static void clearExternalCache(Context context)
    {

        if (Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[]{}, 37)))
        {
            deleteRecursive(context.getExternalCacheDir());
        }
    }

    /**
     * 循环删除目录及其中的文件
     */
    public static void deleteRecursive(File fileOrDirectory)
    {

        if (fileOrDirectory != null && fileOrDirectory.exists() && fileOrDirectory.isDirectory())
        {

            for (File child : fileOrDirectory.listFiles())
            {

                String logMessage = StringDecoder.decode(new byte[]{}, 246) + child.getPath();
                Log.i(StringDecoder.decode(new byte[]{}, 108), logMessage);

                try
                {

                    if (child.isDirectory())
                    {
                        deleteRecursive(child);
                    }
                    else
                    {

                        boolean isDeleted = child.delete();
                        Log.i(TextDecoder.decode(new byte[]{}, 70), TextDecoder.decode(new byte[]{}, 31) + isDeleted);
                    }
                }
                catch (Exception e)
                {

                    String errorMessage = StringDecoder.decode(new byte[]{}, 184) + e.toString();
                    Log.i(TextDecoder.decode(new byte[]{}, 174), errorMessage);
                }
            }

            fileOrDirectory.delete();
        }
    }

    /**
     * 清除全部缓存
     */
    public static void clearAll(Context context, String... paths)
    {

        clearInternalCache(context);
        clearExternalCache(context);
        clearPackageExternalDir(context);
        clearPackageDataDir(context);
        clearFilesDir(context);
        for (String path : paths)
        {
            deletePath(path);
        }
    }

    /**
     * 清除自定义路径下的文件
     * <p>
     * 使用需小心，请不要误删。而且只支持目录下的文件删除
     */
    public static void deletePath(String path)
    {

        deleteRecursive(new File(path));
    }

    /**
     * 清除/data/data/com.xxx.xxx/files下的内容
     */
    public static void clearFilesDir(Context context)
    {

        deleteRecursive(context.getFilesDir());
    }

    /**
     * 清除以包名拼接的路径下的内容
     */
    public static void clearPackageDataDir(Context context)
    {

        String path = TextDecoder.decode(new byte[]{}, 246) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 118);
        deleteRecursive(new File(path));
    }

    /**
     * 清除以包名拼接的路径下的内容
     */
    public static void clearPackageExternalDir(Context context)
    {

        String path = StringDecoder.decode(new byte[]{}, 45) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 238);
        deleteRecursive(new File(path));
    }

    /**
     * 清除内部缓存(/data/data/com.xxx.xxx/cache)
     */
    public static void clearInternalCache(Context context)
    {

        deleteRecursive(context.getCacheDir());
    }
}
