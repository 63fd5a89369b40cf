/*
 * Property keys for a circular progress view, which also implements DefaultViewProvider. Each
 * constant stores its value class, and each one returns ModelConfigs.emptyConfig called with
 * itself as its callback factory.
 */
package com.obsatro.navui.mapviewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.LifecycleListener;

/**
 * Common contract for circular progress views
 */
public interface NavCircularProgressView extends ViewWrapper<NavCircularProgressView.CircularProgressProperty>, DefaultViewProvider {

    public enum CircularProgressProperty implements Model.Attribute {
        ICON(Drawable.class),
        PROGRESS_VALUE(Integer.class),
        MESSAGE(StringDescriptor.class),
        ADDITIONAL_MESSAGE(StringDescriptor.class),
        BUTTON_CLICK_LISTENER(ClickListener.class),
        BUTTON_TEXT(StringDescriptor.class),
        ENABLE_BUTTON(Boolean.class),
        /**
         * A Boolean flag starts the fade-out, while the next key supplies a LifecycleListener, so
         * starting the fade and observing its end are set through separate keys.
         */
        FADE_OUT_ANIMATION_START(Boolean.class),
        FADE_OUT_ANIMATION_ENDED_LISTENER(LifecycleListener.class);

        public final Class<?> valueType;

        private CircularProgressProperty(Class<?> clazz) {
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
