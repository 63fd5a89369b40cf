package d.a.a.g.u1.container;

import android.view.ViewGroup;

import app.map.marker.GlSurfaceHolder;
import app.mapview.MapViewComponent;

/**
 * Keeps at most one surface view inside at most one container and pauses or resumes it as it
 * moves.
 */
public class ViewAttachableImpl implements ViewAttachable {

    public GlSurfaceHolder surfaceHolder;

    public ViewGroup container;

    @Override
    public void destroy() {
        // The view must be removed while both references are still set; clearing them first would
        // leave it in the container.
        detachView();
        this.surfaceHolder = null;
        this.container = null;
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // Attaching to the current container again is ignored, so the view is never added twice.
        if (viewGroup != this.container) {
            detachView();
            this.container = viewGroup;
            GlSurfaceHolder routePresenter = this.surfaceHolder;
            if (routePresenter != null && viewGroup != null) {
                viewGroup.addView(routePresenter.surfaceView);
                // Resumed only after it is added, mirroring the pause-then-remove order in
                // detachView.
                routePresenter.surfaceView.onResume();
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
        // Requests for any other container are ignored.
        if (viewGroup == this.container) {
            detachView();
            this.container = null;
        }
    }

    @Override
    public void setView(MapViewComponent.MapViewHolder mapViewHolder) {
        detachView();
        GlSurfaceHolder routePresenter = mapViewHolder.getSurfaceHolder();
        this.surfaceHolder = routePresenter;
        if (routePresenter != null) {
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.addView(this.surfaceHolder.surfaceView);
                this.surfaceHolder.surfaceView.onResume();
            }
        }
    }

    public final void detachView() {
        GlSurfaceHolder routePresenter = this.surfaceHolder;
        // Does nothing unless both a view and a container are present; the fields are left
        // unchanged.
        if (!(routePresenter == null || this.container == null)) {
            routePresenter.surfaceView.onPause();
            this.container.removeView(this.surfaceHolder.surfaceView);
        }
    }
}
