/*
 * Maps a mode to a content provider URI, queries it and returns one named column from the first
 * row, or null.
 */
package app.observer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class OuidQuery {

    public Context context;

    public OuidQuery(Context ctx) {
        this.context = ctx;
    }

    public String queryValue(int mode, String key) {
        String value = null;
        Uri uriToQuery = null;
        // Modes 1 and 2 append key to a base string; modes 0 and 4 use fixed URIs. Any other mode
        // leaves uriToQuery null.
        switch (mode) {
            case 1:
                uriToQuery = Uri.parse(StringDecoder.decode(new byte[]{}, 214) + key);
                break;

            case 2:
                uriToQuery = Uri.parse(StringDecoder.decode(new byte[]{}, 204) + key);
                break;

            case 0:
                uriToQuery = Uri.parse(StringDecoder2.decode(new byte[]{}, 115));
                break;

            case 4:
                uriToQuery = Uri.parse(StringDecoder.decode(new byte[]{}, 37));
                break;
        }

        Cursor cursor = context.getContentResolver().query(uriToQuery, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves value null.
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 187)));
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        } else {
            Log.d(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 191));
        }
        return value;
    }
}
