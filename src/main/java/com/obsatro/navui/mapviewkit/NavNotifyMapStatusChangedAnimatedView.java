/*
 * Property keys for an animated map-status-changed notice: a tick animation path, a title, a flag
 * to show the animation and a listener for its end.
 */
package com.obsatro.navui.mapviewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.LifecycleListener;

/**
 * Common contract for animated notify map status changed views
 */
public interface NavNotifyMapStatusChangedAnimatedView extends ViewWrapper<NavNotifyMapStatusChangedAnimatedView.NotifyMapStatusChangedAnimatedProperty> {

    public enum NotifyMapStatusChangedAnimatedProperty implements Model.Attribute {

        TICK_ICON_ANIMATION_PATH(String.class),
        TITLE(CharSequence.class),
        /**
         * SHOW_ANIMATION is a Boolean while ANIMATION_ENDED_LISTENER carries a LifecycleListener,
         * so the start and the end of the animation are handled through separate keys.
         */
        SHOW_ANIMATION(Boolean.class),
        ANIMATION_ENDED_LISTENER(LifecycleListener.class);

        public final Class<?> valueType;

        private NotifyMapStatusChangedAnimatedProperty(Class<?> clazz) {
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
