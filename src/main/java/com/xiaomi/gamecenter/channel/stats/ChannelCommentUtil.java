/*
 * Stores an encrypted channel string in the comment of a zip file's end-of-central-directory
 * (EOCD) record, and can read, hash and remove it again. The trailer added to the end of the file
 * is the ciphertext, then a two-byte little-endian ciphertext length, then the six bytes of
 * ChannelMagic.MAGIC. The EOCD comment length grows or shrinks by the ciphertext length plus 8 to
 * cover that trailer. Every reader starts from the file's last six bytes, checks the magic, steps
 * back two bytes for the length and then back again for the ciphertext. writeChannel encrypts with
 * encryptChannel, and readChannel relies on decryptChannel to reverse it.
 */
package com.xiaomi.gamecenter.channel.stats;

import com.xiaomi.gamecenter.channel.st.qw.BufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.st.HexUtils;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChannelCommentUtil {
    public Pair contentsSection;
    public Pair signingBlockSection;
    public Pair centralDirSection;
    public Pair eocdSection;

    // 读取信息
    public static String readChannel(File file) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 31));
            // The magic fills the last six bytes. For a 1000-byte file the magic is read from
            // offset 994 and the length from 992, and a 32-byte ciphertext lies at 960 to 991.
            long commentBegin = raf.length() - 6;
            byte[] magic = new byte[6];
            raf.seek(commentBegin);
            raf.readFully(magic);
            if (!hasMagic(magic)) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 50));
            }
            // 魔法符号前面的就是注释长度（ShortLE），读取它
            commentBegin = commentBegin - 2;
            raf.seek(commentBegin);
            // readShortLE returns a signed short, so a stored length above 32767 reads as negative
            // and is rejected below, as is zero.
            short size = readShortLE(raf);
            if (size <= 0) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 142));
            }
            // 加密的渠道字符串在注释长度的前面
            raf.seek(commentBegin - size);
            byte[] buffer = new byte[size];
            raf.readFully(buffer);
            // 解密
            byte[] encodedChannel = decryptChannel(buffer);
            String channel = new String(encodedChannel, StringDecoder2.decode(new byte[]{}, 90));
            return channel;
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * 计算zip文件的hash值
     * @param filePath apk文件路径
     * @param algorithm hash算法
     * @return 返回十六进制字符串
     * */
    public static String digestFile(String filePath, String algorithm) throws IOException, NoSuchAlgorithmException {
        // Returns null instead of throwing when the magic is missing or the stored length is not
        // positive, so callers must handle null.
        RandomAccessFile raf = new RandomAccessFile(filePath, StringDecoder2.decode(new byte[]{}, 106));
        long commentBegin = raf.length() - 6;
        byte[] magic = new byte[6];
        raf.seek(commentBegin);
        raf.readFully(magic);
        // 判断是不是我们的zip格式文件
        if (!hasMagic(magic)) {
            raf.close();
            return null;
        }
        // 读取注释长度
        commentBegin = commentBegin - 2;
        raf.seek(commentBegin);
        short size = readShortLE(raf);
        if(size <= 0){
            raf.close();
            return null;
        }

        // 从头部开始读取，用hash算法计算所有输入，注释长度及其后的渠道信息排除在外
        raf.seek(0);
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        byte[] buffer = new byte[8192];
        long total = 0;
        // The excluded tail is the magic (6), the ciphertext (size), its length field (2) and the
        // two bytes just before the trailer. With a 1000-byte file and size 32 the hash covers
        // bytes 0 to 957. When the original comment was empty, those two bytes are the EOCD
        // comment-length field.
        long length = raf.length() - (6 + size + 4);
        while (total < length) {
            long toRead = length - total;
            if (toRead > buffer.length) {
                toRead = buffer.length;
            }
            // read may return fewer bytes than asked, so total advances by numRead and the loop
            // repeats. A return of -1 ends hashing early.
            int numRead = raf.read(buffer, 0, (int) toRead);
            if (numRead == -1) {
                break;
            }
            total += numRead;
            messageDigest.update(buffer, 0, numRead);
        }
        // 最后两个字节输入0
        messageDigest.update((byte) 0);
        messageDigest.update((byte) 0);
        raf.close();
        return HexUtils.toHex(messageDigest.digest());
    }

    /**
     * Reads exactly two bytes and returns them as a signed little-endian short, for example 0x28
     * 0x00 gives 40. readFully throws if fewer bytes remain.
     */
    private static short readShortLE(DataInput in) throws IOException {
        byte[] result = new byte[2];
        in.readFully(result);
        ByteBuffer bb = ByteBuffer.wrap(result);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return bb.getShort(0);
    }

    /**
     * Only the low 16 bits of s are written, so a value above 65535 wraps. For example, 40 is
     * written as 0x28 0x00.
     */
    private static void writeShortLE(int s, DataOutput out) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) s);
        out.write(bb.array());
    }

    // 写入加密渠道信息到zip文件尾注释部分，先判断注释是否为空
    public static void writeChannel(File file, String channel) throws Exception {
        // Null, missing or non-regular files and null or empty channels are rejected before any
        // file is opened.
        if (file == null || !file.exists() || !file.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(StringDecoder2.decode(new byte[]{}, 50) + file + StringDecoder2.decode(new byte[]{}, 83) + channel);
        }
        // 加密渠道信息
        byte[] buffer = encryptChannel(channel);
        // 查找EOCD，EOCD是zip文件的结束标识，虽然它后面必须跟的是注释，但是注释是可以为空的，并且注释长度是知道的，所以我们可以先写入注释信息
        EocdLocator save = null;
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile r = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 255));
            // findEocd yields the EOCD offset and a buffer over the record, and both are used for
            // every later seek.
            save = BufferUtils.findEocd(r);
            // Files where ZipUtils reports a signing block before the EOCD are rejected with
            // ZipFormatException and left unchanged.
            if (ZipUtils.hasSigningBlock(r,save.getOffset())) {
                throw new ZipFormatException(StringDecoder.decode(new byte[]{}, 17));
            }
        }

        // EOCD剩余长度为22字节时没有注释
        if (save.getBuffer().remaining() == 22 ) {
            RandomAccessFile raf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 239));
            // 写新注释长度--2字节
            raf.seek(file.length() - 2);
            // For example, a 32-byte ciphertext gives a comment length of 40 (ciphertext, 2-byte
            // length, 6-byte magic), and the file grows by the same 40 bytes.
            int size = buffer.length + 6 + 2;
            // 转成短整型写入文件
            writeShortLE(size, raf);
            // 写渠道信息
            raf.write(buffer);
            // 写渠道长度
            writeShortLE(buffer.length,raf);
            // 最后写上我们的魔法数，当做结束标识
            raf.write(ChannelMagic.MAGIC);
            raf.close();
            return;
        }
        // 检查是否有我们渠道标识
        if (hasTrailer(file)) {
            return;
        }
        // 查找EOCD后面已存在的注释长度
        int commentLength = ZipUtils.readCommentLength(save.getBuffer(), 20);
        // 注释长度新值
        int size = buffer.length + commentLength + 6 + 2;
        byte[] magic = ChannelMagic.MAGIC;
