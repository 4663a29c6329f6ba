/*
 * Defines accessors for the views of a reward ad content page, such as its container, list,
 * background image, close button, pager indicator, app details and download and text views, plus a
 * screen orientation setter. RewardTemplateViews exposes an implementation of it as the end page.
 */
package app.reward.template.view;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface RewardContentViews {

    void setScreenOrientation(int orientation);

    EventRecordRelativeLayout getAdContainer();

    RecyclerView getRecyclerView();

    ViewGroup getContentInfoView();

    ImageView getVideoBackgroundView();

    ImageView getCloseBtnView();

    int getAppIconRoundingRadius();

    MimoTemplatePagerIndicatorView getPagerIndicatorView();

    /**
     * The app icon is exposed as a ViewFlipper, which can hold several child views.
     */
    ViewFlipper getAppIconView();

    TextView getSummaryView();

    MimoTemplateMarkView getMarkView();

    TextView getBrandView();

    MimoTemplateScoreView getScoreView();

    TextView getDownloadView();

    TextView getDspView();

}
