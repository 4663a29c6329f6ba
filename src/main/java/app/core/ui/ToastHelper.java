/*
 * Shows a short Android toast with the given message in the given context.
 */
package app.core.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    public static void show2(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