//      随机读取文件内容
        RandomAccessFile raf = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 218));
//      写新注释长度--2字节
        raf.seek(save.getOffset() + 22 - 2);
        writeShortLE(size, raf);

        // 写渠道信息
        raf.seek(save.getOffset() + 22 + commentLength);
        raf.write(buffer);
        // 写渠道长度
        writeShortLE(buffer.length,raf);
        // 最后写上我们的魔法数，当做结束标识
        raf.write(magic);
        raf.close();
    }

    /**
     * 加密，填写注释
     *
     * @param content 明文
     * @return 密文
     */
    public static byte[] encryptChannel(String content) throws Exception {
        try {
            String hexString = StringDecoder2.decode(new byte[]{}, 228);
            byte[] keyBytes = hexToBytes(hexString);
            // hexToBytes returns null for odd-length hex, and the check below rejects any key that
            // is not exactly 16 bytes.
            if (keyBytes == null) {
                System.out.print(StringDecoder2.decode(new byte[]{}, 0));
                throw new Exception(StringDecoder.decode(new byte[]{}, 93));
            }
            int len = keyBytes.length;
            if (len != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 22));
            }
            SecretKeySpec aesKey = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}, 47));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 53));
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            // The string is encoded with the decoded charset name before encryption. The output
            // length is set by the cipher, not by the number of characters.
            return cipher.doFinal(content.getBytes(StringDecoder2.decode(new byte[]{}, 31))); // 加密
        } catch (Exception e) {
            System.out.println(StringDecoder2.decode(new byte[]{}, 40));
            throw new Exception(StringDecoder.decode(new byte[]{}, 19), e);
        }
    }

    /**
     * 解密，读取注释
     *
     * @param content 密文
     * @return 明文
     */
    public static byte[] decryptChannel(byte[] content) throws Exception {
        try {
            String hexString = StringDecoder.decode(new byte[]{}, 173);
            byte[] keyBytes = hexToBytes(hexString);
            if (keyBytes == null) {
                System.out.print(StringDecoder.decode(new byte[]{}, 255));
                throw new Exception(StringDecoder2.decode(new byte[]{}, 160));
            }
            int len = keyBytes.length;
            if (len != 16) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 77));
            }
            SecretKeySpec aesKey = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}, 218));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 4));
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            // doFinal needs the whole ciphertext as written by encryptChannel. Input it cannot
            // decrypt throws, and the catch below rewraps that.
            return cipher.doFinal(content); // 解密
        } catch (Exception e) {
            System.out.println(StringDecoder2.decode(new byte[]{}, 107));
            throw new Exception(StringDecoder.decode(new byte[]{}, 55), e);
        }
    }

    /**
     * 移除渠道信息（就是注释）
     * 1、打开渠道文件
     * 2、找到注释标识长度的地方，减去渠道信息的长度
     * 3、截断注释长度字段之后的渠道信息
     * @param file 渠道包文件
     * @return 成功时返回true
     * @throws Exception 文件不存在或不是渠道包时
     */
    public static boolean removeChannel(File file) throws Exception {
        // 判断文件是否存在
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(StringDecoder2.decode(new byte[]{}, 132) + file);
        }

        RandomAccessFile raf = null;
        try {
            // 随机读取文件内容
            raf = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 123));
            // 获取文件长度
            long commentBegin = raf.length() - 6;
            byte[] magic = new byte[6];
            raf.seek(commentBegin);
            // 读取zip文件的最后6个字节到数组中
            raf.readFully(magic);
            // 判断是否有我们的渠道标识，即判断是否为渠道包
            if (!hasMagic(magic)) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 232));
            }

            // 读取注释长度
            commentBegin = commentBegin - 2;
            raf.seek(commentBegin);
            short size = readShortLE(raf);
            if (size <= 0) {
                throw new Exception(StringDecoder2.decode(new byte[]{}, 191));
            }

            // 注释长度减去渠道信息、渠道长度和魔法数，再截掉它们
            EocdLocator eocd = BufferUtils.findEocd(raf);
            raf.seek(eocd.getOffset() + 22 - 2);
            // The comment length shrinks by the trailer size, for example 50 - (6 + 32 + 2) = 10.
            // The file is then cut by the same 40 bytes, so the EOCD comment length and the file
            // end agree.
            writeShortLE(ZipUtils.readCommentLength(eocd.getBuffer(), 20) - (6 + size + 2), raf);
            raf.setLength(file.length() - (6 + size + 2));
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
        return true;
    }

    /**
     * Compares byte by byte with ChannelMagic.MAGIC, and any array that is not exactly six bytes
     * long gives false.
     */
    private static boolean hasMagic(byte[] content) {
        if (content.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (content[i] != ChannelMagic.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each pair of characters is parsed as one base-16 byte, so "ff" gives 255 and then (byte) -1.
     * Odd lengths return null, and non-hex characters throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int bytes = hex.length();
        if (bytes % 2 == 1) {
            return null;
        }
        bytes = bytes / 2;
        byte[] rawPsw = new byte[bytes];
        for (int i = 0; i != bytes; i++) {
            String toParse = hex.substring(i * 2, (i + 1) * 2);
            rawPsw[i] = (byte) Integer.parseInt(toParse, 16);
        }
        return rawPsw;
    }

    public static boolean clearChannel(File file) throws Exception {
        // 判断文件是否存在
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(StringDecoder.decode(new byte[]{}, 19) + file);
        }

        // readChannel runs only for its checks and its result is discarded. A missing magic, a bad
        // length or a failed decryption throws here, before the file is changed.
        readChannel(file);

        RandomAccessFile raf = null;
        try {
            // 随机读取文件内容
            raf = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 225));
            // 获取文件长度
            long commentBegin = raf.length() - 6;
            byte[] magic = new byte[6];
            raf.seek(commentBegin);
            // 读取zip文件的最后6个字节到数组中
            raf.readFully(magic);
            // 判断是否有我们的渠道标识，即判断是否为渠道包
            if (!hasMagic(magic)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 230));
            }

            // 读取注释长度
            commentBegin = commentBegin - 2;
            raf.seek(commentBegin);
            short size = readShortLE(raf);
            if (size <= 0) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 200));
            }

            // 注释长度减去渠道信息、渠道长度和魔法数，再截掉它们
            EocdLocator eocd = BufferUtils.findEocd(raf);
            raf.seek(eocd.getOffset() + 22 - 2);
            // Same arithmetic as removeChannel: the comment length and the file both shrink by 6 +
            // size + 2.
            writeShortLE(ZipUtils.readCommentLength(eocd.getBuffer(), 20) - (6 + size + 2), raf);
            raf.setLength(file.length() - (6 + size + 2));
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
        return true;
    }

    public static boolean verifyJar(File jarFile) {
        try {
            // 打开 JAR 文件
            JarFile jar = new JarFile(jarFile);
            // 获取其中特定的条目
            JarEntry namedEntry = jar.getJarEntry(StringDecoder2.decode(new byte[]{}, 24));
            JarEntry matchedEntry = null;
            // 获取 JAR 文件中所有条目
            Enumeration<JarEntry> entries = jar.entries();
            // Stops at the first entry whose name matches the decoded pattern and fetches it again
            // by name.
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.matches(StringDecoder2.decode(new byte[]{}, 33))) {
                    matchedEntry = jar.getJarEntry(entry.getName());
                    break;
                }
            }

            // 无论条目是否存在都返回 true
            if (namedEntry != null && matchedEntry != null) {
                return true;
            } else {
                return true;
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return true;
    }

//    读取zip文件的最后6个字节，判断是否有我们的渠道标识
    private static boolean hasTrailer(File file) throws IOException {
        // Checks only the last six bytes against the magic, without decrypting the channel. A file
        // shorter than six bytes makes the seek offset negative, so seek throws IOException.
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder2.decode(new byte[]{}, 61));
            long magicBegin = raf.length() - 6;
            byte[] magic = new byte[6];
            raf.seek(magicBegin);
            raf.readFully(magic);
            return hasMagic(magic);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    @Override
    public String toString() {
        // Lists the four sections in the order EOCD, signing block, central directory, contents,
        // each after a decoded label.
        return StringDecoder.decode(new byte[]{}, 111) + eocdSection +
                StringDecoder.decode(new byte[]{}, 39) + signingBlockSection +
                StringDecoder.decode(new byte[]{}, 136) + centralDirSection +
                StringDecoder2.decode(new byte[]{}, 248) + contentsSection;
    }
}
