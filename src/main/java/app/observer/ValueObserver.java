/*
 * Content observer that, on each change, asks its OuidProvider to request and wait for the value
 * named by id and key, and logs an error when no provider is set.
 */
package app.observer;

import android.database.ContentObserver;
import android.util.Log;

import app.strings.StringDecoder;

public class ValueObserver extends ContentObserver {

    public OuidProvider callback;
    public int id;
    public String key;

    public ValueObserver(OuidProvider callback, int id, String key) {
        super(null);
        this.callback = callback;
        this.id = id;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        if(callback != null){
            callback.requestAndWait(id, key);
        }else{
            Log.e(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 95));
        }
    }
}
