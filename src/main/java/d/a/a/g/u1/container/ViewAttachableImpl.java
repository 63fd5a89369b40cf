/*
 * Keeps one GL surface view inside one container view: setView supplies the surface, attachTo
 * supplies the container, and whenever both are present the surface view is added and resumed.
 * detachView is the shared undo step, pausing and removing the surface only when both fields are
 * set, so each method calls it before replacing a field, while the old pair is still recorded.
 */
package d.a.a.g.u1.container;

import android.view.ViewGroup;

import app.map.marker.GlSurfaceHolder;
import app.mapview.MapViewComponent;

public class ViewAttachableImpl implements ViewAttachable {

    public GlSurfaceHolder surfaceHolder;

    public ViewGroup container;

    @Override
    public void destroy() {
        detachView();
        this.surfaceHolder = null;
        this.container = null;
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // Attaching to the current container again does nothing, so the surface is never added
        // twice.
        if (viewGroup != this.container) {
            detachView();
            this.container = viewGroup;
            GlSurfaceHolder surfaceHolder = this.surfaceHolder;
            if (surfaceHolder != null && viewGroup != null) {
                viewGroup.addView(surfaceHolder.surfaceView);
                surfaceHolder.surfaceView.onResume();
            }
        }
    }

    @Override
    public void clearView() {
        detachView();
        this.surfaceHolder = null;
    }

    @Override
    public void detachFrom(ViewGroup viewGroup) {
        // A different container is ignored, leaving the current attachment as it is.
        if (viewGroup == this.container) {
            detachView();
            this.container = null;
        }
    }

    @Override
    public void setView(MapViewComponent.MapViewHolder mapViewHolder) {
        detachView();
        GlSurfaceHolder surfaceHolder = mapViewHolder.getSurfaceHolder();
        this.surfaceHolder = surfaceHolder;
        if (surfaceHolder != null) {
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.addView(this.surfaceHolder.surfaceView);
                this.surfaceHolder.surfaceView.onResume();
            }
        }
    }

    public final void detachView() {
        GlSurfaceHolder surfaceHolder = this.surfaceHolder;
        if (!(surfaceHolder == null || this.container == null)) {
            surfaceHolder.surfaceView.onPause();
            this.container.removeView(this.surfaceHolder.surfaceView);
        }
    }
}
