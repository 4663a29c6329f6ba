/*
 * Keeps one shared SQLiteDatabase handle for game.db in the app's private storage, and opens it on
 * demand.
 */
package app.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Opens (creating when missing) the game's own database. */
public class DbHelper {
    public static SQLiteDatabase database;

    public static void openDatabase(Context context) {
        // Opens the database when there is no handle yet and also when the earlier handle was
        // closed, so callers can call openDatabase before each use.
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase("game.db", Context.MODE_PRIVATE, null);
        }
    }
}
