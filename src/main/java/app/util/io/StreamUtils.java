/*
 * Reads a whole InputStream into memory and closes resources without letting a close failure
 * propagate. readBytes copies in 8192-byte chunks into a growing buffer, returns null after
 * logging on any exception, and in its finally block closes both the input and the buffer through
 * closeQuietly.
 */
package app.util.io;

import app.runtime.Logger2;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {
    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        byte[] data = new byte[8192];

        try {
            int nRead;

            // The loop ends when read returns -1 at end of stream, and also if it returns 0.
            while ((nRead = inputStream.read(data, 0, data.length)) > 0) {
                buffer.write(data, 0, nRead);
            }
            return buffer.toByteArray();

        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[]{}, 224);
            String message = StringDecoder.decode(new byte[]{}, 78);
            Logger2.logErrorWithThrowable(tag, message, e);
            return null;

        } finally {
            // Runs on both the success and the failure path, so the caller's stream is always
            // closed by this method.
            closeQuietly(inputStream);
            closeQuietly(buffer);
        }
    }

    /**
     * A null argument is ignored, and an exception from close is logged instead of thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                String tag = StringDecoder.decode(new byte[]{}, 159);
                String message = SecondaryStringDecoder.decode(new byte[]{}, 110);
                Logger2.logErrorWithThrowable(tag, message, e);
            }
        }
    }
}
