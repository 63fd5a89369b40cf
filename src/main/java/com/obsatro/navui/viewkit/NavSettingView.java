package com.obsatro.navui.viewkit;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.text.TextWatcher2;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;

/**
 * Settings screen; search input visibility and the title view are also controlled by direct method
 * calls.
 */
public interface NavSettingView extends ViewWrapper<NavSettingView.SettingProperty>, DefaultViewProvider {
    /**
     * Clears the search text; SEARCH_TEXT_WATCHER is the attribute that observes search text
     * changes.
     */
    void clearSearchText();
    
    /**
     * Direct counterpart to setting SETTINGS_SEARCH_INPUT_VISIBLE.
     */
    void hideSearchInput();
    
    void showSearchInput();
    
    /**
     * Replaces the title view with the given View.
     */
    void setTitleView(View titleView);

    public enum SettingProperty implements Model.Attribute {

        /**
         * Title of the Settings view
         */
        TITLE(StringDescriptor.class),
        /**
         * Click listener for Title of the Settings view
         */
        TITLE_CLICK_LISTENER(ClickListener.class),

        /**
         * Text watcher for the Settings search input text
         */
        SEARCH_TEXT_WATCHER(TextWatcher2.class),

        /**
         * Hint text of the Settings search input
         */
        SEARCH_INPUT_HINT(StringDescriptor.class),
        
        /**
         * Boolean which indicates if the settings search input is visible or not.
         */
        SETTINGS_SEARCH_INPUT_VISIBLE(Boolean.class);
        
        /**
         * The class of attribute values
         */
        public final Class<?> valueClass;

        /**
         * The value class is fixed per constant at declaration.
         */
        private SettingProperty(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        /**
         * Only the empty callback configuration is supplied.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
