/*
 * Defines the model keys of an animated explanation view: a Boolean running flag and a List of
 * animations. ExplanationOption names info-sharing and permission topics.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

import java.util.List;

public interface NavAnimatedExplanationView extends ViewWrapper<NavAnimatedExplanationView.ExplanationField> {

    public enum ExplanationField implements Model.Attribute {
        ANIMATION_RUNNING_STATE(Boolean.class),
        /**
         * Typed as the raw List class, so getType cannot tell what element type the list holds.
         */
        ANIMATION_LIST(List.class);
        
        public final Class<?> valueType;

        private ExplanationField(Class<?> valueType) {
            this.valueType = valueType;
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

    /**
     * Five INFO_SHARING topics and four PERMISSION topics.
     */
    public enum ExplanationOption {
        INFO_SHARING_TRAFFIC,
        INFO_SHARING_MY_DRIVE,
        INFO_SHARING_SPEED_CAM,
        INFO_SHARING_IMPROVE_MAP,
        INFO_SHARING_IMPROVE_APP,
        PERMISSION_LOCATION,
        PERMISSION_STORAGE,
        PERMISSION_CONTACTS,
        PERMISSION_DRAW_OVER_APPS
    }
}
