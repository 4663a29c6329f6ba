/*
 * Hosts one WebView that loads a URL taken from the launching Intent and reports back to the
 * caller through activity results. onCreate configures the WebView settings, wires a client, a
 * chrome client, a download listener and a JavaScript bridge, and adjusts the title and close
 * button from intent extras. The client, its error handlers and the retry click listener share
 * errorState, loadingView and errorLayout. A failed main-frame load sets errorState to 1 and shows
 * errorLayout, and a retry clears the flag and reloads. A page's file-chooser callback is parked
 * in filePathCallback until onActivityResult completes and clears it, while downloads go through a
 * confirmation dialog before TaskScheduler gets a task.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.jgds.mi.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.core.download.TaskScheduler;
import app.core.download.model.NotificationPayload;
import app.runtime.Logger2;

import java.math.BigDecimal;
import java.util.Locale;

public class WebViewActivity2 extends Activity {

    /**
     * Assigned in onCreate. The retry listener and the error handlers load URLs through it.
     */
    public WebView webView;
    public View loadingView = null;
    /**
     * Assigned in onCreate before any load starts. It is hidden when a page starts or a link is
     * intercepted, and shown on a main-frame error or when a page finishes with errorState at 1.
     */
    public RelativeLayout errorLayout;  //加载失败对话框
    /**
     * Holds 0 or 1. The error handlers set it to 1, while shouldOverrideUrlLoading and the retry
     * click reset it to 0. onPageFinished reads it so the error view survives the page that
     * follows an error.
     */
    public int errorState = 0; // 加载状态
    /**
     * Latest load progress, from 0 to 100, written by onProgressChanged.
     */
    public int progress;
    /**
     * Set by onShowFileChooser and held until onActivityResult delivers a value and sets it back
     * to null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Its click listener in onCreate fades the view in and retries the intent's URL.
     */
    public TextView rewardButton;

    public final void launchFileChooser() {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 16));
        intent.addCategory(StringDecoder2.decode(new byte[]{}, 241));
        intent.setType(StringDecoder2.decode(new byte[]{}, 180));
        // Request code 36865 is the value onActivityResult matches, so both places must change
        // together.
        startActivityForResult(Intent.createChooser(intent, StringDecoder2.decode(new byte[]{}, 77)), 36865);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(StringDecoder2.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 254) + requestCode
                + StringDecoder2.decode(new byte[]{}, 85));
        if (resultCode == RESULT_OK) {
            if (requestCode != 36865 || filePathCallback == null) {
                return;
            }
            // When the chooser returns no Intent, the page gets a one-element array holding null
            // rather than an empty array.
            Uri result = data == null ? null : data.getData();
            filePathCallback.onReceiveValue(new Uri[]{result});
        } else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
        else {
            return;
        }
        // Dropping the reference stops a later activity result from reaching a callback that has
        // already been completed.
        filePathCallback = null;
    }

    /**
     * 重写WebChromeClient，用于捕获WebView的消息
     */
    public class WebChromeHandler extends WebChromeClient {
        //window.alert的回调事件
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(StringDecoder2.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 13) + message);
            // The title and button text come from one of two pairs, picked by whether the device
            // language matches the decoded code.
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder2.decode(new byte[]{}, 53);
            String btn = StringDecoder2.decode(new byte[]{}, 96);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 132))) {
                title = StringDecoder2.decode(new byte[]{}, 15);
                btn = StringDecoder2.decode(new byte[]{}, 167);
            }
            builder.setTitle(title).setMessage(message).setPositiveButton(btn, null);
            // 屏蔽所有按键
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder2.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 201) + keyCode
                            + StringDecoder.decode(new byte[]{}, 31) + event);
                    // Returning true for every key also swallows Back. Together with
                    // setCancelable(false), the positive button is the only way to close the
                    // dialog.
                    return true;
                }
            });
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed as soon as the dialog shows, so the page's script carries on
            // without waiting for the user. Returning true keeps WebView from showing its own
            // dialog.
            result.confirm();
            return true;
        }
        //得到当前web页面的进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 128) + newProgress);
            // Stored only, and the loading view is driven by the client's page callbacks instead.
            progress = newProgress;
        }

        // Set web page title title。
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            Log.d(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 213) + title);
            // The page title replaces the header only when this extra is null or empty. Otherwise
            // the text set in onCreate stays.
            String strTitle = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 181));
            // 如果 不使用默认标题 , 则此处按照 接收的标题显示
            TextView titleText = (TextView) findViewById(R.id.l2n);
            if (strTitle == null || strTitle.length() == 0) {
                titleText.setText(title);
            }
        }

        // 选择File回调
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 243));
            // The callback must be stored before the chooser starts because onActivityResult reads
            // it. Returning true tells WebView the callback will be completed later.
            filePathCallback = valueCallback;
            launchFileChooser();
            return true;
        }
    }


    /**
     * 重写WebViewClient，用于接收WebView的事件，协助WebView处理页面的显示
     */
    public class WebViewHandler extends WebViewClient {

        // After WebView loads a view, the onPageStarted of WebViewClient will be triggered.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page start, including the replacement page an error handler loads, so
            // the error view is hidden here and reshown in onPageFinished.
            Log.d(StringDecoder.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 193));

            errorLayout.setVisibility(View.GONE);//指定页表示隐藏

            //显示Loading进度框
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        // When WebView loads a page, it triggers the onPageFinished of WebViewClient.
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 93));

            // Close Loading progress bar
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            // Show the error view if loading failed.
            if (errorState == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Hands the URL to another app unless it starts with one of two prefixes
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any intercepted navigation first clears the error flag and view.
            Log.d(StringDecoder2.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 82));

            errorLayout.setVisibility(View.GONE);//指定页表示隐藏
            errorState = 0;

            // URLs with either prefix stay in the WebView, because returning false lets it load
            // them itself.
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 241)) || url.startsWith(StringDecoder.decode(new byte[]{}, 117))) {
                return false;
            }
            // Other URLs go to another app via an Intent with the decoded action. Returning true
            // stops the WebView loading them. If startActivity throws, for example when no app
            // handles the URI, false lets the WebView try instead.
            try {
                Uri webUrl = Uri.parse(url);
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 88), webUrl);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 91) + description);

            errorState = 1;

            // Close Loading progress bar
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 41));
                // In this activity the WebView passed in and the webView field are the same view,
                // so both loads go to it one after the other.
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 81) + StringDecoder2.decode(new byte[]{}, 59));
            }

            // Display an error message.
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            Log.d(StringDecoder.decode(new byte[]{}, 105), StringDecoder2.decode(new byte[]{}, 204) + error);

            // an image or script that fails leaves the page as it is
            if (!request.isForMainFrame()) {
                return;
            }

            // Past the subresource check, only main-frame failures set the flag and swap in the
            // replacement pages.
            errorState = 1;

            // Close Loading progress bar
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 18));
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 240) + StringDecoder.decode(new byte[]{}, 117));
            }

            // Display an error message.
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Download link - You can control the implementation of file downloads here.
     */
    public class DownloadHandler implements DownloadListener {
        /**
         * Read when the positive button is clicked, not when the dialog is built. If a second
         * download starts while the dialog is open, no new dialog appears but this is overwritten,
         * so confirming fetches the newer URL.
         */
        public String pendingUrl;
        /**
         * Non-null while a confirmation dialog is open. Each button and cancel reset it so the
         * next download builds a fresh dialog.
         */
        public Dialog dialog;

        public DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String content, String mimetype, long size) {
            // Only the URL is used, and the user agent, MIME type and size are ignored.
            this.confirmDownload(url);
        }

        public final void confirmDownload(final String url) {
            this.pendingUrl = url;
            if (dialog == null) {
                String title = StringDecoder.decode(new byte[]{}, 232);
                String content = StringDecoder2.decode(new byte[]{}, 15);
                String btn = StringDecoder2.decode(new byte[]{}, 10);
                String btn2 = StringDecoder2.decode(new byte[]{}, 222);
                // The dialog strings come from one of two sets, picked by the device language.
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 167))) {
                    title = StringDecoder2.decode(new byte[]{}, 201);
                    content = StringDecoder.decode(new byte[]{}, 209);
                    btn = StringDecoder.decode(new byte[]{}, 137);
                    btn2 = StringDecoder.decode(new byte[]{}, 132);
                }
                dialog = new AlertDialog.Builder(WebViewActivity2.this).setTitle(title).setMessage(content).setPositiveButton(btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startDownload(DownloadHandler.this.pendingUrl);
                        dialog = null;
                    }
                }).setNegativeButton(btn2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog = null;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog = null;
                    }
                }).show();
                // Only touches outside the dialog are blocked. Back still cancels it, and onCancel
                // resets dialog.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownload(String url) {
            NotificationPayload info = new NotificationPayload();
            info.version = 0;
            info.code = 0;
            info.count = 1;
            // The task name is one of two strings, picked by the device language. The URL becomes
            // the caption, which the TaskConfig is built from.
            info.summary = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 208))
                    ? StringDecoder2.decode(new byte[]{}, 235) : StringDecoder2.decode(new byte[]{}, 143);
            info.caption = url;
            info.type = 0;
            TaskScheduler loader = TaskScheduler.getInstance(WebViewActivity2.this);
            TaskScheduler.TaskConfig task = new TaskScheduler.TaskConfig(info.caption);
            task.setName(info.summary);
            // Appending currentTimeMillis gives each enqueued task its own tag, unless two are
            // enqueued in the same millisecond.
            task.setTag(StringDecoder.decode(new byte[]{}, 85) + System.currentTimeMillis());
            loader.enqueue(task);
        }
    }

    /**
     * JS bridge object
     */
    public final class JsBridge {

        @JavascriptInterface
        public void jumpTo(String url) {
            Intent result = new Intent();
            result.putExtra(StringDecoder2.decode(new byte[]{}, 50), url);
            setResult(3, result);
        }

        /**
         * Rewards and other values
         */
        @JavascriptInterface
        public void giveReward(String reward) {
            Intent data = new Intent();
            data.putExtra(StringDecoder2.decode(new byte[]{}, 152), reward);
            // Result code 2 carries the page-supplied string. Like jumpTo, it takes effect only on
            // finish and can be overwritten.
            setResult(2, data);
        }

        @JavascriptInterface
        public void goback() {
            // Ends the activity through the same path as the back key.
            onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.ai9);

        loadingView = findViewById(R.id.jsn);
        errorLayout = (RelativeLayout) findViewById(R.id.m3t);      //加载失败异常页面
        rewardButton = (TextView) findViewById(R.id.bvt);
        // The error view starts hidden until a load fails.
        errorLayout.setVisibility(View.GONE);

        //Determine whether a title needs to be displayed
        TextView promptTvId = (TextView) findViewById(R.id.ljn);
        Locale locale = getResources().getConfiguration().locale;
        // The prompt text is replaced only when the language does not match the decoded code and
        // the view exists.
        if (promptTvId != null && !locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 119))) {
            promptTvId.setText(StringDecoder.decode(new byte[]{}, 65));
        }

        webView = (WebView) findViewById(R.id.w27);
        WebSettings webSettings = webView.getSettings();
        //允许JS访问
        webSettings.setJavaScriptEnabled(true);
        // Allow WebView to use Local Storage
        webSettings.setDomStorageEnabled(true);
        //是否允许内容提供者
        webSettings.setAllowContentAccess(true);
        //允许文件访问
        webSettings.setAllowFileAccess(true);
        //不允许文件URL访问其他文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //使用广域视图端口
        webSettings.setUseWideViewPort(true);
        //使用单一风格布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //是否支持自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否支持概览模式
        webSettings.setLoadWithOverviewMode(true);
        //关闭缩放控件
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // MIXED_CONTENT_NEVER_ALLOW blocks insecure subresources on secure pages from API 21
            // on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 97));
        String noUseDefaultTitle = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 132));
        String title = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 167));

        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder2.decode(new byte[]{}, 20)) || title.equals(StringDecoder.decode(new byte[]{}, 200)))) {
            // Pinch zoom is enabled only for two specific title values.
            // setDisplayZoomControls(false) above keeps the on-screen zoom buttons hidden.
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;
        // Landscape leaves text zoom alone. In portrait with the matching title, the zoom is
        // width/860, rounded half-up to two places, times 250, then truncated. For example, 1080
        // px gives 1.2558, then 1.26, then 315, and 720 px gives 0.8372, then 0.84, then 210.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 38))) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                BigDecimal decimal = new BigDecimal((float) screenWidth / 860);
                BigDecimal BigD = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                double radio = BigD.doubleValue() * 250;
                webSettings.setTextZoom((int) radio);
            }
        }

        // An empty URL is still loaded and only null is rejected. finish() does not return early,
        // so the rest of onCreate still runs after the toast.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 20))
                    ? StringDecoder.decode(new byte[]{}, 137) : StringDecoder2.decode(new byte[]{}, 134)), Toast.LENGTH_SHORT).show();
            finish();
        }
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 59) + url);

        //创建重试按钮
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0F, 1F);
                animator.setDuration(300);
                animator.start();
                // The URL captured from the intent is reused. When it is null or empty the click
                // only hides the error view.
                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clearing the flag before reloading means onPageFinished reshows the
                        // error view only if the new load fails again.
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });

        //应用可以拦截到URL并跳转到响应的应用
        WebViewHandler webViewClient = new WebViewHandler();
        webView.setWebViewClient(webViewClient);

        //重写WebChromeClient
        webView.setWebChromeClient(new WebChromeHandler());

        //重写下载监听
        DownloadHandler downloadListener = new DownloadHandler();
        webView.setDownloadListener(downloadListener);

        // The bridge is registered for the whole WebView, so any page it loads, including links
        // kept in-view by shouldOverrideUrlLoading, can call jumpTo, giveReward and goback.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 115));//映射各个函数

        /* Set web page title */
        if (title != null) {
            TextView titleText = (TextView) findViewById(R.id.l2n);
            titleText.setText(title);
        }

        /* Remove the close button */
        if (noUseDefaultTitle != null) {
            // When the extra is present, the close button is removed and the WebView is stretched
            // below view r80 with no margins to fill the freed space.
            ImageButton closeButton = (ImageButton) findViewById(R.id.znd);
            if (closeButton != null) {
                ViewGroup parent = (ViewGroup) closeButton.getParent();
                if (parent != null) {
                    parent.removeView(closeButton);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.r80);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

       /* Control return button operations */
   @Override
    public void onBackPressed() {
        // Finishes without stepping back through WebView history, so Back always closes the
        // activity.
        finish();
   }

   /** Control close button operations */
    public void onCloseButtonClick(View v) {
        // Routes the close button through onBackPressed so close and Back behave the same.
        onBackPressed();
    }

    public void onFreegetButtonClick(View v) {
        // Result code 2 without data replaces any result the bridge set earlier.
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key is consumed here and sent straight to onBackPressed, and other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
