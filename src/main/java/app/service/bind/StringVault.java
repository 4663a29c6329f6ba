/*
 * Writes and reads one string in a PrefsStore, passing an empty default on read.
 */
package app.service.bind;

import app.runtime.PrefsStore;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class StringVault {

    public static PrefsStore prefs = new PrefsStore(StringDecoder2.decode(new byte[]{}, 10));

    public static void write(String val) {
        prefs.putString(StringDecoder2.decode(new byte[]{}, 241), val);
    }

    public static String read() {
        return prefs.getString(StringDecoder.decode(new byte[]{}, 68), "");
    }
}
