/*
 * Uncaught-exception handler that drops SQLite errors and rethrows every other throwable wrapped
 * in a RuntimeException.
 */
package app.webview.callback;

import android.database.sqlite.SQLiteException;

public class SqliteIgnoringExceptionHandler implements Thread.UncaughtExceptionHandler {


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable instanceof SQLiteException) {
            // SQLite errors are ignored
        } else {
            // The original throwable stays attached as the cause.
            throw new RuntimeException(throwable);
        }
    }
}
