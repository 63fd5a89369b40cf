package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;
import app.text.NavActionListener;

/**
 * NavScrollControl is defined to manage scrolling.
 */
public interface NavScrollControl extends Control<NavScrollControl.Attribute> {

    /**
     * Attributes of this scroll control.
     */
    enum Attribute implements Model.Attribute {
        /**
         * Scroll events will be transferred to the object that implements the scroll listener.
         */
        SCROLL_LISTENER(NavActionListener.class), ;

        /**
         * Value class for SCROLL_LISTENER, which is a NavActionListener.
         */
        public final Class<?> valueClass;

        /**
         * Each constant names the class its model value must have.
         */
        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        /**
         * Scroll events go to the listener only; nothing is written back through a binder.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Reports the expected value class for the key.
         */
        @Override
        public Class<?> getType() {
            return valueClass;
        }
    }

    /**
     * Scroll to the bottom of the chosen scroll view.
     */
    void scrollToEnd();

    /**
     * Scroll to the top of the chosen scroll view.
     */
    void scrollToStart();

    /**
     * Returns a flag that indicates if the control is scrolling.
     *
     * @return true if scrolling or false otherwise
     */
    boolean isScrolling();

}
