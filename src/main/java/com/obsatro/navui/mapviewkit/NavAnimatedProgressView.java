/*
 * Lists the four typed property keys of an animated progress view, each carrying its value class
 * in a final field that getType returns.
 */
package com.obsatro.navui.mapviewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.LifecycleListener;

/**
 * Common contract for animated progress views
 */
public interface NavAnimatedProgressView extends ViewWrapper<NavAnimatedProgressView.AnimatedProgressProperty> {

    /**
     * This enum has no public modifier but is still public and static, because every member type
     * of an interface is.
     */
    enum AnimatedProgressProperty implements Model.Attribute {
        MESSAGE(CharSequence.class),
        ANIMATION_PATH(String.class),
        SHOW_ANIMATION(Boolean.class),
        ANIMATION_LISTENER(LifecycleListener.class);

        public final Class<?> valueType;

        private AnimatedProgressProperty(Class<?> clazz) {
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
