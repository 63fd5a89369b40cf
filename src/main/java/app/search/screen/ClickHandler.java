/*
 * Adapts a MenuItem to ClickListener: a click on any view activates the stored item, and the
 * clicked view is ignored.
 */
package app.search.screen;

import android.view.View;

import d.a.a.v.menuitem.MenuItem;
import app.text.ClickListener;

public final class ClickHandler implements ClickListener {
    public final MenuItem target;

    public ClickHandler(MenuItem menuItem) {
        this.target = menuItem;
    }

    @Override
    public final void onClick(View view) {
        this.target.activate();
    }
}
