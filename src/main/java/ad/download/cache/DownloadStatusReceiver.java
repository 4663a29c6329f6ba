/*
 * Relays status broadcasts of one download to a DownloadListener2. onReceive keeps only intents
 * with one fixed action and a token extra equal to the token given at construction. It then reads
 * three int extras on ThreadPools.cpuExecutor and picks one notify method by the status value.
 * Each notify method logs a warning and forwards to the listener, passing null for any task or
 * file argument, so listener calls run on a pool thread. setListener and clearListener decide
 * which listener, if any, receives them.
 */
package ad.download.cache;

import app.runtime.ThreadPools;
import app.runtime.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class DownloadStatusReceiver extends BroadcastReceiver {
    /**
     * Null until setListener gets a non-null listener; after clearListener, broadcasts are still
     * parsed but reach no one.
     */
    public DownloadListener2 listener;
    /**
     * Compared with the token extra of each broadcast; TextUtils.equals treats two nulls as equal,
     * so a null token accepts broadcasts that lack the extra.
     */
    public String token;

    public DownloadStatusReceiver(String str) {
        this.token = str;
    }

    public final void notifyCustomEvent() {
        Logger2.logWarn(StringDecoder.decode(new byte[0], 247), StringDecoder2.decode(new byte[0], 80));
        // The field is read once into a local so a clearListener on another thread between the
        // null check and the call cannot cause a NullPointerException; every notify method follows
        // this pattern.
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onStart(null);
        }
    }

    public final void notifyInstallInfo() {
        Logger2.logWarn(StringDecoder.decode(new byte[0], 239), StringDecoder2.decode(new byte[0], 12));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onFileReady(null, null);
        }
    }

    public final void notifyInstallStart() {
        Logger2.logWarn(StringDecoder2.decode(new byte[0], 219), StringDecoder.decode(new byte[0], 69));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onInstallStart();
        }
    }

    public final void notifyInstallCancel() {
        Logger2.logWarn(StringDecoder2.decode(new byte[0], 252), StringDecoder.decode(new byte[0], 15));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onPause(null);
        }
    }

    public final void notifyInstallSuccess() {
        Logger2.logWarn(StringDecoder2.decode(new byte[0], 51), StringDecoder.decode(new byte[0], 148));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onInstallSuccess();
        }
    }

    public final void notifyProgress(int i) {
        Logger2.logWarn(StringDecoder2.decode(new byte[0], 196), StringDecoder2.decode(new byte[0], 27));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onStatusChange(i);
        }
    }

    public final void notifyFinished() {
        Logger2.logWarn(StringDecoder2.decode(new byte[0], 132), StringDecoder.decode(new byte[0], 19));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onFinished();
        }
    }

    public final void notifyStatusCode(int i) {
        Logger2.logWarn(StringDecoder2.decode(new byte[0], 213), StringDecoder.decode(new byte[0], 203));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onProgress(null, i);
        }
    }

    public final void notifyResult(int i) {
        Logger2.logWarn(StringDecoder2.decode(new byte[0], 231), StringDecoder.decode(new byte[0], 114));
        DownloadListener2 downloadListener2 = this.listener;
        if (downloadListener2 != null) {
            downloadListener2.onError(null, i);
        }
    }

    public void setListener(DownloadListener2 downloadListener2) {
        // A null argument is ignored rather than clearing the listener; clearListener is the only
        // way to drop it.
        if (downloadListener2 == null) {
            return;
        }
        this.listener = downloadListener2;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            if (!StringDecoder2.decode(new byte[0], 27).equals(action)) {
                return;
            }
            // Broadcasts for other tokens are dropped, so receivers built with different tokens
            // each see only their own.
            if (!TextUtils.equals(this.token, intent.getStringExtra(StringDecoder2.decode(new byte[0], 153)))) {
                return;
            }
            // Extras are read and dispatched off the thread that ran onReceive, so the listener
            // must not assume the main thread.
            ThreadPools.cpuExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // A missing extra reads as Integer.MIN_VALUE, which matches no case below, so
                    // a broadcast without a status does nothing.
                    int status = intent.getIntExtra(StringDecoder2.decode(new byte[0], 199), Integer.MIN_VALUE);
                    int code = intent.getIntExtra(StringDecoder.decode(new byte[0], 23), Integer.MIN_VALUE);
                    int detail = intent.getIntExtra(StringDecoder.decode(new byte[0], 24), Integer.MIN_VALUE);
                    Logger2.debugArgs(StringDecoder2.decode(new byte[0], 1), new Object[0]);
                    // The status picks the callback: -8 onFinished, -3 onStatusChange with the
                    // detail, -2 onError with the detail, 1 onStart, 2 onFileReady, 3
                    // onInstallStart, 4 onInstallSuccess; other values are ignored.
                    switch (status) {
                        case -8:
                            DownloadStatusReceiver.this.notifyFinished();
                            break;
                        case -3:
                            DownloadStatusReceiver.this.notifyProgress(detail);
                            break;
                        case -2:
                            DownloadStatusReceiver.this.notifyResult(detail);
                            break;
                        case 1:
                            DownloadStatusReceiver.this.notifyCustomEvent();
                            break;
                        case 2:
                            DownloadStatusReceiver.this.notifyInstallInfo();
                            break;
                        case 4:
                            DownloadStatusReceiver.this.notifyInstallSuccess();
                            break;
                        case 3:
                            DownloadStatusReceiver.this.notifyInstallStart();
                            break;
                        case 5:
                            // Status 5 looks at the detail: -3 gives onPause, -2 gives onProgress
                            // with the code (detail -2 and code 40 call onProgress(null, 40)); any
                            // other detail does nothing.
                            if (detail == -3) {
                                DownloadStatusReceiver.this.notifyInstallCancel();
                            } else if (detail == -2) {
                                DownloadStatusReceiver.this.notifyStatusCode(code);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
