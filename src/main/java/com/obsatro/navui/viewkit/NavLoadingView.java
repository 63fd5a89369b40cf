/*
 * Declares the one model key for a loading view, LOADING_TEXT, whose value class is CharSequence
 * as reported by getType.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * The NavLoadingView displays a loading message.
 */
public interface NavLoadingView extends ViewWrapper<NavLoadingView.LoadingAttribute> {

    enum LoadingAttribute implements Model.Attribute {

        LOADING_TEXT(CharSequence.class);

        public final Class<?> valueType;

        LoadingAttribute(final Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        /**
         * The callback factory comes from ModelConfigs.emptyConfig applied to this key, as in the
         * other attribute enums alongside it.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

    }

}
