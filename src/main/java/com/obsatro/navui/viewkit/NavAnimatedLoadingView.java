/*
 * Defines the model keys of a loading view: a CharSequence title, an animation path given as a
 * String, and a Boolean SHOW_ANIMATION flag. Each key reports its value class through getType.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavAnimatedLoadingView extends ViewWrapper<NavAnimatedLoadingView.LoadingField> {

    public enum LoadingField implements Model.Attribute {
        TITLE(CharSequence.class),
        ANIMATION_PATH(String.class),
        SHOW_ANIMATION(Boolean.class);
        
        public final Class<?> valueType;

        private LoadingField(Class<?> valueType) {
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
}
