package app.webview.callback;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import app.web.view.Cancellable;
import app.web.view.CancellableRequest;
import app.web.view.ConsoleLevels;
import app.web.view.Dispatcher;
import app.web.view.Flag;
import app.web.view.LinkTarget;

import com.tencent.smtt.sdk.WebView;

/**
 * Base of no-op defaults; subclasses override only the callbacks they need. Boolean handlers
 * return false, except shouldOverrideUrlLoading.
 */
public class DefaultWebViewClient {

    public Bitmap getDefaultVideoPoster() {
        // Null means no default poster is supplied.
        return null;
    }

    public View getVideoLoadingView() {
        return null;
    }

    /**
     * cb is never invoked by default.
     */
    public void onReceivedTouchIconUrl(ValueCallback2<String[]> cb) {

    }

    @Deprecated
    public void onShowCustomView(View view, int requestedOrientation, LinkTarget.Target callback) {
    }

    /**
     * Notify the host application that the current page would
     * like to show a custom View.
     *
     * @param view
     * @param callback
     */
    public void onShowCustomViewFullscreen(View view, LinkTarget.Target callback) {
    }

    public void onHideCustomView() {
    }

    /**
     * @return false by default
     */
    public boolean onConsoleMessage(ConsoleLevels consoleMessage) {
        // The message is not inspected; every level gets false.
        return false;
    }

    /**
     * @param view The WebView that is initiating the callback.
     */
    public void onPageStarted(WebView view) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    //--------------------------------------------------------------------------
    // WebChromeClient methods
    //--------------------------------------------------------------------------

    public boolean onJsAlert(WebView view, String url, String message, Cancellable result) {
        // Every JavaScript dialog handler here returns false without touching its callback.
        return false;

    }

    /**
     * Tell the client to display a confirm dialog to the user.
     */
    public boolean onJsConfirm(WebView view, String url, String message, Cancellable result) {
        return false;
    }

    /**
     * Tell the client to display a prompt dialog to the user.
     *
     * @param view          The WebView that initiated the callback.
     * @param url           The url of the page requesting the dialog.
     * @param message       Message to be displayed in the window.
     * @param defaultValue  The default value displayed in the prompt dialog.
     * @param cancellableRequest   A CancellableRequest used to send the user's response.
     * @return false by default
     */
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, CancellableRequest cancellableRequest) {
        return false;
    }


    /**
     * Tell the client to display a dialog to confirm navigation away from
     * the current page.
     *
     * @param view    The WebView that initiated the callback.
     * @param url     The url of the page requesting the dialog.
     * @param message Message to be displayed in the window.
     * @param flag    A Cancellable to send the user's response.
     * @return false by default
     */
    public boolean onJsBeforeUnload(WebView view, String url, String message, Cancellable flag) {
        return false;
    }


    /**
     * Tell the client to display a dialog to confirm form resubmission.
     *
     * @param view       The WebView requesting the resubmission.
     * @param dontResend
     * @param resend
     * @return false by default
     */
    public boolean onFormResubmission(WebView view, boolean dontResend,
                                      boolean resend, android.os.Message dontResendResult) {
        return false;
    }

    /**
     * @param request
     */
    public void onPermissionRequestCanceled(Flag request) {

    }

    /**
     * @param request
     */
    public void onPermissionRequest(Flag request) {

    }


    /**
     * @param view The WebView that is initiating the callback.
     */
    public void onPageFinished(WebView view) {
    }

    // Answers every prompt for the origin with both flags cleared
    public void onGeolocationPermissionsShowPrompt(String origin, Dispatcher callback) {
        // Runs synchronously, so the prompt is answered before this method returns.
        callback.dispatch(origin, false, false);
    }

    public void onGeolocationPermissionsHidePrompt() {
    }


    // Updates the quota to the estimated database size
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long quota, long estimatedDatabaseSize,
                                        long totalQuota, QuotaUpdater quotaUpdater) {
        // Grows or shrinks to the estimate, e.g. quota 5 MB with estimate 8 MB becomes 8 MB;
        // totalQuota is not consulted.
        quotaUpdater.updateQuota(estimatedDatabaseSize);
    }



    // Keeps the current quota
    @Deprecated
    public void onAppCacheQuotaExceeded(long requiredStorage, long quota, QuotaUpdater quotaUpdater) {
        // requiredStorage is ignored: a request for 10 MB against a 5 MB quota stays at 5 MB.
        quotaUpdater.updateQuota(quota);
    }

    @Deprecated
    public boolean shouldOverrideUrlLoading() {
        // Takes no arguments, so the answer is the same for every URL.
        return true;
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
    }



    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReceivedLoginRequest(WebView view, String realm, boolean account) {
    }


    /**
     * Tell the client to show a file chooser.
     *
     * @param webView           The webView that made the request.
     * @param filePathCallback  Callback for the chosen file(s).
     * @param fileChooserParams Describes the file chooser to be opened.
     * @return false by default
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback2<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // filePathCallback is never invoked here, so no files are returned.
        return false;
    }


    public static abstract class FileChooserParams {
    }
}
