/*
 * Consumer over list item presenters that moves an item in a ready-to-install or
 * waiting-to-install state to INSTALLING through the NorneLixPresenter.
 */
package app.maps.ui;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavListMapItem;

import app.context.ModelHolder;
import app.map.update.UpdateNode;
import app.data.ValueConsumer;

public final class ListItemStateListener implements ValueConsumer {
    public final NorneLixPresenter model;

    @Override
    public final void accept(Object o) {
        NorneLixPresenter norneLixPresenter = this.model;
        ModelHolder holder = (NavMapListItemPresenter) o;
        Model itemModel = holder.getModel();
        NavListMapItem.ItemState itemState = (NavListMapItem.ItemState) itemModel.getEnum(NavListMapItem.ListMapItemProperty.ITEM_STATE);
        // Any other state, including INSTALLING itself, is left unchanged; the item's tag must be
        // the UpdateNode it displays.
        if (itemState == NavListMapItem.ItemState.READY_TO_INSTALL || itemState == NavListMapItem.ItemState.WAITING_TO_INSTALL) {
            norneLixPresenter.setListItemState(NavListMapItem.ItemState.INSTALLING, (UpdateNode) holder.tag, itemModel);
        }
    }

    public ListItemStateListener(NorneLixPresenter norneLixPresenter) {
        this.model = norneLixPresenter;
    }
}
