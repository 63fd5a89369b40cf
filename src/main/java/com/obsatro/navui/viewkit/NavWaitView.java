package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;

/**
 * An interface for simple wait views.
 */
public interface NavWaitView extends ViewWrapper<NavWaitView.WaitProperty> {

    /**
     * Each top and bottom message can be given either as raw text or as a string descriptor, so
     * both properties exist for each.
     */
    enum WaitProperty implements Model.Attribute {
        /**
         * Visibility of the top message text.
         * Type {@link Boolean}.
         */
        TOP_MESSAGE_VISIBILITY(Boolean.class),
        /**
         * Raw text to be shown at the top.
         * Type {@link String}.
         */
        TOP_MESSAGE_TEXT(String.class),
        /**
         * Text descriptor to be shown at the top.
         * Type {@link StringDescriptor}.
         */
        TOP_MESSAGE_TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Show spinner as small or large one.
         * If true it will be small, otherwise it will be large.
         * Type {@link Boolean}.
         */
        SMALL_SPINNER(Boolean.class),
        /**
         * Visibility of the bottom message text.
         * Type {@link Boolean}.
         */
        BOTTOM_MESSAGE_VISIBILITY(Boolean.class),
        /**
         * Message to be shown at the bottom.
         * Type {@link String}.
         */
        BOTTOM_MESSAGE_TEXT(String.class),
        /**
         * Text descriptor to be shown at the bottom.
         * Type {@link StringDescriptor}.
         */
        BOTTOM_MESSAGE_TEXT_DESCRIPTOR(StringDescriptor.class),
        /**
         * Whether the background is transparent.
         * Type {@link Boolean}.
         */
        TRANSPARENT_BACKGROUND(Boolean.class);

        /**
         * Holds the class a model value must have under this property; getType returns it
         * unchanged.
         */
        public final Class<?> valueType;

        private WaitProperty(Class<?> type) {
            this.valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // The empty config is built from this constant, so no callbacks are attached.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
