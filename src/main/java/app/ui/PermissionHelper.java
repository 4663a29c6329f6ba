/*
 * Records permission as a boolean flag in private SharedPreferences, read through a weakly held
 * application context. requestPermission calls the callback at once when the flag is already set.
 * Otherwise it stores the callback on the shared instance and starts an agreement activity,
 * passing the request code, so that the activity can report the result later. A dp-to-pixel helper
 * is also kept here for layout code.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.obrovan.AgreementDialogActivity;

import java.lang.ref.WeakReference;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class PermissionHelper {
    /**
     * Created lazily by getInstance from the first context passed; contexts passed later are
     * ignored.
     */
    public static PermissionHelper instance;
    public WeakReference<Context> contextRef; // WeakReference的作用是，不管这个有没有到期，只要没有其他强引用就应该释放，不影响GC
    public PermissionCallback callback;

    public PermissionHelper(Context context) {
        // The application context is kept, so the helper never holds an Activity alive.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionCallback callback) {
        if (!getInstance(activity).isPermissionGranted()) {
            // Only one callback is held, so a new request replaces any pending one.
            getInstance(activity).callback = callback;
            Intent intent = new Intent(activity, AgreementDialogActivity.class);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 105), requestCode);
            activity.startActivity(intent);
        } else {
            callback.onGranted();
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isPermissionGranted() {
        if (contextRef.get() != null) {
            SharedPreferences sp = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 241), Context.MODE_PRIVATE);
            return sp.getBoolean(StringDecoder.decode(new byte[]{}, 180), false);
        }
        return false;
    }

    public void markPermissionGranted() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 192), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder2.decode(new byte[]{}, 65), true);
            editor.commit();
        }
    }

    public void clearPermissionFlag() {
        if (contextRef.get() != null) {
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(StringDecoder.decode(new byte[]{}, 18), Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder2.decode(new byte[]{}, 46), false);
            editor.commit();
        }
    }
}
