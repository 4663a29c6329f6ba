/*
 * Tracks a usage amount against caps that depend on a cached level, keeps counters in
 * SharedPreferences, and shows a centered notice dialog when a requested amount is over the cap.
 * initPrefs must run first, because prefs stays null until then and addUsage,
 * resetMonthlyIfChanged, recordUsage and getStoredTotal all read it. checkLimit refreshes
 * dailyCount from the ServiceLocator's AuthProvider when one is present, loads level once, and
 * picks a rule by level range. recordUsage runs the month check, adds the amount only for code 0,
 * stores a timestamp and then takes the provider's count.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.remoteconfig.RemoteConfig;
import com.jh.jgds.mi.R;

import adsdk.bridge.core.AdManager;
import app.core.base.ads.settings.AdSettings;
import app.registry.ServiceLocator;
import app.registry.core.AuthProvider;
import app.runtime.Logger2;
import app.util.HandlerUtils;
import app.util.PrefsStore;
import gamesdk.core.base.app.runtime.AppRuntime;
import app.strings.EscapeDecoder;
import app.strings.StringDecoder;

import java.util.Calendar;

public class QuotaManager {
    /**
     * Null until initPrefs runs, so any method that touches it before then throws
     * NullPointerException.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not loaded yet. checkLimit parses it once from PrefsStore and then reuses it, and
     * Integer.parseInt throws if the stored text is not a number.
     */
    public int level = -1;
    /**
     * Comes from prefs in initPrefs, and is replaced by the provider's value whenever an
     * AuthProvider is registered.
     */
    public int dailyCount = 0;

    public int getDailyCount() {
        return dailyCount;
    }

    public final void showMessageDialog(final String text) {
        // The dialog is built inside the posted Runnable, so the call returns before anything is
        // shown.
        HandlerUtils.post2(new Runnable() {

            @Override
            public void run() {
                final Dialog dialog = new Dialog(AdManager.getInstance().getContext(),
                        R.style.mn_);
                dialog.setCancelable(true);
                // The back key closes the dialog, but taps outside it do not.
                dialog.setCanceledOnTouchOutside(false);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    // Clearing the window background leaves the inflated layout to supply the
                    // look.
                    dialogWindow.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = dialogWindow
                            .getAttributes();
                    if (lp != null) {
                        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    dialogWindow.setAttributes(lp);
                }
                LinearLayout mleft =
                        (LinearLayout) LayoutInflater.from(AdManager
                                .getInstance().getContext())
                                .inflate(R.layout.i80, null);
                TextView mContent = (TextView) mleft
                        .findViewById(R.id.tv_content);
                TextView mOK = (TextView) mleft.findViewById(R.id.tv_OK);
                final int screenWidth = AdManager.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
                // The content is four fifths of the screen width, so a 1080 px wide screen gives
                // 864 px.
                dialog.setContentView(
                        mleft,
                        new LinearLayout.LayoutParams(screenWidth * 4 / 5,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                mOK.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                mContent.setText(text);
                dialog.show();
            }
        });
    }

    // Returns true and shows a notice when the amount is not allowed for the current level.
    public boolean checkLimit(int mode) {
        // No check is made, and false is returned, only when the remote value is missing or
        // matches the decoded value and AdSettings also has limits disabled.
        String open = RemoteConfig.getValue(StringDecoder
                .decodeString(new byte[0], 57));
        if ((open == null || open.equalsIgnoreCase(EscapeDecoder
                .decodeEscape(new byte[0], 248)))
                && !AdSettings.getInstance().isLimitEnabled()) {
            return false;
        }
        // Any failure is swallowed, and dailyCount keeps its previous value.
        try {
            AuthProvider sh = ServiceLocator.storeHelper;
            if (sh != null) {
                dailyCount = sh.getUsage();
            }
        } catch (Throwable e) {
        }
        if (level == -1) {
            String key;
            String def;
            // Which key and default are used for the level depends on whether another PrefsStore
            // entry is empty.
            if (TextUtils.isEmpty(PrefsStore.getString(StringDecoder.decodeString(new byte[0], 117), ""))) {
                key = StringDecoder.decodeString(new byte[0], 5);
                def = StringDecoder.decodeString(new byte[0], 233);
            } else {
                key = StringDecoder.decodeString(new byte[0], 206);
                def = StringDecoder.decodeString(new byte[0], 184);
            }
            level = Integer.parseInt(PrefsStore.getString(key, def));
        }
        String totalMessage =
                EscapeDecoder.decodeEscape(new byte[0],
                        58) + dailyCount
                        + EscapeDecoder.decodeEscape(new byte[0], 47) + level;
        Logger2.logDebug(StringDecoder.decodeString(new byte[0], 53),
                totalMessage);
        String msg = "";
        // For a negative level or a level below 8, a notice is shown and true is returned whatever
        // the amount.
        if (level < 0) {
            msg =
                    EscapeDecoder.decodeEscape(new byte[0],
                            23);
        } else if (level < 8) {
            msg =
                    EscapeDecoder.decodeEscape(new byte[0],
                            63);
        } else if (level < 16) {
            // For levels 8 to 15, one amount over 5000 or a total over 20000 is refused. With
            // dailyCount 18000 and mode 3000, the total is 21000, so left is 2000 and is shown as
            // 20.0.
            if (mode > 5000 || dailyCount + mode > 20000) {
                int left = 20000 - dailyCount;
                // left is clamped so a count already past the cap shows 0 rather than a negative
                // number.
                left = left >= 0 ? left : 0;
                msg =
                        EscapeDecoder.decodeEscape(new byte[0], 126)
                                + left / 100f
                                + EscapeDecoder.decodeEscape(new byte[0], 61);
            } else {
                return false;
            }
        } else if (level < 18) {
            // Levels 16 and 17 use the same rule with caps of 10000 per amount and 40000 in total.
            if (mode > 10000 || dailyCount + mode > 40000) {
                int left = 40000 - dailyCount;
                left = left >= 0 ? left : 0;
                msg =
                        StringDecoder.decodeString(new byte[0], 59)
                                + left / 100f
                                + StringDecoder.decodeString(new byte[0], 2);
            } else {
                return false;
            }
        } else {
            // Levels of 18 and above are never limited.
            return false;
        }
        showMessageDialog(msg);
        return true;
    }

    public void addUsage(int mode) {
        dailyCount += mode;
        // Both writes use apply, which commits to disk asynchronously, and their values are
        // computed from getDailyCount and getStoredTotal plus mode.
        prefs.edit()
                .putInt(
                        EscapeDecoder.decodeEscape(new byte[0],
                                107),
                        getDailyCount() + mode).apply();
        prefs.edit()
                .putInt(
                        EscapeDecoder.decodeEscape(new byte[0],
                                165),
                        getStoredTotal() + mode).apply();
    }

    public void resetMonthlyIfChanged() {
        Calendar calendar =
                Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        // Only the Calendar.MONTH field of the current time and of the stored time is compared.
        int nowMonth =
                calendar.get(Calendar.MONTH);
        calendar.setTimeInMillis(prefs
                .getLong(
                        EscapeDecoder.decodeEscape(new byte[0],
                                103),
                        now));
        int lastMonth =
                calendar.get(Calendar.MONTH);
        if (nowMonth != lastMonth) {
            // When the month differs, the stored count and the in-memory count are both set to
            // zero.
            prefs.edit()
                    .putInt(
                            StringDecoder.decodeString(new byte[0],
                                    96), 0)
                    .apply();
            dailyCount = 0;
        }
    }

    public void recordUsage(PlayerSettings playerSettings) {
        // The month check runs first, so the amount is added after any reset.
        resetMonthlyIfChanged();
        // Only code 0 is recorded, and any other code leaves every counter unchanged.
        if (playerSettings.getCode() == 0) {
            addUsage(playerSettings.getMode());
            prefs.edit()
                    .putLong(
                            StringDecoder.decodeString(new byte[0],
                                    221),
                            System.currentTimeMillis())
                    .apply();
            try {
                AuthProvider sh = ServiceLocator.storeHelper;
                if (sh != null) {
                    sh.addUsage(playerSettings.getMode());
                    // The provider's count then replaces the locally added value.
                    dailyCount = ServiceLocator.storeHelper.getUsage();
                }
            } catch (Throwable e) {
            }
        }
    }

    public int getStoredTotal() {
        // Gives 0 when the entry is absent.
        return prefs.getInt(
                StringDecoder.decodeString(new byte[0],
                        14), 0);
    }

    public void initPrefs(String prefName) {
        // Mode 0 is Context.MODE_PRIVATE. This line needs AppRuntime to hold a current activity.
        prefs =
                AppRuntime.getInstance().getActivity().getApplication()
                        .getApplicationContext()
                        .getSharedPreferences(prefName, 0);
        dailyCount = prefs.getInt(
                EscapeDecoder.decodeEscape(new byte[0],
                        171), 0);
        // Running the check right after loading clears a count that was stored in an earlier
        // month.
        resetMonthlyIfChanged();
    }


}
