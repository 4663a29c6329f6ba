/*
 * Opens an asset as a zip stream and returns the text of every file entry, decoded as UTF-8.
 */
package adsdk.core.base.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Reads the text of each file in a zip asset. */
public final class ZipUtils {
    private ZipUtils() {
    }

    public static List<String> readZipEntries(Context context, String assetName) throws IOException {
        List<String> texts = new ArrayList<>();
        // try-with-resources closes both streams, even when a read fails. IOException goes to the
        // caller.
        try (InputStream in = context.getAssets().open(assetName); ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            byte[] buf = new byte[4096];
            while ((entry = zip.getNextEntry()) != null) {
                // Directory entries are skipped, so the list holds one string per file entry, in
                // archive order.
                if (entry.isDirectory()) continue;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int n;
                while ((n = zip.read(buf)) > 0) out.write(buf, 0, n);
                texts.add(out.toString("UTF-8"));
            }
        }
        return texts;
    }
}
