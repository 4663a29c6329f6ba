/*
 * Builds a fixed-position ad banner whose media area, button row, border and close button are
 * stacked inside one FrameLayout. initViews creates the frame and its children and registers a
 * presenter. canShow must run after it: it attaches those children, reads position and size from
 * adManager params and places the whole view. attachContentView and applyBackground fill
 * mediaView, so they also depend on initViews having run, and the close button calls onDismiss.
 */
package ads.banner.view2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ui.ratio.AspectRatioLayout;
import com.jh.jgds.mi.R;

import pl.droidsonroids.gif.GifImageView;

import app.core.ui.DensityUtil;
import app.ad.view.AdContentImpl;
import ads.popup.view.BannerView;
import app.ad.view.AdViewWrapper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NativeGifAdView  extends BannerView {
    public AspectRatioLayout mediaView;
    public LinearLayout buttonRow;
    public FrameLayout overlayFrame;

    public NativeGifAdView(Context context,AdContentImpl contentImpl) {
        super(context, contentImpl);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 131);
    }

    @Override
    public void attachContentView(View view) {
        // The content fills mediaView; if initViews has not yet created mediaView this throws a
        // NullPointerException.
        mediaView.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    @Override
    public void applyBackground(Bitmap resource) {
        // Each call adds another ImageView rather than replacing an earlier one, so repeated calls
        // stack images inside mediaView with the newest on top.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(resource);
        mediaView.addView(imageView,new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initViews() {
        {
            // All three containers are created here, but only overlayFrame is attached now;
            // mediaView and buttonRow join it later in canShow.
            overlayFrame = new FrameLayout(getContext());
            mediaView =  new AspectRatioLayout(getContext());
            buttonRow = new LinearLayout(getContext());
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            overlayFrame.setId(R.id.jfg);
            mediaView.setId(R.id.cxc);
            buttonRow.setId(R.id.tur);
            addView(overlayFrame);
            views.add(overlayFrame);
        }

        // The presenter is built around overlayFrame and given the ids just assigned to mediaView
        // and buttonRow, so those ids must stay in step with the setId calls above.
        AdViewWrapper.Builder wrapper = new AdViewWrapper.Builder(overlayFrame);
        wrapper.setHeight(R.id.cxc);
        wrapper.setMarginLeft(R.id.tur);
        presenter = wrapper;
    }

    @Override
    public boolean canShow() {
        // Each param goes through Integer.parseInt, so a missing or non-numeric value throws
        // NumberFormatException out of canShow before any child is attached; aa later becomes the
        // left margin and bb the top margin.
        int aa  = Integer.parseInt(adManager.getParam(StringDecoder.decode(new byte[]{}, 171)));
        int bb  = Integer.parseInt(adManager.getParam(StringDecoder2.decode(new byte[]{-93}, 218)));

        int width = Integer.parseInt(adManager.getParam(StringDecoder.decode(new byte[]{}, 180)));
        int height = Integer.parseInt(adManager.getParam(StringDecoder.decode(new byte[]{}, 180)));

        int padding = DensityUtil.dip2px(getContext(), 2.0F);
        int closeSize = DensityUtil.dip2px(getContext(), 15.0F);

        FrameLayout.LayoutParams lp2;
        {
            lp2 = new FrameLayout.LayoutParams(width, 6*width/5);
            lp2.gravity = Gravity.CENTER;
            lp2.setMargins(padding,padding, padding, padding);
        }
        // In a FrameLayout the add order sets the drawing order: mediaView is at the bottom, then
        // the button row, then the border, with the close button on top.
        overlayFrame.addView(mediaView);
        {
            FrameLayout.LayoutParams buttonRowParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            buttonRowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            overlayFrame.addView(buttonRow,buttonRowParams);
        }
        addContentViews(buttonRow);
        {
            // The border view matches the whole frame and is added after mediaView and the button
            // row, so it is drawn over both.
            GifImageView gifImageView = new GifImageView(getContext());
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
            overlayFrame.addView(gifImageView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
        {
            // Added last, the close button is topmost and gets clicks first; it sits at the top
            // right, inset by padding on every side.
            ImageView img = new ImageView(getContext());
            img.setImageResource(R.drawable.native_close);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(closeSize, closeSize);
            lp.gravity = Gravity.TOP | Gravity.RIGHT;
            lp.setMargins(padding, padding, padding, padding);
            overlayFrame.addView(img,lp);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss();
                }
            });
        }
        // The banner is positioned absolutely within its parent; for example aa=40 and bb=100 put
        // its top-left corner 40px from the left and 100px from the top.
        FrameLayout.LayoutParams lp3  = new FrameLayout.LayoutParams(width, height);
        lp3.topMargin = bb;
        lp3.leftMargin  = aa;
        setLayoutParams(lp3);
        setBackgroundColor(Color.WHITE);
        // Once every child is attached and the layout params are set, canShow reports that the
        // banner can be shown.
        return true;
    }
}
