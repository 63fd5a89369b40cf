package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.text.LifecycleListener;
import app.text.Control;
import app.model.ModelConfigs;

/**
 * Control for an image that plays an animation asset, configured through AnimatedImageProperty
 * attributes.
 */
public interface NavAnimatedImage extends Control<NavAnimatedImage.AnimatedImageProperty>
{
    enum AnimatedImageProperty implements Model.Attribute
    {
        /** {@link String} : Path to the animation asset. */
        ANIMATION_PATH(String.class),

        /** {@link LifecycleListener} : Listener for animation events. */
        ANIMATION_LISTENER(LifecycleListener.class),

        /** {@link Boolean} : Attribute setting whether animation should be shown. */
        SHOW_ANIMATION(Boolean.class),

        /** {@link Boolean} : True means animation should be looped, false otherwise. */
        LOOP(Boolean.class),

        /** {@link Integer} : Animation progress. */
        PROGRESS(Integer.class);

        /**
         * Each attribute records the value type callers must store for it.
         */
        private AnimatedImageProperty(Class<?> clz)
        {
            valueType = clz;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            // No attribute here supplies a callback binding from the control back to the model.
            return ModelConfigs.emptyConfig(this);
        }

        public final Class<?> valueType;
    }
}
