/*
 * Contract for showing and dismissing an ad popup, with Callback receiving its clicks and its
 * shown and dismissed events.
 */
package app.popup;

import ads.popup.cache.PopAdInfo;

import android.view.View;

public interface PopupController {

    void show(PopAdInfo adInfo, Callback callback);

    void dismiss();

    interface Callback {

        void onOpenClicked(View clickedView);

        void onCancelClicked(View clickedView);

        void onShown();

        void onDismissed();

    }

}
