package app.util;

import app.runtime.Logger2;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class AssetLoader
{
    public static int loadMode = 0;

    public static boolean initialized = false;

    static
    {
        ByteBuffer.allocate(8);
    }

    public static List<String> listAssetContents(Context context, String path)
    {
        List<String> list = new ArrayList<>();
        try
        {
            String[] assetNames = context.getAssets().list(path);
            if (assetNames != null && assetNames.length > 0)
            {
                for (final String assetName : assetNames)
                {
                    final String assetText = AssetUtils.readAssetFile(path + File.separator + assetName, context);
                    if (!TextUtils.isEmpty(assetText))
                    {
                        list.add(assetText);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        String message = StringDecoder.decode(new byte[]{}, 178) + path + TextDecoder.decode(new byte[]{}, 212) + list;
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 120), message);
        return list;
    }

    public static byte[] toKeyBytes(String key)
    {
        try
        {
            byte[] sourceKey = key.getBytes();
            byte[] targetKey = new byte[16];

            // 不足16位的部分补 '0'
            for (int i = 0; i < 16; i++)
            {
                if (sourceKey.length > i)
                {
                    targetKey[i] = sourceKey[i];
                }
                else
                {
                    targetKey[i] = (byte) 48;
                }
            }
            return targetKey;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密字节流的算法
     */
    public static byte[] decryptBytes(byte[] data, String key)
    {

        if (data != null)
        {
            byte[] decrypted = decryptAes(data, key);
            if (decrypted != null)
            {
                new String(decrypted);
            }
            return decrypted;
        }
        return data;
    }

    public static List<String> loadAssetConfigs(Context context, String path)
    {
        String configName = getConfigFileName(context);

        String message = StringDecoder.decode(new byte[]{}, 100) + loadMode + TextDecoder.decode(new byte[]{}, 53) + configName + StringDecoder.decode(new byte[]{}, 52) + path;
        Logger2.logWarning(TextDecoder.decode(new byte[]{}, 226), message);

        if (loadMode == 0)
        {
            try
            {
                // 判断assets中是否存在该配置文件
                context.getAssets().open(configName);
                loadMode = 2;
            }

            catch (Exception e)
            {
                String aliasMessage = TextDecoder.decode(new byte[]{}, 194) + ConfigCache.getInstance(context).resolveAlias(path);
                Logger2.logWarning(TextDecoder.decode(new byte[]{}, 161), aliasMessage);

                if (!TextUtils.equals(path, ConfigCache.getInstance(context).resolveAlias(path)))
                {
                    loadMode = 1;

                }
                else
                {
                    // 配置文件存放在assets目录下的
                    loadMode = 3;
                }
            }
        }
        // 从解出的配置文件中读取
        if (loadMode == 2)
        {
            return readZipEntries(context, path + File.separator);

        }
        else if (loadMode == 1)
        {
            return listAssetContents(context, ConfigCache.getInstance(context).resolveAlias(path));
        }
        // 配置文件放置在assets
        else if (loadMode == 3)
        {
            return listAssetContents(context, path);

        }
       else
        {
            return null;
        }

    }

    public static List<String> readZipEntries(Context context, String path)
    {
        String config = getConfigFileName(context);
        String concat = context.getFilesDir().getAbsolutePath() + config;

        Logger2.logWarning(TextDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 198) + config + TextDecoder.decode(new byte[]{}, 77) + concat);

        List<String> list = new ArrayList<>();

        try
        {
            ZipFile entries = new ZipFile(concat);
            Enumeration<? extends ZipEntry> entryEnumeration = entries.entries();
            while (entryEnumeration.hasMoreElements())
            {
                ZipEntry zipEntry = entryEnumeration.nextElement();
                if (!zipEntry.isDirectory() && zipEntry.getName().contains(path))
                {
                    Scanner scanner = new Scanner(entries.getInputStream(zipEntry));
                    StringBuilder stringBuilder = new StringBuilder();
                    while (scanner.hasNextLine())
                    {
                        stringBuilder.append(scanner.nextLine());
                    }
                    scanner.close();
                    if (!TextUtils.isEmpty(stringBuilder.toString()))
                    {
                        list.add(stringBuilder.toString());
                    }
                }
            }
            entries.close();
            Logger2.logWarning(TextDecoder.decode(new byte[]{}, 219), TextDecoder.decode(new byte[]{}, 6) + list);
            return list;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    //assets下的配置文件读取的逻辑
    public synchronized static String readConfigText(Context context, String configPath)
    {
        String configPathLocal = configPath;

        String configName = getConfigFileName(context);

        if (TextUtils.isEmpty(configName))
        {
            Logger2.logWarning(TextDecoder.decode(new byte[]{}, 236), TextDecoder.decode(new byte[]{}, 125));
        }


        String s = configPath.replaceAll(StringDecoder.decode(new byte[]{}, 253), TextDecoder.decode(new byte[]{}, 215));
        String logMessage = StringDecoder.decode(new byte[]{}, 146) + configPath
                                            + TextDecoder.decode(new byte[]{}, 240) + s;

        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 165), logMessage);

        if (!initialized)
        {
            extractEncryptedAsset(context);
        }


        StringBuilder content = new StringBuilder();
        try
        {
            //文件名
            String concat = context.getFilesDir().getAbsolutePath() + configName;

            ZipFile zipFile = new ZipFile(concat);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry zipEntry = entries.nextElement();
                if (zipEntry.getName().equals(configPathLocal) || zipEntry.getName().equals(s))
                {
                    configPathLocal = zipEntry.getName();
                    Scanner scanner = new Scanner(zipFile.getInputStream(zipEntry));
                    while (scanner.hasNextLine())
                    {
                        content.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }
            zipFile.close();
            if (!TextUtils.isEmpty(content.toString()))
            {
                return content.toString();
            }

            //本地assets中解析文件进行
            AssetManager assets = context.getAssets();
            StringBuilder sb = new StringBuilder();
            String data = "";
            try
            {
                BufferedReader in = new BufferedReader(new InputStreamReader(assets.open(configPathLocal)));
                while (in.ready())
                {
                    sb.append(in.readLine());
                }
                data = sb.toString();
                in.close();
            }
            catch (IOException ignored)
            {
            }

            return data;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // 配置文件放置在assets下的
        AssetManager assets = context.getAssets();
        StringBuilder sb = new StringBuilder();
        String data = "";
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(assets.open(configPathLocal)));
            while (in.ready())
            {
                sb.append(in.readLine());
            }
            data = sb.toString();
            in.close();
        }
        catch (IOException ignored)
        {
        }

        return data;
    }


    public static byte[] extractEncryptedAsset(Context context)
    {
        String assetName = getConfigFileName(context);
        if (TextUtils.isEmpty(assetName))
        {
            Logger2.logWarning(TextDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 155));
        }
        try
        {
            InputStream inputStream = context.getAssets().open(assetName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            byte[] decrypted = decryptBytes(buffer, TextDecoder.decode(new byte[]{}, 151));

            // 末尾4个字节为大端序的长度
            byte[] lengthBytes = new byte[4];
            for (int i = 0; i < lengthBytes.length; i++)
            {
                lengthBytes[i] = decrypted[decrypted.length - 4 + i];
            }
            int length = readBigEndianInt(lengthBytes);
            byte[] payload = new byte[(decrypted.length - 4) - length];
            for (int i = 0; i < payload.length; i++)
            {
                payload[i] = decrypted[i];
            }
            String targetPath = context.getFilesDir().getAbsolutePath() + assetName;
            File targetFile = new File(targetPath);
            if (!targetFile.exists())
                targetFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(targetPath, false);

            fos.write(payload, 0, payload.length);
            fos.flush();
            fos.close();
            return decrypted;
        }
        catch (Exception ignored)
        {
        }

        return null;
    }

    /**
     * 解密算法
     */
    public static byte[] decryptAes(byte[] data, String key)
    {
        try
        {
            byte[] keyBytes = toKeyBytes(key);

            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, 7));

            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 107));

            IvParameterSpec iv = new IvParameterSpec(keyBytes);

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);

            return cipher.doFinal(data);

        }
        catch (Throwable t)
        {
            t.printStackTrace();
            return null;
        }
    }

    public static int readBigEndianInt(byte[] bytes)
    {
        int ret = 0;
        for (int i = 0; i < 4; i++)
        {
            ret += (bytes[i] & 0XFF) << ((3 - i) * 8);
        }
        return ret;
    }

    public static String getConfigFileName(Context context)
    {
        String primaryId = UrlParts.getPrimaryId(context);
        String tags11 = primaryId.substring(0, 1);
        String suffix = primaryId.substring(primaryId.length() - 3, primaryId.length());
        int str1 = Integer.valueOf(tags11);
        int str2 = Integer.valueOf(suffix);
        int tagSumSub = 0;
        while (tagSumSub < suffix.length())
        {
            str1 = str1 + Integer.valueOf(suffix.substring(tagSumSub, tagSumSub + 1));
            tagSumSub++;
        }
        if (str1 < 5)
        {
            str1 = 5;
        }
        else if (str1 > 32)
        {
            str1 = 32;
        }
        String hashString = HashUtils.hashString(primaryId);
        return hashString.substring(0, str1);
    }
}
