/*
 * Forwards a click to every callback registered under DEBUG_BUTTON_CLICK_LISTENER in the given
 * model, in the order the model's iterable yields them.
 */
package app.home.views;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.text.ClickListener;

import java.util.Iterator;
import java.util.Objects;

public final class DebugButtonClickListener implements ClickListener {
    public final MapControlsPanel controller;
    public final Model model;

    @Override
    public final void onClick(View view) {
        MapControlsPanel controller = this.controller;
        Model model = this.model;
        Objects.requireNonNull(controller);
        Iterable callbacks = model.getModelCallbacks(NavHomeView.HomeViewAttribute.DEBUG_BUTTON_CLICK_LISTENER);
        Iterator iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            ClickListener callback = (ClickListener) element;
            // Each callback receives the controller's debugButton, not the clicked view; an entry
            // that is not a ClickListener throws ClassCastException and stops the loop.
            callback.onClick(controller.debugButton);
        }

    }

    public DebugButtonClickListener(MapControlsPanel map_controls_panel, Model model) {
        controller = map_controls_panel;
        this.model = model;
    }
}
