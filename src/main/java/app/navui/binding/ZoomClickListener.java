/*
 * Click handler that ignores which view was clicked and tells the held zoom view that a zoom is
 * starting.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigZoomView;

import app.text.ClickListener;

public final class ZoomClickListener implements ClickListener {
  public final SigZoomView zoomView;

  @Override public final void onClick(View view) {
    zoomView.notifyZoomStart();
  }

  public ZoomClickListener(SigZoomView zoomView) {
    this.zoomView = zoomView;
  }
}
