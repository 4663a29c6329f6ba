/*
 * Runnable that builds and shows an upgrade prompt on the given activity, or, when showNow is
 * false, only schedules ProgressStartRunnable with this same task two seconds later. It reads the
 * type and description from the dispatcher's UpgradeInfo but the file name and download flags from
 * its own updateInfo. It writes the downloaded flag back before the button listeners are created.
 * The listener classes then get the dialog, buttons and progress bar. A type of 0, or dismissing
 * the built dialog, sets the PromoConfig dismissed flag.
 */
package app.ui.dialog.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.jgds.mi.R;
import com.cyvelin.EventTracker;

import app.config.xml.PromoConfig;
import app.util.HandlerUtils;
import app.util.PrefsHelper;
import app.core.ui.DensityUtil;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowDialogTask implements Runnable {
    public final Activity activity;
    public final UpgradeInfo updateInfo;
    /**
     * Chooses between building the dialog right away and handing this task to
     * ProgressStartRunnable after 2000 ms.
     */
    public final boolean showNow;
    public final RequestDispatcher dispatcher;
    public int position;

    public ShowDialogTask(RequestDispatcher o, boolean showNow, Activity activity, UpgradeInfo info) {
        this.dispatcher = o;
        this.showNow = showNow;
        this.activity = activity;
        this.updateInfo = info;
    }

    @Override
    public void run() {
        if (this.showNow) {
            // Missing info or an empty type ends the task without showing anything and without
            // touching PromoConfig.
            if (!(RequestDispatcher.getUpgradeInfo(this.dispatcher) == null || TextUtils.isEmpty(RequestDispatcher.getUpgradeInfo(this.dispatcher).getType()))) {
                // parseInt throws NumberFormatException for a non-numeric type such as "a", and
                // nothing in this method catches it.
                final int type = Integer.parseInt(RequestDispatcher.getUpgradeInfo(this.dispatcher).getType());
                if (type == 0) {
                    // Type 0 shows nothing but leaves the same dismissed state that the dismiss
                    // listener sets later.
                    PromoConfig.getInstance().setDismissed(true);
                    return;
                }
                Resources rs = this.activity.getResources();
                String packageName = this.activity.getPackageName();
                // getIdentifier returns 0 when no such resource exists in the app's own package,
                // so only a found resource hands the whole prompt to showImageDialog.
                int resId = rs.getIdentifier(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 146), packageName);
                if (resId > 0) {
                    RequestDispatcher.showImageDialog(this.dispatcher, this.activity, resId, this.updateInfo, type);
                    return;
                }
                LinearLayout view = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.kx3, null);
                ImageView iconIv = (ImageView) view.findViewById(R.id.yu);
                final TextView titleTv = (TextView) view.findViewById(R.id.tv_tittle);
                final TextView contentTv = (TextView) view.findViewById(R.id.tv_desc);
                final TextView btnLeft = (TextView) view.findViewById(R.id.tv_left_btn);
                final TextView btnRight = (TextView) view.findViewById(R.id.tv_right_btn);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.tv_bar);
                // With cancelable set to false, neither the back key nor a touch outside closes
                // the dialog; only code run from the listeners can.
                Dialog dialog = new Dialog(this.activity, R.style.aq4);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                // Starts at 300 dp and drops to 90% of the screen width only when that is wider
                // than the screen: at density 3, 300 dp is 900 px, so a 720 px screen gets 648 px.
                int dialogWidth = DensityUtil.dpToPx(this.activity, 300.0f);
                if (dialog.getWindow() != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    if (dialogWidth > metrics.widthPixels) {
                        // Multiplying before dividing keeps integer precision: 720 * 9 = 6480,
                        // then / 10 = 648.
                        dialogWidth = (metrics.widthPixels * 9) / 10;
                    }
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                dialog.setContentView(view, lp);
                iconIv.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                titleTv.setText(TextDecoder.decode(new byte[]{}, 51));
                contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                // The description comes from the dispatcher's info, not from updateInfo.
                contentTv.setText(RequestDispatcher.getUpgradeInfo(this.dispatcher).getDescription());
                View.OnClickListener rightListener;
                if (type == 1) {
                    String fileName = this.updateInfo.getFileName();
                    // The stored path is looked up by the offer's file name; the empty default
                    // means no path was saved.
                    String path = PrefsHelper.getString(TextDecoder.decode(new byte[]{}, 122), fileName, "");
                    String leftText;
                    // A saved path whose file no longer exists counts as not downloaded, so the
                    // downloaded flag is recomputed from disk every time the dialog is built.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        if (this.updateInfo.isDownloading()) {
                            this.updateInfo.setDownloaded(false);
                            leftText = TextDecoder.decode(new byte[]{}, 223);
                        } else {
                            this.updateInfo.setDownloaded(false);
                            leftText = TextDecoder.decode(new byte[]{}, 26);
                        }
                        btnLeft.setText(leftText);
                    } else {
                        this.updateInfo.setDownloaded(true);
                        btnLeft.setText(StringDecoder.decode(new byte[]{}, 254));
                        // Only the downloaded case puts the path on the button tag and fills the
                        // bar to 100.
                        btnLeft.setTag(path);
                        progressBar.setProgress(100);
                    }
                    // The listener gets the title view and the progress bar so it can update them
                    // from the click.
                    btnLeft.setOnClickListener(new ActionClickListener(this, btnLeft, titleTv, progressBar, type));
                    btnRight.setText(TextDecoder.decode(new byte[]{}, 96));
                    rightListener = new ReportExitListener(this, type);
                } else if (type == 2) {
                    String fileName = this.updateInfo.getFileName();
                    String path = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 16), fileName, "");
                    // Same disk check as type 1, using a different preferences name for the
                    // lookup.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        if (this.updateInfo.isDownloading()) {
                            btnLeft.setText(TextDecoder.decode(new byte[]{}, 57));
                        } else {
                            btnLeft.setText(TextDecoder.decode(new byte[]{}, 236));
                        }
                        this.updateInfo.setDownloaded(false);
                    } else {
                        progressBar.setProgress(100);
                        btnLeft.setText(StringDecoder.decode(new byte[]{}, 137));
                        this.updateInfo.setDownloaded(true);
                        btnLeft.setTag(path);
                    }
                    // Unlike the type 1 listener, this one is given the dialog itself.
                    btnLeft.setOnClickListener(new DismissActionListener(this, dialog, btnLeft, progressBar, type));
                    btnRight.setText(StringDecoder.decode(new byte[]{}, 211));
                    rightListener = new ReportDismissListener(this, type, dialog);
                } else {
                    // Any type other than 1 or 2 returns here after the dialog was created, so it
                    // is never shown, no event is reported and PromoConfig stays unchanged.
                    return;
                }
                btnRight.setOnClickListener(rightListener);
                Map<String, Object> map = new HashMap<>();
                // The tracked event carries only the numeric type, for example 2 for the second
                // branch.
                map.put(StringDecoder.decode(new byte[]{}, 20), Integer.valueOf(type));
                EventTracker.reportEventWithObjects(TextDecoder.decode(new byte[]{}, 182), map);
                dialog.show();
                // Attached after show(); every later dismissal marks PromoConfig as dismissed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PromoConfig.getInstance().setDismissed(true);
                    }
                });
                return;
            }
            return;
        }
        // Deferred path: the same task object goes to ProgressStartRunnable after 2000 ms.
        HandlerUtils.postDelayed2(new ProgressStartRunnable(this), 2000L);
    }
}
