/*
 * Resolves the plugin's cache, storage and private directories and offers small file helpers for
 * copying, moving, reading, writing, sizing and deleting. Most directory getters take a child of
 * the internal cache dir, of the external-or-internal cache dir (through getSdkBaseDir), or of a
 * private getDir directory, and create it with mkdirs when it is absent. Cache lookups hash a URL
 * with HashUtils into a file key, find it in the storage or cache subdirectory and refresh its
 * modified time. The stream helpers close streams quietly, and moveFile falls back to
 * copyStreamToFile when a rename fails.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.constants.PluginConstants;
import com.qq.e.comm.plugin.environment.PluginEnvironment;
import com.qq.e.comm.util.GDTLogger;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheFileUtils {

    /**
     * Tag passed to PluginLogger by the cache lookup methods below.
     */
    public static final String logTag = StringDecoder.decode(new byte[]{}, 121);

    /**
     * Child of the internal cache dir of the environment's context; the mkdirs result is not
     * checked, so the File is returned whether or not creation succeeded.
     */
    public static File getAppCacheSubDir() {
        File baseDir = new File(PluginEnvironment.getInstance().getContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 64));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    /**
     * Parent of the resource, tmp, storage and cache subdirectories below; it sits on external
     * cache storage when that is available, else on internal cache.
     */
    public static File getSdkBaseDir() {
        File baseDir = new File(getExternalOrInternalCacheDir(),
                StringDecoder.decode(new byte[]{},65));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    /**
     * Appends the hash of the SDK config identifier; the separator is left out when the identifier
     * ends with a set suffix. Example: "a" with an identifier X lacking that suffix gives "a" +
     * separator + hash(X). An empty name or empty identifier returns the name unchanged, so null
     * stays null.
     */
    public static String appendConfigSuffix(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            String configUniqueIdentifier = PluginEnvironment.getInstance().getSdkConfig().getConfigUniqueIdentifier();
            if (!TextUtils.isEmpty(configUniqueIdentifier)) {
                boolean endWithExp = configUniqueIdentifier.endsWith(StringDecoder.decode(new byte[]{}, 124));
                fileName = fileName + (endWithExp ? "" : StringDecoder.decode(new byte[]{}, 3)) + HashUtils.hash(configUniqueIdentifier);
            }
        }
        return fileName;
    }

    /**
     * A null or non-directory argument deletes nothing, not even a plain file.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.isDirectory()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory, so the final
        // delete only works once the tree is emptied.
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            } else {
                child.delete();
            }
        }
        file.delete();
    }

    /**
     * A null stream is a no-op and any close exception is swallowed; copyStreamToFile relies on
     * this in its finally block.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Tries a cheap renameTo first; if that fails the bytes are copied, and on that path src is
     * left in place. Returns false if either file is null or src does not exist.
     */
    public static boolean moveFile(File src, File dst) {
        boolean move = false;
        if (src != null && dst != null && src.exists()) {
            move = src.renameTo(dst);
            if (!move) {
                try {
                    // A FileNotFoundException from opening src is an IOException, so it lands in
                    // the catch and move stays false.
                    move = copyStreamToFile(new FileInputStream(src), dst);
                } catch (IOException e) {
                }
            }
        }
        return move;
    }

	/**
	 * Overwrites the file using PluginConstants.CHARSET, the same charset readFileToString decodes
	 * with. Null or empty content returns false and leaves the file untouched.
	 */
	public static boolean writeStringToFile(File file, String content) {
        if (file != null && !TextUtils.isEmpty(content)) {
            try {
            	FileOutputStream fos = new FileOutputStream(file);
				fos.write(content.getBytes(PluginConstants.CHARSET));
                fos.flush();
                fos.close();
                return true;
            } catch (IOException ioe) {
            }
        }
        return false;
    }

    /**
     * Creates missing parent directories, then copies in 16 KiB chunks. Once past the null check,
     * both streams are closed on every path, including the mkdirs failure return, because that
     * return is inside the try.
     */
    public static boolean copyStreamToFile(InputStream in, File file) {
        if (in == null || file == null) {
            return false;
        }

        FileOutputStream out = null;
        try {
            final File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                //Make sure parent dir existed
                if (!parent.mkdirs()) {
                    return false;
                }
            }

            out = new FileOutputStream(file);
            byte[] buffer = new byte[16 * 1024];
            int count = -1;
            // read returns -1 at end of stream, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (Throwable t) {
            // Any Throwable, including an Error, is logged with the target path and reported as
            // false; bytes already written stay in the file.
            GDTLogger.d(String.format(StringDecoder2.decode(new byte[]{}, 9), file.getAbsolutePath()));
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }

        return true;
    }

	/**
	 * Sizes a single buffer from available() and decodes it with PluginConstants.CHARSET; a
	 * missing file or an IOException yields null.
	 */
	public static String readFileToString(File file) {
        if (file != null && file.exists()) {
            FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
                byte[] buf = new byte[fis.available()];
                fis.read(buf);
                String s = new String(buf, PluginConstants.CHARSET);
                return s;
            } catch (IOException ioe) {
            } finally {
                if(fis != null) {
                    try {
						fis.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return null;
    }

	/**
	 * Sums regular file lengths recursively. Example: a directory with a 10-byte file and a
	 * subdirectory holding a 5-byte file gives 15. Null or a plain file gives 0, not the file's
	 * own length.
	 */
	public static long calculateDirSize(File file) {
        long size = 0;
        if (file != null && file.isDirectory()) {
        	File[] children = file.listFiles();
            for (File child : children) {
            	size += child.isDirectory() ? calculateDirSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * getDir with mode 0 (Context.MODE_PRIVATE) already creates the directory; mkdirs here is a
     * no-op if it exists.
     */
    public static File getDataDir() {
        File baseDir = new File(PluginEnvironment.getInstance().getContext().getDir(StringDecoder2.decode(new byte[]{}, 119), 0).getAbsolutePath());
        baseDir.mkdirs();
        return baseDir;
    }

    /**
     * Unlike the getters that use PluginEnvironment, this one uses the caller's Context, through
     * its application context.
     */
    public static File getAppTempDir(Context context) {
    	File baseDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 253));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    public static File getAppCacheDir(Context context) {
    	File baseDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 64));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    /**
     * Builds a path only; nothing is created on disk.
     */
    public static File getKeyedDir(String key) {
        return new File(getPrivateFile(key).getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 150));
    }

    /**
     * Concatenates the root File's path string with the key; like getPrivateFile it creates
     * nothing.
     */
    public static File getBaseDirFile(String key) {
        return new File(getPrivateRootDir() + File.separator + key);
    }

    public static File getPrivateRootDir() {
        return new File(getPrivateDirectory().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 138));
    }

    public static File getPrivateFile(String key) {
        return new File(getPrivateDirectory().getAbsolutePath() + File.separator + key);
    }

    /**
     * 得到用于存放资源的目录
     *
     * @return 资源目录句柄
     */
    public static File getResourceDir() {
        // Created on demand under the SDK base directory, so it follows external or internal
        // storage with it.
        File cap = getSdkBaseDir();
        if (null == cap) {
            return null;
        }
        cap = new File(cap, StringDecoder.decode(new byte[]{}, 147));
        if (null != cap && !cap.exists()) {
            cap.mkdirs();
        }
        return cap;
    }

    /**
     * 得到临时目录
     *
     * @return 临时目录句柄
     */
    public static File getTmpDir() {
        File cap = getSdkBaseDir();
        if (null == cap) {
            return null;
        }
        cap = new File(cap, StringDecoder.decode(new byte[]{}, 129));
        if (null != cap && !cap.exists()) {
            cap.mkdirs();
        }
        return cap;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, which selects the
     * internal cache dir.
     */
    public static File getExternalOrInternalCacheDir() {
        File external = PluginEnvironment.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File internal = PluginEnvironment.getInstance().getContext().getApplicationContext().getCacheDir();
        return external == null ? internal : external;
    }

    /**
     * Same hash as getFileKey, so a URL maps to the same name in either place.
     */
    public static String getCacheKey(String url) {
        return HashUtils.hash(url);
    }

    /**
     * 获取存储目录
     */
    public static File getStorageDir() {
        File file = getSdkBaseDir();
        if (null == file) {
            return null;
        }
        file = new File(file, StringDecoder2.decode(new byte[]{}, 28));
        if (null != file && !file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getLogCacheDir() {
        File baseDir = new File(PluginEnvironment.getInstance().getContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 199));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    public static File getTempCacheDir() {
        File baseDir = new File(PluginEnvironment.getInstance().getContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 115));
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    /**
     * Unlike the sibling getters, this directory is not created.
     */
    public static File getAppCacheRoot() {
        File cacheRoot = new File(PluginEnvironment.getInstance().getContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 157));
        return cacheRoot;
    }
    /**
     * 获取已缓存好的文件。
     */
	public static File getCachedFile(String url) {
		// The argument is used directly as the file name under getCacheSubDir, not hashed. A File
		// is returned even when it does not exist, so callers must check exists(); only an
		// existing file has its modified time set to now. Exceptions are logged and give null.
		try {
			File cacheDir = getCacheSubDir();
			if (TextUtils.isEmpty(url) || cacheDir == null || !cacheDir.exists()) {
				return null;
			}
			File file = new File(cacheDir, url);
			if (file.exists()) {
				// 更新文件时间
				file.setLastModified(System.currentTimeMillis());
			}
			return file;
		} catch (Exception e) {
			PluginLogger.logException(logTag, StringDecoder2.decode(new byte[]{}, 224), e);
		}
		return null;
	}
    /**
     * Created on demand under the SDK base directory; getCachedFile looks files up here.
     */
    public static File getCacheSubDir() {
        File file = getSdkBaseDir();
        if (null == file) {
            return null;
        }
        file = new File(file, StringDecoder.decode(new byte[]{}, 235));
        if (null != file && !file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取有效的缓存文件，即同时存在头文件和缓存文件
     */
    public static File getValidCacheFile(String url) {
        // A data file counts only when its header (file key plus a suffix) also exists in the
        // storage dir. Header without data: the header is deleted. Data without header: null, and
        // the data file is left on disk.
        try {
            File storageDir = getStorageDir();
            if (null == storageDir) {
                return null;
            }
            String fileKey = getFileKey(url);
            if (TextUtils.isEmpty(fileKey)) {
                return null;
            }
            File cacheHeadFile = new File(storageDir, fileKey + StringDecoder.decode(new byte[]{}, 158));

            File cacheFile = new File(storageDir, fileKey);
            if (!cacheHeadFile.exists()) { //检查原文件是否存在
                return null;
            }
            if (!cacheFile.exists()) {
                cacheHeadFile.delete(); //清除原文件存在但是缓存文件不存在的情况下过期的头文件
                return null;
            }
            //更新文件时间
            cacheFile.setLastModified(System.currentTimeMillis());
            // Both files get the same refresh so they keep matching modified times.
            cacheHeadFile.setLastModified(System.currentTimeMillis());
            PluginLogger.logFormatted(logTag, StringDecoder.decode(new byte[]{}, 80), new Object[]{cacheFile.getName()});
            return cacheFile;
        } catch (Exception e) {
            PluginLogger.logException(logTag, StringDecoder.decode(new byte[]{}, 148), e);
        }
        return null;
    }

    /**
     * Builds the hashed path in the private cache dir; the file itself is not created. An empty
     * hash gives null.
     */
    public static File getFileForDownload(String key) {
        File dir = getPrivateCacheDir();
        if (dir != null) {
            String fileKey = getFileKey(key);
            if (!TextUtils.isEmpty(fileKey)) {
                return new File(dir, fileKey);
            }
        }
        return null;
    }

    public static String getFileKey(String url) {
        return HashUtils.hash(url);
    }

    /**
     * 获取私有存储目录
     *
     * @return 私有目录句柄
     */
    public static File getPrivateCacheDir() {
        // Child of the private directory, created when missing.
        File cap = new File(getPrivateDirectory(), StringDecoder2.decode(new byte[]{}, 100));
        if (null != cap && !cap.exists()) {
            cap.mkdirs();
        }
        return cap;
    }

    public static File getPrivateDirectory() {
        // Shared root of getPrivateFile, getPrivateRootDir and getPrivateCacheDir; Android creates
        // it if missing.
        return PluginEnvironment.getInstance().getContext().getDir(StringDecoder2.decode(new byte[]{}, 180), 0);
    }



}
