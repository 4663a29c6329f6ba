/*
 * Receives the outcome of a permission request: one method for grant, one for denial.
 */
package app.ui;

/**
 * Activity权限申请回调接口
 */
public interface PermissionCallback {
    public void onGranted();

    public void onDenied();
}
