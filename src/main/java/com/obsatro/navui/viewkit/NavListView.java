package com.obsatro.navui.viewkit;

import android.util.SparseBooleanArray;
import android.widget.ListAdapter;

import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewVisibility;
import app.navview.ViewWrapper;
import app.text.IntValueListener;
import app.text.ScrollListener;

import java.util.List;

/**
 * The NavListView renders a list of items.
 */
public interface NavListView extends ViewWrapper<NavListView.ListAttribute>, DefaultViewProvider {

    /**
     * Keys of the model for the list; the banner and the main content each take their own adapter.
     */
    public enum ListAttribute implements Model.Attribute {

        TITLE(StringDescriptor.class),

        LIST_DESCRIPTION_LABEL(StringDescriptor.class),

        /**
         * Controls only the description label, not the list itself.
         */
        LIST_DESCRIPTION_VISIBILITY(ViewVisibility.class),

        LIST_BANNER(ListAdapter.class),

        LIST_ADAPTER(ListAdapter.class),

        LIST_CALLBACK(ScrollListener.class),

        /**
         * Receives an int value on click.
         */
        CLICK_LISTENER(IntValueListener.class),

        /**
         * The element type inside the list is not fixed by this key.
         */
        FILTERED_DIRECTIVE_LIST(List.class),

        /**
         * Listener for the filter directive overflow of the button bar.
         */
        DIRECTIVE_OVERFLOW_LISTENER(NavButtonBarView.DirectiveOverflowListener.class),

        /**
         * Label for when the list has no items.
         */
        NO_ITEM_LABEL(StringDescriptor.class)

        ;

        public final Class<?> valueType;

        ListAttribute(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for these keys.
            return ModelConfigs.emptyConfig(this);
        }

    }

    /**
     * Determines whether or not the item at the specified position is selected.
     *
     * @param position the item the check the selected state of
     * @return whether the item is selected.
     */
    boolean isItemSelected(int position);

    /**
     * Sets the selection status of the specified position.
     *
     * @param position the item to change the selection status of
     * @param value the new selection status
     */
    void setItemSelected(int position, boolean value);

    /**
     * Clears all selections.
     */
    void clearSelection();

    /**
     * The selection mode of the list.
     * @param selectionMode the new selection mode.
     */
    void setSelectionMode(NavList.SelectionMode selectionMode);

    /**
     * Returns the positions of the selected items.
     * @return the selected item positions.
     */
    SparseBooleanArray getSelectedItemPositions();

    /**
     * Sets the selection to be the item at the specified position.
     *
     * @param position the item to set the selection to
     */
    void setSelection(int position);

    /**
     * Sets the button bar filter model
     * @param buttonBarFilterModel (initial) model of the button bar.
     */
    void setButtonBarFilterModel(final Model<NavButtonBarView.ButtonBarProperty> buttonBarFilterModel);

    /**
     * Gets the button bar filter model
     * @return model of the button bar.
     */
    @Deprecated
    Model<NavButtonBarView.ButtonBarProperty> getButtonBarFilterModel();

}
