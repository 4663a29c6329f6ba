/*
 * Declares everything a web view wrapper offers the rest of the app: loading and navigation,
 * script evaluation and JavaScript bridges, find results, scrolling and zoom, saving and restoring
 * state through Bundles and files, SSL certificate access, and lifecycle hooks. Nested types carry
 * find results, a deprecated legacy tag and a placeholder class. It hands out WebSettings2 and
 * WebState objects and accepts the LinkTarget, Linkable and Identified types declared beside it.
 */
package app.web.view;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.util.Map;

import app.web.state.WebState;

public interface WebViewHost {
    /**
     * Receives an active match ordinal, a match count and a flag for whether counting has
     * finished.
     */
    public interface FindListener {
        public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }

    @Deprecated
    public interface Legacy { }

    public class Placeholder { }

    void setLinkTarget(LinkTarget holder);

    Bitmap getFavicon();

    boolean scrollPage(boolean up, int amount);

    @Deprecated
    void setVerticalFading(boolean enabled);

    /**
     * Paired with onResume below; pauseTimers and resumeTimers form a separate pair.
     */
    void onPause();

    void pauseTimers();

    void requestFocusNodeHref(Message message);

    void clearCache();

    void setNetworkAvailable(boolean enabled);

    boolean isSecure();

    void clearFormData();

    View findChildView(String id, int timeout);

    @Deprecated
    boolean isRendering();

    @Deprecated
    void clearOldHistory();

    void injectStyle(String data);

    void addScriptHandler(String name);

    @Deprecated
    boolean hasPendingDraw();

    /**
     * Returns the WebState whose Bundle, tag and marker describe this view's state.
     */
    WebState getWebState();

    int getContentHeight();

    boolean hasFocus();

    void setInitialScale(int scale);

    @Deprecated
    View getLegacyView();

    void setTextSelectable(boolean enabled);

    void scrollTo(int x, int y);

    void setRestoreFocus(boolean enabled);

    void flushState();

    void setTargetListener(FindListener listener);

    void setVerticalScroll(boolean enabled);

    /**
     * Returns a ConsoleMarker rather than a boolean, unlike saveArchive and loadArchive.
     */
    ConsoleMarker restoreState(Bundle savedInstanceState);

    boolean tryPageStep(boolean up, int amount);

    /**
     * Deprecated together with loadArchive, which takes the same Bundle and File pair.
     */
    @Deprecated
    boolean saveArchive(Bundle outState, File targetFile);

    boolean canZoomIn();

    void reloadIgnoringCache();

    void setOverScrollMode(int mode);

    void setWebLink(Linkable link);

    /**
     * Settings change only through the returned WebSettings2, since it declares setters alone.
     */
    WebSettings2 getWebSettings();

    void setCertificate(SslCertificate certificate);

    void onResume();

    int getVisibleHeight();

    void setTagHandler(Legacy tag);

    @Deprecated
    int measureText(String text);

    ConsoleMarker getCurrentMarker();

    @Deprecated
    float getScale();

    void invalidateHistory();

    boolean isLoading();

    void refreshState();

    void clearMatches();

    @Deprecated
    boolean loadArchive(Bundle savedInstanceState, File targetFile);

    /**
     * Writes into the given BufferedWriter, with an int argument named visible.
     */
    void dumpState(BufferedWriter declared, int visible);

    Picture capturePicture();

    void postData(String url, byte[] data);

    Object getJavascriptValue(String name);

    boolean isPagingEnabled();

    void requestLinkRef(Message message);

    String getOriginalUrl();

    SslCertificate getCertificate();

    void setHardwareAccel(boolean enabled);

    void setFocusable(boolean enabled);

    Placeholder getPlaceholder();

    void stopLoading();

    void downloadFile(String url, String contentDescription, String text, String authority);

    void loadDataWithBaseURL(String url, String data, String userAgent, String resultCode, String location);

    String[] splitAuthority(String authority, String separator);

    void clearView();

    void evaluateScript(String data);

    void requestImageRef(Message message);

    void setMinimumScale(int scale);

    void injectPlugin(String name, String content, String result);

    ConsoleMarker restoreArchive(Bundle savedInstanceState);

    /**
     * Returns nothing directly; any result reaches the caller through the ValueCallback of String.
     */
    void evaluateJavascript(String data, boolean isAnonymous, ValueCallback<String> callback);

    void loadUrl(String url);

    int getContentWidth();

    @Deprecated
    void saveHttpAuthPair(String host, String realm, String userName);

    /**
     * Like loadUrl, but also takes extra request headers as a name-to-value map.
     */
    void loadUrlWithHeaders(String url, Map<String, String> additionalHeaders);

    void resumeTimers();

    void addJavascriptInterface(Object handler, String name);

    void setOwnerTag(Identified tag);

    boolean canGoBack();

    /**
     * Generalizes canGoBack and canGoForward to a count of history steps.
     */
    boolean canGoBackOrForward(int steps);

    boolean canGoForward();

    void destroy();

    int getProgress();

    String getTitle();

    String getUrl();

    View getView();

    void goBack();

    void goForward();
}
