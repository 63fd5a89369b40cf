/*
 * Defines the keys a light box view reads from its model: an open or closed state, two element ids
 * held as CharSequence, and the element collection. Each key carries its value class, which
 * getType returns.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

import java.util.Collection;

/**
 * The NavLightBoxView displays a collection of elements.
 */
public interface NavLightBoxView extends ViewWrapper<NavLightBoxView.LightBoxAttribute> {

    enum LightBoxState {
        OPEN,
        CLOSED
    }

    enum LightBoxAttribute implements Model.Attribute {
        /**
         * Indicates whether the light box is open
         */
        STATE(LightBoxState.class),

        CLICKED_ELEMENT_ID(CharSequence.class),

        CLOSEST_ELEMENT_ID(CharSequence.class),

        /**
         * Tagged with the raw Collection class, so the type of the elements inside the collection
         * is not fixed by this key.
         */
        ELEMENTS(Collection.class)

        ;

        public final Class<?> valueType;

        LightBoxAttribute(final Class<?> valueType) {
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
