package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.ScrollListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Screen contract for picking a location modifier in hierarchical search; values are keyed by
 * Attribute.
 */
public interface NavHierarchicalSearchLocationModifierSelectionView
        extends ViewWrapper<NavHierarchicalSearchLocationModifierSelectionView.Attribute> {

    /**
     * LIST_ADAPTER takes a plain Android ListAdapter, not the ListAdapterContract used by the
     * address search view.
     */
    public enum Attribute implements Model.Attribute {

        /**
         * Set the title of the location modifier selection screen.
         *
         * Type of value: {@code CharSequence}
         */
        TITLE_TEXT(CharSequence.class),

        /**
         * Set the subtitle of the location modifier selection screen.
         *
         * Type of value: {@code CharSequence}
         */
        SUBTITLE_TEXT(CharSequence.class),


        /**
         * Sets the list adapter.
         *
         * Type of value: {@code ListAdapter}
         *
         * @see ListAdapter
         */
        LIST_ADAPTER(ListAdapter.class),

        /**
         * Sets the callback listener for the scrolling of the list
         *
         * Type of value: {@code ScrollListener}
         *
         * @see ScrollListener
         */
        LIST_CALLBACK(ScrollListener.class);

        /**
         * Returned by getType as the value type the model accepts for the attribute.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every attribute here uses the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }

    }
}
