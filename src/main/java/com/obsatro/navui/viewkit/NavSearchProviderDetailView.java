/*
 * Declares the provider detail screen's view wrapper and the model attributes it is keyed by. Each
 * constant ties one attribute to the Java class its values must have. The attributes cover the
 * title, the provider list and its scroll options, the search input with its listeners, and the
 * back button. getType reports the class stored at construction, and getCallbackFactory hands the
 * constant to ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.FocusChangeListener2;
import app.text.ScrollListener;
import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

public interface NavSearchProviderDetailView extends ViewWrapper<NavSearchProviderDetailView.ProviderDetailProperty> {
    
    /**
     * The value class is fixed when the enum is built and getType returns it unchanged, so a value
     * stored under LIST_ADAPTER is expected to be a ListAdapter.
     */
    public enum ProviderDetailProperty implements Model.Attribute {
        TITLE(StringDescriptor.class),
        /* Provider list */
        LIST_DESCRIPTION_LABEL(StringDescriptor.class),
        LIST_DESCRIPTION_VISIBILITY(Visibility2.class),
        LIST_ADAPTER(ListAdapter.class),
        LIST_CALLBACK(ScrollListener.class),
        FAST_SCROLL_LIST_MODE_ENABLED(Boolean.class),
        LIST_SCROLL_BUTTONS_VISIBLE(Boolean.class),
        /* search input */
        SEARCH_INPUT_DISPLAY_STRING(CharSequence.class),
        SEARCH_INPUT_HINT(StringDescriptor.class),
        SEARCH_INPUT_TEXT_WATCHER(TextWatcher2.class),
        SEARCH_INPUT_CLEAR_CLICK_LISTENER(ClickListener.class),
        SEARCH_INPUT_ENABLED(Boolean.class),
        SEARCH_INPUT_FOCUS_CHANGE_LISTENER(FocusChangeListener2.class),
        /* navigation */
        BACK_INPUT_BUTTON_CLICK_LISTENER(ClickListener.class);
        
        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        ProviderDetailProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }
        
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every constant passes itself to ModelConfigs.emptyConfig; no attribute here supplies
            // its own callback factory.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
