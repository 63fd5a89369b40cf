/*
 * Long-click listener that tells the zoom view a zoom has started on any long click, ignoring
 * which view was pressed.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigZoomView;

import app.text.LongClickListener;

public final class ZoomLongClickListener implements LongClickListener {
    public final SigZoomView zoomView;

    public ZoomLongClickListener(SigZoomView sigZoomView) {
        this.zoomView = sigZoomView;
    }

    @Override
    public final void onLongClick(View view) {
        this.zoomView.notifyZoomStart();
    }
}
