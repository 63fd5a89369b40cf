/*
 * Property keys for a compound animated progress view: a title and message, three animation paths,
 * a progress number, a finished flag and a lifecycle listener, each bound to its value class.
 */
package com.obsatro.navui.mapviewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.LifecycleListener;

/**
 * Common contract for compound animated progress views
 */
public interface NavCompoundAnimatedProgressView extends ViewWrapper<NavCompoundAnimatedProgressView.CompoundAnimatedProgressProperty> {

    public enum CompoundAnimatedProgressProperty implements Model.Attribute {
        TITLE(CharSequence.class),
        MESSAGE(CharSequence.class),
        /**
         * All three animation keys take a String path, so getType cannot tell them apart and
         * callers must choose the key by name.
         */
        PROGRESS_ANIMATION_PATH(String.class),
        PROGRESS_END_ANIMATION_PATH(String.class),
        PROGRESS_BAR_ANIMATION_PATH(String.class),
        PROGRESS(Integer.class),
        FINISHED(Boolean.class),
        ANIMATION_LISTENER(LifecycleListener.class);

        public final Class<?> valueType;

        private CompoundAnimatedProgressProperty(Class<?> clazz) {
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
