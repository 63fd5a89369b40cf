package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigZoomView;

import app.text.ClickListener;

/**
 * ZoomClickListener - Custom {@link ClickListener} that forwards click events from the zoom buttons
 * to the zoom view.
 */
public final class ZoomClickListener2 implements ClickListener {
    public final SigZoomView zoomView;

    /**
     * Creates a new instance based on a zoom view.
     * @param zoomView the view that will receive this click event
     */
    public ZoomClickListener2(SigZoomView zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * Any click on a zoom button ends zooming on the view. No zoom-in or zoom-out step is sent
     * from here.
     */
    @Override
    public final void onClick(View v) {
        zoomView.notifyZoomStop();
    }
}
