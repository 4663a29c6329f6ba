/*
 * A PopupWindow whose dismiss() reads the stack to find the method that called it. When that name
 * matches one decoded string and a listener is set, the listener runs instead of the window
 * closing. superDismiss() calls the platform dismiss directly, so listener code can close the
 * popup without going back through the redirect.
 */
package app.ad.exposure;

import app.strings.StringDecoder;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class DismissAwarePopupWindow extends PopupWindow {

    public interface DismissListener {
        void onDismiss();
    }

    public DismissListener dismissListener;

    public DismissAwarePopupWindow(Context context) {
        super(context);
    }

    public DismissAwarePopupWindow(View contentView) {
        super(contentView);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    // 调用方方法名与指定名称一致且设置了监听器时，交给监听器处理，不直接关闭
    @Override
    public void dismiss() {
        // Index 0 of this trace is dismiss() itself, so index 1 is the direct caller; the length
        // check guards against a trace too short to have one.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();

        if (stackTrace.length >= 2) {
            String callerMethod = stackTrace[1].getMethodName();
            if (StringDecoder.decode(new byte[]{}, 98).equals(callerMethod)) {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                    return;
                }
            }
        }
        // Reached when the caller does not match or no listener is set, so the window really
        // closes.
        superDismiss();
    }

    public final void superDismiss() {
        super.dismiss();
    }
}
