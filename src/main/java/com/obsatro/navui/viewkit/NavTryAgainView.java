/*
 * Declares the model keys for a try-again screen. Each TryAgainAttributes constant pairs a key
 * with the class of value it carries: text descriptors for the message, the button and a wait
 * message, a click listener, and Boolean flags for the waiting state. ViewWrapper is parameterized
 * on this enum, so these keys are what the wrapped view is typed over.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.text.ClickListener;

/**
 * Defines an interface for the view that control view of the Try-again screen.
 * 
 */
public interface NavTryAgainView extends ViewWrapper<NavTryAgainView.TryAgainAttributes>
{

    /**
     * Defines the Try Again Attribute IDs for the model.
     */
    public enum TryAgainAttributes implements Model.Attribute
    {
        TRY_AGAIN_MESSAGE_TEXT(StringDescriptor.class),
        TRY_AGAIN_BUTTON_TEXT(StringDescriptor.class),
        TRY_AGAIN_BUTTON_LISTENER(ClickListener.class),
        WAIT_MESSAGE_TEXT(StringDescriptor.class),
        IS_WAITING(Boolean.class),
        WAIT_TRANSPARENT_BACKGROUND(Boolean.class);

        /**
         * Set once by the constructor, and getType hands back this same reference, so reading the
         * field or calling getType gives the same class.
         */
        public final Class<?> valueClass;

        private TryAgainAttributes(Class<?> valueClass)
        {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType()
        {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return ModelConfigs.<TryAgainAttributes>emptyConfig(this);
        }
    }

}
