/*
 * Defines the typed property keys for an add-ferry-connections view. The nested enum is the type
 * argument of ViewWrapper, so the wrapper is bound to exactly these keys, and the view also
 * implements FocusProvider. Each constant records the class its value must have when it is
 * constructed and reports that class through getType.
 */
package com.obsatro.navui.mapviewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

/**
 * Common contract for add ferry connections views
 */
public interface NavAddFerryConnectionsView extends ViewWrapper<NavAddFerryConnectionsView.AddFerryConnectionsProperty>, FocusProvider {

    public enum AddFerryConnectionsProperty implements Model.Attribute {
        TITLE(StringDescriptor.class),
        /**
         * Typed as Integer rather than Drawable, so this image is passed as a number.
         */
        FERRY_CONNECTION_RESOURCE_IMAGE(Integer.class),
        TEXT(StringDescriptor.class),
        POSITIVE_BUTTON_TEXT(StringDescriptor.class),
        POSITIVE_BUTTON_CLICK_LISTENER(ClickListener.class),
        NEGATIVE_BUTTON_TEXT(StringDescriptor.class),
        NEGATIVE_BUTTON_CLICK_LISTENER(ClickListener.class),
        LEARN_MORE_TEXT(StringDescriptor.class),
        LEARN_MORE_CLICK_LISTENER(ClickListener.class),;

        public final Class<?> valueType;

        private AddFerryConnectionsProperty(Class<?> clazz) {
            this.valueType = clazz;
        }

        @Override
        public Class<?> getType() {
            return this.valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
