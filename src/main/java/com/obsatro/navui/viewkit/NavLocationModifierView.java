/*
 * Describes the model keys of a view offering search area modifiers: the available options as
 * SearchOptions, the current choice as a SearchOptions.SearchArea, a label override string, a
 * click listener and several display flags. It extends NavModelReaderView and FocusProvider rather
 * than ViewWrapper directly, so its contract includes the members of both.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;

import app.context.SearchOptions;
import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.text.ClickListener;
import app.util.VisibilityState;

/**
 * The NavLocationModifierView displays possible search area modifiers.
 */
public interface NavLocationModifierView extends NavModelReaderView<NavLocationModifierView.LocationModifierAttribute>, FocusProvider {

    enum LocationModifierAttribute implements Model.Attribute {

        LOCATION_MODIFIERS(SearchOptions.class),

        CURRENT_LOCATION_MODIFIER(SearchOptions.SearchArea.class),

        LOCATION_MODIFIER_LABEL_OVERRIDE_STRING(String.class),

        CLICK_LISTENER(ClickListener.class),
         /**
         * True if the button is in focused mode, otherwise false.
         */
        FOCUS_MODE(Boolean.class),

        /**
         * Background state reuses the enum from NavSpecialButton, so this view takes the same
         * background states as that button.
         */
        BACKGROUND_STATE(NavSpecialButton.BackgroundState.class),

        REDUCED_MODE(Boolean.class),

        DISPLAY_MODE(VisibilityState.class);
        ;

        public final Class<?> valueType;

        LocationModifierAttribute(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }
}
