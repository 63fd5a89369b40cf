package app.screens;

import android.view.View;

import d.a.a.route.menu.Menu;
import app.text.ClickListener;
import app.util.TreeNode;

/**
 * On a click of a disabled entry, notifies the change listeners of the menu slot's item in the
 * node's value; that value must be a Menu.MenuSlot.
 */
public final class ItemClickListener implements ClickListener {

    public final TreeNode holder;


    @Override
    public final void onClick(final View v) {
        ((Menu.MenuSlot) this.holder.value).item.clearState();
    }


    public ItemClickListener(final TreeNode holder) {
        this.holder = holder;
    }
}
