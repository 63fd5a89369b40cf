/*
 * Declares a view wrapper for a search result shown as a message with one button, given as two
 * string descriptors and a click listener.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavButtonSearchResultView extends ViewWrapper<NavButtonSearchResultView.ButtonSearchResultProperty> {
    public enum ButtonSearchResultProperty implements Model.Attribute {
        MESSAGE                             (StringDescriptor.class),
        BUTTON_TEXT                         (StringDescriptor.class),
        BUTTON_CLICK_LISTENER               (ClickListener.class),
        ;


        public final Class<?> type;


        ButtonSearchResultProperty(Class<?> type) {
            this.type = type;
        }


        /** {@inheritDoc} */
        @Override
        public Class<?> getType() {
            // Returns the constructor's class unchanged, so BUTTON_CLICK_LISTENER yields
            // ClickListener.class.
            return type;
        }

        /** {@inheritDoc} */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // The call passes the constant itself, so the factory is built for that particular
            // attribute.
            return ModelConfigs.emptyConfig(this);
        }
    }

}
