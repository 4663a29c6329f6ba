/*
 * Checks that ChannelCommentUtil.writeChannel throws on a small zip without changing a single byte
 * of it, and that ApkDigester returns null for a file that does not exist.
 */
package com.xiaomi.gamecenter.channel.stats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChannelCommentUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipStaysUntouchedWhenTheChannelKeyIsHidden() throws Exception {
        // A minimal zip with one entry; its bytes are saved so they can be compared after the
        // failed write.
        File zip = tmp.newFile("game.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        byte[] before = Files.readAllBytes(zip.toPath());
        // the AES key is a hidden string: its token is no hex, so the channel can't be encrypted
        try {
            ChannelCommentUtil.writeChannel(zip, "channel-7");
            fail("written without a key");
        } catch (Exception expected) {
        }
        // A byte-for-byte match shows the failure came before anything was written.
        assertArrayEquals(before, Files.readAllBytes(zip.toPath()));
        // The path lies in the temporary folder but was never created.
        assertNull(ApkDigester.computeDigest(new File(tmp.getRoot(), "missing.apk").getPath(), "SHA-256"));
    }
}
