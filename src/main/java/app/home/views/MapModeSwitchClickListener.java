/*
 * Turns a click into a call to onAction on every ActionListener registered under
 * MAP_MODE_SWITCH_LISTENER in the model given at construction.
 */
package app.home.views;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavHomeView;

import app.navview.ActionListener;
import app.text.ClickListener;

import java.util.Iterator;

public final class MapModeSwitchClickListener implements ClickListener {
    public final Model model;

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; an entry that is not an ActionListener throws
        // ClassCastException, and the remaining ones are not called.
        Iterable callbacks = model.getModelCallbacks(NavHomeView.HomeViewAttribute.MAP_MODE_SWITCH_LISTENER);
        for (final Iterator iterator = callbacks.iterator(); iterator.hasNext();) {
            Object element = iterator.next();
            ((ActionListener) element).onAction();
        }

    }

    public MapModeSwitchClickListener(Model model) {
        this.model = model;
    }
}
