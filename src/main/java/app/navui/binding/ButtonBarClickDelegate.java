/*
 * Click listener that, on any click, clears the state of the menu item kept as the tag of its
 * contextual menu item binder.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigButtonBarView;

import app.context.ModelHolder;
import d.a.a.route.menu.MenuItem;
import app.text.ClickListener;

public final class ButtonBarClickDelegate implements ClickListener {
    public final ContextualMenuItemBinder itemBinder;

    public ButtonBarClickDelegate(ContextualMenuItemBinder contextualMenuItemBinder) {
        this.itemBinder = contextualMenuItemBinder;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        // The binder is read as a ModelHolder, and its tag must hold a MenuItem or the cast fails.
        ModelHolder modelHolder = this.itemBinder;
        int i = SigButtonBarView.DEFAULT_INDEX;
        ((MenuItem) modelHolder.tag).clearState();
    }
}
