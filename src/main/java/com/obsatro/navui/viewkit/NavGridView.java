package com.obsatro.navui.viewkit;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

/**
 * {@link NavGridView} can be used to build a grid of {@link NavGridItemView}s.
 */
public interface NavGridView extends ViewWrapper<NavGridView.GridAttribute>, DefaultViewProvider {
    /**
     * Grid view adapter specialized for {@link NavGridView}.
     */
    abstract class GridAdapter extends ArrayAdapter<NavGridItemView> {

        /**
         * GridAdapter constructor.
         * @param context model context
         * @param resourceId arrayadapter param
         */
        public GridAdapter(Context context, int resourceId) {
            // Passes the resource id straight to ArrayAdapter; the column count is left to
            // subclasses.
            super(context, resourceId);
        }

        /**
         * Sets the maximum number of columns.
         * @param maxColumns maximal number of columns
         */
        abstract public void setColumnCount(int maxColumns);

        /**
         * Provides maximum number of columns.
         * @return column count
         */
        abstract public int getColumnCount();
    }
    
    // +-------------------------------------------------------+
    // | Attributes |
    // +-------------------------------------------------------+

    /**
     * The Grid View Attributes used to describe the list of components of the Grid View.
     * 
     */
    public enum GridAttribute implements Model.Attribute {

        /**
         * Sets the visibility of labels used for <b>all</b> grid items.
         */
        LABELS_VISIBILITY(Visibility2.class),

        /**
         * Grid view adapter specialized for {@link NavGridView}.
         */
        LIST_ADAPTER(GridAdapter.class);

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        /**
         * LIST_ADAPTER must be a GridAdapter subclass, so the view can set and read its column
         * count.
         */
        private GridAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        public final Class<?> valueType;

    }

}
