/*
 * Declares the one model key of a lock screen message view, MESSAGE_TEXT. It is tagged with String
 * rather than CharSequence, so values stored under it are expected to be plain strings.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * The NavLockscreenView displays a message on the lock screen.
 */
public interface NavLockscreenView extends ViewWrapper<NavLockscreenView.LockscreenAttribute> {

    enum LockscreenAttribute implements Model.Attribute {

        MESSAGE_TEXT(String.class)

        ;

        /**
         * Set once per constant by the constructor.
         */
        public final Class<?> valueType;

        LockscreenAttribute(final Class<?> valueType) {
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
