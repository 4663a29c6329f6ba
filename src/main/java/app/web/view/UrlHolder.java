/*
 * Supplies a URL as an android.net.Uri through getUrl().
 */
package app.web.view;

import android.net.Uri;

public interface UrlHolder {
    Uri getUrl();
}
