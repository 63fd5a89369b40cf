/*
 * Forwards every permission-request result to the owning VisionPositionSettingPage, which re-reads
 * its switch state whatever the request code or grant results.
 */
package app.screens2;

import app.permission.OnRequestPermissionsResultListener;

public final class ConsentPermissionListener implements OnRequestPermissionsResultListener {
  public final VisionPositionSettingPage owner;

  public ConsentPermissionListener(VisionPositionSettingPage owner) {
    this.owner = owner;
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    owner.refreshSwitchState();
  }
}
