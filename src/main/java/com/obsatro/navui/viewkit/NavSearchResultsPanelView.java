package com.obsatro.navui.viewkit;

import android.widget.Adapter;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.ScrollListener;
import app.model.ModelConfigs;
import app.navview.DefaultViewProvider;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * The search results panel view shows the search results in the currently used result layout.
 *
 */
public interface NavSearchResultsPanelView
extends NavModelReaderView<NavSearchResultsPanelView.ResultsPanelProperty>, DefaultViewProvider {
    /**
     * Properties of the search results panel view.
     *
     */
    public enum ResultsPanelProperty implements Model.Attribute {
        /**
         * Determine whether to show the subcategories button or not.
         */
        SHOW_SUBCATEGORIES_BUTTON_VISIBLE(Reflection.getOrCreateKotlinClass(Boolean.class)),
        /**
         * Set the text for the subcategories button.
         */
        SHOW_SUBCATEGORIES_BUTTON_TEXT(Reflection.getOrCreateKotlinClass(CharSequence.class)),
        /**
         * Set the click listener for the subcategories button.
         */
        SHOW_SUBCATEGORIES_BUTTON_CLICK_LISTENER(Reflection.getOrCreateKotlinClass(ClickListener.class)),
        /**
         * The callback for the list view.
         */
        LIST_CALLBACK(Reflection.getOrCreateKotlinClass(ScrollListener.class)),
        /**
         * The results adapter for a search operation.
         */
        RESULTS_SEARCH(Reflection.getOrCreateKotlinClass(Adapter.class)),
        /**
         * The results adapter for POI suggest.
         */
        RESULTS_POI_SUGGESTIONS(Reflection.getOrCreateKotlinClass(Adapter.class)),
        /**
         * The results adapter for recent destinations.
         */
        RESULTS_RECENT_DESTINATIONS(Reflection.getOrCreateKotlinClass(Adapter.class)),
        /**
         * Sets the search string.
         */
        SEARCH_STRING(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Sets the filter string.
         */
        FILTER_STRING(Reflection.getOrCreateKotlinClass(String.class)),
        /**
         * Sets the display location string.
         */
        DISPLAY_LOCATION_MODIFIER_STRING(Reflection.getOrCreateKotlinClass(CharSequence.class));
        
        /**
         * The class of attribute values.
         */
        public final KClass<?> valueClass;
        
        /**
         * Create the enum entry with the given type.
         * @param valueClass the type.
         */
        private ResultsPanelProperty(KClass<?> valueClass) {
            // Holds a b<?> rather than a Class; getType converts it back on every call.
            this.valueClass = valueClass;
        }
        
        /**
         * Returns a Class converted from the stored b<?>, so callers see the same type as the
         * enums that store Class directly.
         */
        @Override
        public Class<?> getType() {
            // The conversion runs on each call; nothing is cached.
            return kotlin.jvm.JvmClassMappingKt.getJavaClass(valueClass);
        }
        /**
         * Only the empty callback configuration is supplied.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

    /**
     * Retrieve the position of the first visible entry in the result list.
     * @return the position of the first entry.
     */
    int getFirstVisiblePosition();
    /**
     * Retrieve the position of the last visible entry in the result list.
     * @return the position of the last entry.
     */
    int getLastVisiblePosition();
    /**
     * Get the amount of headers in the list.
     * @return the amount of headers.
     */
    int getHeaderViewsCount();
    /**
     * Set the selection to a specific position in the list.
     * @param position the position which needs to be set.
     */
    void setItemSelection(int position);
}
