/*
 * When clicked, casts the target tree node's value to a menu slot and clears the state of that
 * slot's item.
 */
package app.screens;

import android.view.View;

import d.a.a.route.menu.Menu;
import app.text.ClickListener;
import app.util.TreeNode;

public final class ActionClickListener2 implements ClickListener {
    public final TreeNode target;

    @Override
    public final void onClick(View view) {
        ((Menu.MenuSlot) this.target.value).item.clearState();
    }

    public ActionClickListener2(TreeNode target) {
        this.target = target;
    }
}
