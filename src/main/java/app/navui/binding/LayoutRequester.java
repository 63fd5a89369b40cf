/*
 * On every model change, asks the parent of the contextual menu's view to lay out again, so that
 * size changes in the menu are picked up.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFindThrillingRouteView;

public final class LayoutRequester implements Model.Listener {
    @Override
    public final void onChanged() {
        this.view.contextualMenu.getView().getParent().requestLayout();
    }

    public LayoutRequester(SigFindThrillingRouteView view) {
        this.view = view;
    }

    public final SigFindThrillingRouteView view;
}
