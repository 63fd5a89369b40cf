/*
 * Ends a zoom gesture when a long click is reported.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigZoomView;

import app.text.LongClickListener;

public final class ZoomStopLongClickListener implements LongClickListener {
   public final SigZoomView zoomView;

   @Override
   public final void onLongClick(View view) {
      // The clicked view is ignored; only the captured zoom view is notified.
      this.zoomView.notifyZoomStop();
   }

   public ZoomStopLongClickListener(SigZoomView zoomView) {
      this.zoomView = zoomView;
   }
}
