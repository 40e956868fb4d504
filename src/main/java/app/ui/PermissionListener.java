/*
 * Callback pair for a permission request: all granted, or refused.
 */
package app.ui;

public interface PermissionListener {

    void onAllPermissionGranted();

    void onPermissionRefuse();
}
