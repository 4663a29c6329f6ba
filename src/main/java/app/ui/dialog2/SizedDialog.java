/*
 * Dialog showing a given layout and style, with its window centred and sized from dp values.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.ui.PermissionHelper;

/**
 * 尺寸对话框
 */
public class SizedDialog extends Dialog {
    public SizedDialog(Context context, float width, float height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        // 设置尺寸
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = PermissionHelper.dpToPx(context, width);
        // Negative heights pass through unchanged as layout constants, such as -2 for wrap
        // content, while the width is always converted from dp.
        if (height < 0f) {
            p.height = (int) height;
        } else {
            p.height = PermissionHelper.dpToPx(context, height);
        }
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }
}
