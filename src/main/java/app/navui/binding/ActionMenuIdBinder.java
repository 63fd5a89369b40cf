/*
 * Recomputes a menu item view's Android id from the item id string in its model on every model
 * change.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigActionMenuItemView;
import com.obsatro.navui.viewkit.NavActionMenuItemView;

public final class ActionMenuIdBinder implements Model.Listener {
    public final SigActionMenuItemView view;

    public ActionMenuIdBinder(SigActionMenuItemView view) {
        super();
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigActionMenuItemView view = this.view;
        // The id string must be non-null for hashCode; the 0xfffffff mask keeps the low 28 bits,
        // so the id is never negative: a hash of -1 gives 268435455.
        String itemId = view.model.getString(NavActionMenuItemView.ItemField.ID);
        // noinspection ResourceType
        view.setId(itemId.hashCode() & 0xfffffff);
    }
}
