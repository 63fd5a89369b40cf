/*
 * Focus listener tied to a LongDistanceEvRouteScreen that stores the inverse of the focus flag in
 * the screen's settings under the manual route planning confirmation key.
 */
package app.search.screen;

import android.view.View;

import app.text.FocusChangeListener;

public final class ManualLdevToggleListener implements FocusChangeListener {
  public final LongDistanceEvRouteScreen screen;

  public ManualLdevToggleListener(LongDistanceEvRouteScreen longDistanceEvRouteScreen) {
    this.screen = longDistanceEvRouteScreen;
  }

  @Override
  public final void onFocusChanged(View view, boolean z) {
    // For example, gaining focus (z true) stores false.
    this.screen.settings.putBoolean("com.obsatro.navui.setting.confirm_manual_ldev_route_planning", !z);
  }
}
