package app.screens;

import android.view.View;

import d.a.a.route.menu.Menu;
import app.text.ClickListener;
import app.util.TreeNode;

/**
 * Runs the action of the menu slot in the node's value; that value must be a Menu.MenuSlot.
 */
public final class ItemClickListener implements ClickListener {

    public final TreeNode holder;


    @Override
    public final void onClick(final View v) {
        ((Menu.MenuSlot) this.holder.value).action.execute();
    }


    public ItemClickListener(final TreeNode holder) {
        this.holder = holder;
    }
}
