package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.IntValueListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

import java.util.EnumSet;
import java.util.List;

/**
 * Hazmat view interface.
 */
public interface NavHazmatView extends ViewWrapper<NavHazmatView.HazmatAttribute>, DefaultViewProvider {

    /**
     * The Hazmat view attributes used to describe the strings and other properties of the
     * Hazmat View.
     *
     */
    enum HazmatAttribute implements Model.Attribute {

        /**
         * The title of the page.
         *
         * @see NavHazmatTitleHeaderView
         */
        TITLE(StringDescriptor.class),

        /**
         * Set of checked hazmat types. The attribute must be an {@link EnumSet}.
         */
        HAZMAT_SET(EnumSet.class),

        /**
         * The flag value is used to show or hide the Button bar.
         *
         * @see #BUTTON_BAR_DIRECTIVE_LIST
         */
        BUTTON_BAR_VISIBILITY(Visibility2.class),

        /**
         * This model attribute stores a list of directives to be handled by the button bar.
         */
        BUTTON_BAR_DIRECTIVE_LIST(List.class),

        /**
         * Represents the listener to be invoked when any of the button bar buttons is clicked.
         */
        BUTTON_BAR_CLICK_LISTENER(IntValueListener.class);

        /**
         * Declared final, unlike the other attribute enums here, so getType cannot be overridden.
         */
        @Override
        public final Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * HAZMAT_SET is declared as a raw EnumSet, so only the set type is checked here, not its
         * element type.
         */
        private HazmatAttribute(Class<?> valueType) {
            this.valueType = valueType;
        }

        public final Class<?> valueType;

    }

}
