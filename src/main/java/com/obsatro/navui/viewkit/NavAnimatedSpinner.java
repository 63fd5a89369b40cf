/*
 * Declares a spinner view wrapper whose property enum has no constants, so the view exposes no
 * model attributes and the enum's two methods have no instance to run on.
 */
package com.obsatro.navui.viewkit;

import app.navview.ViewWrapper;
import app.model.ModelConfigs;
import com.obsatro.navui.core.Model;

public interface NavAnimatedSpinner extends ViewWrapper<NavAnimatedSpinner.AnimatedSpinnerProperty> {

    enum AnimatedSpinnerProperty implements Model.Attribute {
        ;

        @Override
        public Class<?> getType() {
            return null;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }

}
