/*
 * Declares the recycler-based search list view, keyed by RecyclerViewProperty. It adds two
 * callback interfaces that are stored as attribute values under DRAG_LISTENER and FILTER_LISTENER,
 * and a scrollToPosition call made on the view directly. Each attribute's value class is stored
 * per constant and returned by getType.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ListAdapterContract;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

public interface NavSearchRecyclerView 
        extends ViewWrapper<NavSearchRecyclerView.RecyclerViewProperty>, DefaultViewProvider {
    
    /**
     * DRAG_LISTENER declares this interface as its value class, so a listener put there must
     * implement it.
     */
    public static interface DragListener extends Model.Callback2 {

        void onDragItem(int currentPosition);
    }
    
    /**
     * Stored under FILTER_LISTENER; itemCount carries the item count reported after a filter
     * change.
     */
    public static interface FilterListener extends Model.Callback2 {
        
        void onFilterChanged(int itemCount);
    }
    
    /**
     * Unlike INITIAL_POSITION, which is an attribute value, this scroll is requested by calling
     * the view itself.
     */
    void scrollToPosition(int position);
    
    public enum RecyclerViewProperty implements Model.Attribute {
        BOTTOM_SEARCH_OPTION_VISIBILITY(Visibility2.class),
        BOTTOM_SEARCH_OPTION_TEXT(StringDescriptor.class),
        BOTTOM_SEARCH_OPTION_CLICK_LISTENER(ClickListener.class),
        ADAPTER(ListAdapterContract.class),
        DRAG_LISTENER(DragListener.class),
        USER_NUMERIC_INPUT(String.class),
        ITEM_AMOUNT_QUANTITY(QuantityDescriptor.class),
        FILTER_LISTENER(FilterListener.class),
        INITIAL_POSITION(Integer.class);

        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        RecyclerViewProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }
        
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
