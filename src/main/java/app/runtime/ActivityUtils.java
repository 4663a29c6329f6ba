package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

/**
 * Activity 相关的公共工具方法
 */
public class ActivityUtils {

    /**
     * 检查 Activity 是否已销毁
     *
     * @param activity 要检查的 Activity
     * @return 如果 Activity 为 null、正在结束或已销毁则返回 true
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null
                || activity.isFinishing()
                || activity.isDestroyed();
    }

    /**
     * 沿父视图向上查找所属的 Activity
     *
     * @param view 起始视图
     * @return Activity 实例，如果找不到则返回 null
     */
    public static Activity getActivityFromView(View view) {
        View v = view;
        while (v != null) {
            Context context = v.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof View) {
                v = (View) parent;
            } else {
                break;
            }
        }
        return null;
    }

}
