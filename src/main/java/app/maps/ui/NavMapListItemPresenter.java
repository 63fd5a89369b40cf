/*
 * Binds the shared list-item model to NavListMapItem views in a recycling list. attachView returns
 * a view to defaults and removes the presenter's button callbacks from it. bindView adds those
 * callbacks again and remembers the view so that later setTag calls reach it. Both methods throw
 * if they are given any other view type.
 */
package app.maps.ui;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavListMapItem;
import com.obsatro.navui.mapviewkit.NavListMapItem.ListMapItemProperty;
import com.obsatro.navui.mapviewkit.NavListMapItem.SelectionType;

import app.context.ListItemHolder;
import app.context.ViewFactoryHolder;
import app.navview.ViewHost;

/**
 * Presenter for {@link NavListMapItem} data view.
 */
public class NavMapListItemPresenter extends ViewFactoryHolder<ListMapItemProperty>
{
    public NavMapListItemPresenter(final ViewHost viewHost)
    {
        super(viewHost, ListMapItemProperty.class, NavListMapItem.class);
    }

    @Override
    public ListItemHolder.ItemType execute()
    {
        // Every item from this presenter reports the NavListItem type, so the list treats them all
        // as one kind.
        return ListItemHolder.ItemType.NavListItem;
    }

    @Override
    public void attachView(final View view)
    {
        if (!(view instanceof NavListMapItem)) {
            // Only NavListMapItem views are supported; any other view fails fast.
            throw new RuntimeException("View passed to resetView is not NavMapListItem.");
        }
        final NavListMapItem mapItem = (NavListMapItem) view;
        final Model mapModel = mapItem.getModel();
        // Removes exactly the callbacks that bindView added from this presenter's model, so a
        // recycled view does not keep firing listeners from an earlier item.
        for (Model.Callback2 clickListener : getModel().getModelCallbacks(ListMapItemProperty.BUTTON_CLICK_LISTENER)) {
            mapModel.removeModelCallback(ListMapItemProperty.BUTTON_CLICK_LISTENER, clickListener);
        }
        // Every property that populate code may set is reset, so stale names, sizes, progress,
        // check state or descriptions do not carry over to the next item.
        mapModel.putBoolean(ListMapItemProperty.ENABLED, true);
        mapModel.putCharSequence(ListMapItemProperty.NAME_TEXT, null);
        mapModel.putObject(ListMapItemProperty.MAP_SIZE, null);
        mapModel.putStringDescriptor(ListMapItemProperty.SECONDARY_TEXT, null);
        mapModel.putBoolean(ListMapItemProperty.ENABLE_TEXTS, true);
        mapModel.putEnum(ListMapItemProperty.SELECTION_TYPE, SelectionType.NO_SELECTION);
        mapModel.putBoolean(ListMapItemProperty.CHECKED, false);
        mapModel.putBoolean(ListMapItemProperty.SHOW_PROGRESS, false);
        mapModel.putInt(ListMapItemProperty.PROGRESS_VALUE, 0);
        mapModel.putBoolean(ListMapItemProperty.SHOW_BUTTON, false);
        mapModel.putBoolean(ListMapItemProperty.ENABLE_BUTTON, true);
        mapModel.putBoolean(ListMapItemProperty.SHOW_ITEM_STATE_TEXT, false);
        mapModel.putStringDescriptor(ListMapItemProperty.DESCRIPTION_TEXT, null);
    }

    /**
     * The most recently bound view; stays null until bindView runs, and setTag then only stores
     * the tag.
     */
    public NavListMapItem mapItem;
    @Override
    public void bindView(final View view)
    {
        super.bindView(view);
        if (!(view instanceof NavListMapItem)) {
            throw new RuntimeException("View passed to bindData is not NavMapListItem.");
        }
        final NavListMapItem item = (NavListMapItem) view;
        final Model itemModel = item.getModel();

        for (Model.Callback2 clickListener : getModel().getModelCallbacks(ListMapItemProperty.BUTTON_CLICK_LISTENER)) {
            // Copies each button callback from the presenter's model onto the view's model.
            itemModel.addModelCallback(ListMapItemProperty.BUTTON_CLICK_LISTENER, clickListener);
        }
        mapItem = item;
        // Applies any tag set before the view was bound.
        mapItem.setTag(tag);
    }

    @Override
    public void setTag(final Object object)
    {
        tag = object;
        // A tag set before any bind is kept in the field and applied in bindView.
        if (mapItem != null) {
            mapItem.setTag(tag);
        }
    }
}
