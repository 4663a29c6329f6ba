/*
 * A loading indicator built as a RelativeLayout with three stacked round ring views, a centered
 * bold white label and three small dot images. Nothing is sized or animated at construction. The
 * first onMeasure that has seen exact width and height sizes the children and starts infinite
 * animations: the outer and middle rings scale up and fade 1000 ms apart, and the three dots slide
 * right and blink 400 ms apart. The inner ring stays still and is a solid backdrop for the label.
 * Every started AnimatorSet goes into one list, which is cancelled and cleared when the view
 * detaches.
 */
package com.app.loading;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.jgds.mi.R;
import com.widget.RoundImageView;

import app.strings.StringCipher;
import app.strings.StringDecoder;
import app.core.ui.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PulseLoadingView extends RelativeLayout {
    public PulseLoadingView(Context context) {
        this(context, null);
    }

    public PulseLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PulseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Children are added without layout params, so RelativeLayout supplies its own LayoutParams.
     * layoutRing and layoutAndStart later cast to that type. The rings are added first so the
     * label and dots are drawn over them.
     */
    private void initViews() {
        ringOuter = new RoundImageView(getContext());
        ringMiddle = new RoundImageView(getContext());
        ringInner = new RoundImageView(getContext());
        label = new TextView(getContext());
        dotOne = new ImageView(getContext());
        dotTwo = new ImageView(getContext());
        dotThree = new ImageView(getContext());

        addView(ringOuter);
        addView(ringMiddle);
        addView(ringInner);
        addView(label);
        addView(dotOne);
        addView(dotTwo);
        addView(dotThree);
        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.v0e);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(DensityUtil.dpToPx(getContext(), 9.0F));
    }

    /**
     * Filled only by layoutAndStart and layoutDot, and emptied in onDetachedFromWindow.
     */
    private List<AnimatorSet> animators = new ArrayList<>();

    private AnimatorSet createRingAnimator(RoundImageView target, long delay, int width, int height) {
        AnimatorSet set = new AnimatorSet();

        // d is the number of pixels the ring grows on each axis. For example, with measuredHeight
        // 300 and height 200, d = 100*2/3 = 66. With width 800 the scale goes to 866/800 ≈ 1.08 in
        // x and 266/200 = 1.33 in y, with a midpoint two thirds of the way. Both edges therefore
        // grow by the same number of pixels, not by the same ratio.
        int d = (measuredHeight - height) * 2 / 3;
        float toWidth = (width + d) * 1f / width;
        float toHeight = (height + d) * 1f / height;
        float toWidthNear = 1 + (toWidth - 1) * 2 / 3;
        float toHeigthNear = 1 + (toHeight - 1) * 2 / 3;
        ObjectAnimator animatorSx = ObjectAnimator.ofFloat(target, StringCipher.decode(new byte[]{}, 132), 1, toWidthNear, toWidth);
        ObjectAnimator animatorSy = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 66), 1, toHeigthNear, toHeight);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(target, StringCipher.decode(new byte[]{}, 108), 1, 0.7f, 0);
        animatorSx.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSy.setRepeatCount(ObjectAnimator.INFINITE);
        animatorAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        set.setDuration(2000);
        // The start delay comes before the first run only. After that each child animator repeats
        // on its own 2000 ms cycle.
        set.setStartDelay(delay);
        set.play(animatorSx).with(animatorSy).with(animatorAlpha);

        return set;
    }

    /*工位移动动画*/
    private AnimatorSet createDotAnimator(View target, long delay, int width) {
        AnimatorSet set = new AnimatorSet();
        // 40 keyframes spread over 2000 ms. The first 35 advance evenly by 29/35 of width/30 each,
        // and the last 5 ease into exactly width. For width 300: speed is 10, step 35 is 292, and
        // step 39 is 300.
        float speed = width * 1.0f / 30;
        float speed2 = 29 * speed / 35;//匀速增长
        float[] transX = new float[40];
        for (int i = 0; i < 35; i++) {
            transX[i] = i * speed2;
        }
        float speed5 = speed / 5;//匀减
        int s = 1;
        for (int i = 35; i < 40; i++, s++) {
            transX[i] = width - speed + s * speed5;
        }
        //移动
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(target, StringCipher.decode(new byte[]{}, 10), transX);
        //闪烁: fade in, hold, then fade out over the cycle
        float[] alpha = new float[]{0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F, 0.6666667F, 0.625F,
                0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F, 0.2916667F, 0.25F,
                0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F};
        // The alpha array also has 40 entries, so each position keyframe lines up with one alpha
        // keyframe.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, 202), alpha);
        animatorTransX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        set.setDuration(2000);
        set.setStartDelay(delay);
        set.play(animatorTransX).with(animatorAlpha);
        return set;
    }

    /**
     * w and h are the ring box size. The outer and middle animators are 1000 ms apart, half the
     * 2000 ms cycle, so the pulses alternate. All sets start together in the final loop, so each
     * delay counts from the same moment.
     */
    private void layoutAndStart(int w, int h) {
        //init
        layoutRing(ringInner, w, h);
        layoutRing(ringOuter, w, h);
        animators.add(createRingAnimator(ringOuter, 0, w, h));
        layoutRing(ringMiddle, w, h);
        animators.add(createRingAnimator(ringMiddle, 1000, w, h));
        LayoutParams params = (LayoutParams) label.getLayoutParams();
        params.height = (h);
        params.width = (w);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(params);
        dotOne.setImageResource(R.drawable.q1n);
        dotTwo.setImageResource(R.drawable.q1n);
        dotThree.setImageResource(R.drawable.q1n);
        layoutDot(dotOne, 0, w, h);
        layoutDot(dotTwo, 400, w, h);
        layoutDot(dotThree, 800, w, h);
        for (AnimatorSet child : animators) {
            child.start();
        }
    }

    private void layoutDot(ImageView dot, long delay, int w, int h) {
        // v is 10 dp in pixels and is subtracted from the dot's travel distance. Each dot is an
        // h/5 square. Example: measuredWidth 1000 with w 800 and h 200 gives rightMargin
        // (1000-400)/2-50 = 250. The travel is then 250-100-v, which is 120 px at density 3.
        int v = DensityUtil.dpToPx(getContext(), 10.0F);
        LayoutParams params = new LayoutParams(h / 5, h / 5);
        params.rightMargin = ( (measuredWidth  - w / 2) / 2  ) -  h/4;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        dot.setLayoutParams(params);
        AnimatorSet animator = createDotAnimator(dot, delay, 0 + (  params.rightMargin - (measuredWidth  - w ) / 2 )   - v );
        animators.add(animator);
    }

    /**
     * Sizes whichever ring it is given to w by h, centered. A radius of h/2 rounds the short sides
     * fully.
     */
    private void layoutRing(RoundImageView ringOuter, int w, int h) {
        LayoutParams params = (LayoutParams) ringOuter.getLayoutParams();
        params.width = (w);
        params.height = (h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ringOuter.setLayoutParams(params);
        ringOuter.setRadius(h / 2);
    }

    private ImageView dotOne, dotTwo, dotThree;
    private RoundImageView ringOuter,ringMiddle, ringInner;
    private TextView label;

    public TextView getLabel() {
        return label;
    }

    public void setInnerColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        ringInner.setImageDrawable(drawable);
    }

    /**
     * One ColorDrawable instance is shared by the outer and middle rings.
     */
    public void setOuterColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        ringOuter.setImageDrawable(drawable);
        ringMiddle.setImageDrawable(drawable);
    }

    /**
     * These hold the last EXACTLY sizes and stay 0 until such a spec arrives. sized makes the
     * layout-and-start step run at most once per instance.
     */
    private int measuredWidth;
    private int measuredHeight;
    private boolean sized;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because sized stays true after this, a later onMeasure does not rebuild or restart the
        // animations.
        try {
            for (AnimatorSet child : animators) {
                child.cancel();
            }
            animators.clear();
        } catch (Exception e) {
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An AT_MOST or UNSPECIFIED spec leaves the stored size unchanged. With wrap_content,
        // nothing starts until an exact size is seen.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        // Lay out and start the animations once, after both sizes are known
        if (!sized && measuredWidth > 0 && measuredHeight > 0) {
            sized = true;
            // The ring height is two thirds of the view height, and the width is the smaller of
            // five times that height and 4/5 of the view width. For example, 1000 by 300 gives
            // min(1000, 800) = 800 by 200.
            int hSize = measuredHeight * 2 / 3;
            hSize = Math.min(hSize * 5, measuredWidth * 4/ 5);
            layoutAndStart(hSize, measuredHeight * 2 / 3);
        }
    }
}
