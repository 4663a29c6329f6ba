/*
 * Finds and inflates views and, when asked, tags the result with a ClickAreaType's string under a
 * resource id that is resolved by name. getClickAreaType turns such a tag back into a type. Many
 * public methods are thin aliases that lead into findSubview, findSubviewClickable,
 * inflateWithClickArea or inflateWithAttachAndClickArea. It also shortens a TextView's text when
 * the text does not fit, waiting until the view has a width, and checks whether a view is
 * attached, sits in a visible window and shows at least a given share of its height.
 */
package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.device.DeviceInfo;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ViewUtils {

    public static <T extends View> T findView(Activity activity, int id) {
        // The generic return is an unchecked cast; a wrong T fails with ClassCastException where
        // the caller assigns the result.
        return activity.findViewById(id);
    }

    public static View inflateLayout(Context context, int layoutId) {
        // A null root makes LayoutInflater return the new view unattached, without layout params
        // from a parent.
        return inflateWithClickArea(context, layoutId, null, null);
    }

    public static View inflateChild(ViewGroup viewGroup, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the view itself.
        return inflateWithAttachAndClickArea(viewGroup, layoutId, false, null);
    }

    public static View inflate2(Context context, int layoutId, ViewGroup viewGroup) {
        return inflateWithClickArea(context, layoutId, viewGroup, null);
    }

    public static View inflateClickable(Context context, int layoutId, ClickAreaType clickAreaType) {
        return inflateWithClickArea(context, layoutId, null, clickAreaType);
    }

    public static <T extends View> T findClickable(Activity activity, int id, ClickAreaType clickAreaType) {
        T view = findView(activity, id);
        // A null view (id not found) or a null type skips tagging; the view is returned either
        // way.
        if (view != null && clickAreaType != null) {
            setClickAreaType(view, clickAreaType);
        }
        return view;
    }

    public static <T extends View> T findSubviewClickable(View view, int id, ClickAreaType clickAreaType) {
        T child = findSubview(view, id);
        if (child != null && clickAreaType != null) {
            setClickAreaType(child, clickAreaType);
        }
        return child;
    }

    public static <T extends View> void setClickAreaType(T view, ClickAreaType clickAreaType) {
        // The view and the type must both be non-null. The tag is the type's getTag string, stored
        // under the id that ResourceIdUtils.getId returns for a decoded name.
        view.setTag(ResourceIdUtils.getId(StringDecoder2.decode(new byte[]{}, 58)), clickAreaType.getTag());
    }

    public static <T extends View> ClickAreaType getClickAreaType(T view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(ResourceIdUtils.getId(StringDecoder.decode(new byte[]{}, 158)));
        // Any tag that is not a String, including no tag at all, gives null; otherwise
        // ClickAreaType.typeOf maps the string.
        if (!(tag instanceof String)) {
            return null;
        }
        return ClickAreaType.typeOf((String) tag);
    }

    public static <T extends View> T findSubview(View view, int id) {
        // findViewById checks the view itself and then its descendants, and returns null when no
        // view has the id.
        return view.findViewById(id);
    }

    public static <T extends View> T findView(View view, int id) {
        return findSubview(view, id);
    }

    public static <T extends View> T findClickableView(View view, int id, ClickAreaType clickAreaType) {
        return findSubviewClickable(view, id, clickAreaType);
    }

    public static View inflate(Context context, int layoutId) {
        return inflateLayout(context, layoutId);
    }

    public static View inflate(Context context, int layoutId, ViewGroup viewGroup) {
        return inflate2(context, layoutId, viewGroup);
    }

    public static View inflateWithAttach(ViewGroup viewGroup, int layoutId, boolean attachToRoot) {
        return inflateWithAttachAndClickArea(viewGroup, layoutId, attachToRoot, null);
    }

    public static View inflateWithAttachAndClickArea(ViewGroup viewGroup, int layoutId, boolean attachToRoot, ClickAreaType clickAreaType) {
        // The context comes from the parent, so the parent's theme applies. With attachToRoot true
        // the returned view is viewGroup, and the tag is set on it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, attachToRoot);
        if (inflate != null && clickAreaType != null) {
            setClickAreaType(inflate, clickAreaType);
        }
        return inflate;
    }

    public static View inflateWithClickArea(Context context, int layoutId, ViewGroup viewGroup, ClickAreaType clickAreaType) {
        // With a non-null viewGroup, the two-argument inflate attaches the new view and returns
        // viewGroup itself, so any tag below is set on the parent. With null it returns the new,
        // unattached view.
        View inflate = LayoutInflater.from(context).inflate(layoutId, viewGroup);
        if (inflate != null && clickAreaType != null) {
            setClickAreaType(inflate, clickAreaType);
        }
        return inflate;
    }

    public static boolean isAttachedCompat(View view) {
        // isAttachedToWindow exists only from API 19; older versions treat having a window token
        // as being attached.
        if (Build.VERSION.SDK_INT >= 19) {
            return view.isAttachedToWindow();
        }
        return view.getWindowToken() != null;
    }

    public static void truncateTextSafely(TextView textView) {
        truncateText(textView);
    }

    /**
     * Measures the full text and leaves it alone when it fits in the width minus the horizontal
     * padding. Otherwise the layout width becomes padding plus text width plus DeviceInfo.dp2px of
     * 6.0. Text over six characters is also cut to its first six characters plus a decoded suffix
     * and measured again. Example: "Download now" (12 characters) overflowing its view becomes
     * "Downlo" plus the suffix.
     */
    public static void truncateText(TextView textView) {
        int textWidth;
        CharSequence text = textView.getText();
        if (text == null) {
            return;
        }
        String charSequence = text.toString();
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }
        TextPaint paint = textView.getPaint();
        if (paint == null) {
            return;
        }
        int measureText = (int) paint.measureText(charSequence);
        // The comparison is strictly greater than, so text exactly as wide as the space counts as
        // not fitting.
        if (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight() > measureText) {
            return;
        }
        // Text of six characters or fewer keeps all its characters; only the width changes.
        if (charSequence.length() > 6) {
            charSequence = charSequence.substring(0, 6) + StringDecoder2.decode(new byte[]{}, 17);
            textWidth = (int) paint.measureText(charSequence);
        } else {
            textWidth = measureText;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = textView.getPaddingLeft() + textWidth + textView.getPaddingRight() + DeviceInfo.dp2px(textView.getContext(), 6.0f);
        }
        textView.setLayoutParams(layoutParams);
        textView.setText(charSequence);
    }

    public static void truncateWhenLaidOut(TextView textView) {
        // A width above zero means layout has run, so truncation can happen now; otherwise it
        // waits for a layout pass.
        if (textView.getWidth() > 0) {
            truncateText(textView);
            return;
        }
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (textView.getWidth() > 0) {
                    // The listener removes itself on the first pass with a nonzero width, so
                    // truncation runs once; passes with width 0 keep it registered.
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewUtils.truncateTextSafely(textView);
                }
            }
        });
    }

    /**
     * Returns true only when the view is attached, its window is VISIBLE, some part of it is on
     * screen, both measured sides are above zero, and the visible height is at least ratio times
     * the measured height. Only height is compared. Example: measured height 400 and ratio 0.5
     * need 200 visible pixels, so a visible rect 180 tall gives false.
     */
    public static boolean isVisibleEnough(View view, double ratio) {
        if (view == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            if (view.getWindowVisibility() != View.VISIBLE || !view.isAttachedToWindow()) {
                return false;
            }
        } else if (view.getWindowVisibility() != View.VISIBLE || !isAttachedCompat(view)) {
            return false;
        }
        Rect rect = new Rect();
        // Returns false when no part of the view is on screen; otherwise rect holds the visible
        // part in screen coordinates.
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        if (measuredHeight <= 0 || measuredWidth <= 0 || ((double) (rect.bottom - rect.top)) < ((double) measuredHeight) * ratio) {
            return false;
        }
        return true;
    }
}
