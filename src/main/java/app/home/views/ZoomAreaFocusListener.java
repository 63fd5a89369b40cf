/*
 * When the zoom area loses focus, calls onDismiss on every listener registered under
 * ZOOM_AREA_FOCUS_LOST_LISTENER in the panel's model; gaining focus does nothing.
 */
package app.home.views;

import android.view.View;

import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.DismissListener;

import java.util.Iterator;
import java.util.Objects;

public final class ZoomAreaFocusListener implements View.OnFocusChangeListener {
    public final MapControlsPanel controller;

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        MapControlsPanel controller = this.controller;
        // Checked on every call, so a null panel throws NullPointerException even when focus is
        // gained.
        Objects.requireNonNull(controller);
        if(!isFocused) {
            Iterable callbacks = controller.model.getModelCallbacks(NavHomeView.HomeViewAttribute.ZOOM_AREA_FOCUS_LOST_LISTENER);
            Iterator iterator = callbacks.iterator();
            while(iterator.hasNext()) {
                Object element = iterator.next();
                ((DismissListener) element).onDismiss();
            }
        }
    }

    public ZoomAreaFocusListener(MapControlsPanel map_controls_panel) {
        controller = map_controls_panel;
    }
}
