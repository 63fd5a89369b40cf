/*
 * Holds the data of one result row for the search adapter: the search item, its model, the view
 * class, a type and an action. The getters return these values unchanged. enabled defaults to
 * true, and the public handler field is returned by getIconInfo.
 */
package app.search.provider;

import com.obsatro.navui.core.Model;

import app.navview.ViewWrapper;
import app.search.adapter.SearchAdapter.ResultItem;
import app.search.adapter.SearchItem;
import app.ui.callbacks.ViewStateListener;

/**
 * The first four fields never change after construction; enabled and handler are public and can be
 * reassigned.
 */
public final class SearchResultItem implements ResultItem
{
    public final SearchItem                           item;
    public final Model<?>                      model;
    public final Class<? extends ViewWrapper<? extends Model.Attribute>> modelClass;
    public final ResultItem.ItemType                  callback;
    public final ResultItem.ItemAction                errorHandler;
    /**
     * The four-argument constructor leaves this true; the six-argument one sets it explicitly.
     */
    public boolean                             enabled = true;
    public ViewStateListener.ViewStateHandler  handler;

    public SearchResultItem(
            final SearchItem item,
            final Model<?> model,
            final Class<? extends ViewWrapper<? extends Model.Attribute>> modelClass,
            final ResultItem.ItemType callback) {
        this.item       = item;
        this.model      = model;
        this.modelClass = modelClass;
        this.callback   = callback;
        // Rows built with four arguments carry no action, so getAction returns null for them.
        this.errorHandler = null;
    }

    public SearchResultItem(
            final SearchItem item,
            final Model<?> model,
            final Class<? extends ViewWrapper<? extends Model.Attribute>> modelClass,
            final ItemType callback,
            final ItemAction errorHandler,
            final boolean enabled) {
        // This constructor stores the passed search item, so getItem() returns it for these
        // rows.
        this.item = item;
        this.model      = model;
        this.modelClass = modelClass;
        this.callback   = callback;
        this.errorHandler = errorHandler;
        this.enabled = enabled;
    }

    /**
     * Returns whatever action was given to the six-argument constructor.
     */
    @Override public ResultItem.ItemAction getAction() { return errorHandler; }
    @Override public ResultItem.ItemType getType() { return callback; }
    /**
     * Stays null unless code assigns the public handler field.
     */
    @Override public ViewStateListener.ViewStateHandler getIconInfo() { return handler; }
    @Override public Class<? extends ViewWrapper<? extends Model.Attribute>> getViewClass() { return modelClass; }
    @Override public SearchItem              getItem()  { return item;     }
    /**
     * The stored model is typed Model<?>, so it is narrowed with an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    @Override public Model<? extends Model.Attribute>               getModel() { return (Model<? extends Model.Attribute>) model;    }
    @Override public boolean                  isEnabled() { return enabled;  }
}
