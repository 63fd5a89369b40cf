/*
 * Declares the model attributes of a permission request screen: a title, an animation list with
 * its running state, and a button with its label, listener, visibility and extra info text.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.navview.Visibility2;

import java.util.List;

public interface NavPermissionRequestView extends ViewWrapper<NavPermissionRequestView.PermissionRequestAttribute> {

    public enum PermissionRequestAttribute implements Model.Attribute {

        /**
         * The title and additional info are CharSequence, but BUTTON_LABEL is a plain String.
         */
        TITLE_LABEL(CharSequence.class),

        ANIMATION_RUNNING_STATE(Boolean.class),

        /**
         * The animation list is a raw List that is paired with a Boolean running state.
         */
        ANIMATION_LIST(List.class),

        BUTTON_LABEL(String.class),

        BUTTON_CLICK_LISTENER(ClickListener.class),

        BUTTON_VISIBILITY(Visibility2.class),

        ADDITIONAL_BUTTON_INFO(CharSequence.class);

        public final Class<?> valueType;

        private PermissionRequestAttribute(Class<?> valueType) {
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
