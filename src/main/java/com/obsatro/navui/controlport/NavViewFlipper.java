package com.obsatro.navui.controlport;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.text.Control;

/**
 * Use this interface to communicate with a {@link android.widget.ViewFlipper}.
 */
public interface NavViewFlipper extends Control<NavViewFlipper.Attribute> {

    /**
     * Attributes of the flipper; it has none.
     */
    enum Attribute implements Model.Attribute { ;

        /**
         * The enum has no constants, so this is never invoked on an instance.
         */
        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }

        /**
         * Returns null since there is no attribute value type.
         */
        @Override
        public Class<?> getType() {
            return null;
        }
    }

    /**
     * Used to set the displayed child.
     * @param what the view to display
     */
    void setDisplayedChild(int what);

    /**
     * Returns the currently displayed child.
     * @return the currently displayed child view.
     */
    int getDisplayedChild();

    /**
     * Shows the next view.
     */
    void showNext();

    /**
     * Shows the previous view.
     */
    void showPrevious();

}
