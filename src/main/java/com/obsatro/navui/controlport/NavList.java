package com.obsatro.navui.controlport;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.text.Control;
import app.text.FocusIds;
import app.text.ScrollListener;

/**
 * A list widget, a virtual list is build up by binding to an adapter (like list adapter).
 *
 * @see android.widget.ListAdapter
 */
public interface NavList extends Control<NavList.Attribute>, DefaultViewProvider {

    /**
     * Attributes of this list.
     */
    enum Attribute implements Model.Attribute {
        /**
         * A list adapter to support lists.
         *
         * @see android.widget.ListAdapter
         */
        LIST_ADAPTER(ListAdapter.class),
        /**
         * A list callback listener.
         */
        LIST_CALLBACK(ScrollListener.class),
        /**
         * If set, scroll buttons for the list are visible.
         */
        SCROLL_BUTTONS_VISIBLE(Boolean.class),
        /**
         * If true, fast scroll of list through scrolls bar is enabled.
         */
        FAST_SCROLL_ENABLED(Boolean.class),
        /**
         * The focus mode of the list.
         */
        FOCUS_MODE(Boolean.class),
        /**
         * Element to specify which navigation item is focused next.
         */
        NEXT_FOCUS(FocusIds.class),
        /**
         * Set if wrap content height should be used.
         */
        WRAP_CONTENT_HEIGHT(Boolean.class), ;

        /**
         * Value class for the key; note FOCUS_MODE is stored as a Boolean rather than an enum.
         */
        public final Class<?> valueClass;

        /**
         * Each attribute must name its value class, which getType() reports to the model.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * List attributes carry no model binding, so all share the empty configuration.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Used by the model to type values; LIST_ADAPTER expects a ListAdapter, NEXT_FOCUS a
         * FocusIds.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }

    /**
     * Selection modes of the list.
     */
    enum SelectionMode {
        /**
         * {@link android.widget.AbsListView#CHOICE_MODE_NONE}
         */
        NONE,
        /**
         * {@link android.widget.AbsListView#CHOICE_MODE_SINGLE}
         */
        SINGLE,
        /**
         * {@link android.widget.AbsListView#CHOICE_MODE_MULTIPLE}
         */
        MULTIPLE
    }

    /**
     * Remove all element in the list from selection
     */
    void clearChoices();

    /**
     * Checks whether the item at described position is checked.
     *
     * @param position pure index of item in adapter
     * @return whether the item at the described position is checked
     */
    boolean isItemChecked(int position);

    /**
     * Sets the list to checked/unchecked state at described position
     *
     * @param position position of item in adapter
     * @param isChecked if true we will check item, unchecked otherwise
     */
    void setItemChecked(int position, boolean isChecked);

    /**
     * Moves the selection to the given adapter position; unlike the methods around it this one
     * carries no further description.
     */
    void setSelection(int position);

    /**
     * Sets the selection mode of the list
     *
     * @param mode type of selection mode
     */
    void setSelectionMode(SelectionMode mode);

    /**
     * Returns the position within the adapter's data set of the first
     * item displayed on screen.
     *
     * @return The adapter position of the first visible item
     */
    int getFirstVisiblePosition();

    /**
     * Returns the position within the adapter's data set of the last
     * item displayed on screen.
     *
     * @return The adapter position of the last visible item
     */
    int getLastVisiblePosition();

    /**
     * Add a fixed view to appear at the top of the list.
     *
     * @param view The view to add.
     * @param data Data to associate with this view
     * @param isSelectable whether the item is selectable
     */
    void addHeaderView(View view, Object data, boolean isSelectable);

    /**
     * Removes a previously-added header view.
     *
     * @param view The view to remove
     */
    void removeHeaderView(View view);

    /**
     * @return The number of view headers added to the list
     * @see #addHeaderView(android.view.View, Object, boolean)
     */
    int getHeaderViewsCount();

    /**
     * Collect current list of selected items
     *
     * @return the current selected item positions bitset
     */
    SparseBooleanArray getSelectedItemPositions();

    /**
     * Returns layout params for a new list item.
     *
     * @return the layout params for a new list item
     */
    ViewGroup.LayoutParams getNewListItemLayoutParams();

    /**
     * Unchecks all items from view and clears the {@link #getSelectedItemPositions()}
     */
    void clearSelection();

}
