package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.Visibility2;
import app.navview.ViewWrapper;

import java.util.List;

/**
 * Contract between view and NavView. The view is a component that displays swiping panels.
 */
public interface NavSwipeView extends ViewWrapper<NavSwipeView.SwipeProperty> {
    /**
     * Method to get the index of the panel currently displayed.
     * @return the index of the current panel
     */
    int getCurrentPanelIndex();

    /**
     * Method to set the initial panel to start with.
     * @param index the index of the initial panel to display.
     */
    void setInitialPanelIndex(int index);

    // CHECKSTYLE.OFF:

    /** The properties for this view contract. */
    enum SwipeProperty implements Model.Attribute {

        /**
         * The panels to use for the swiping view.
         */
        SWIPING_PANELS(List.class),

        /**
         * The text to display for the 'next' button.
         */
        NEXT_BUTTON_TEXT(String.class),

        /**
         * Whether the 'next' button is visible.
         */
        NEXT_BUTTON_VISIBLE(Boolean.class),

        /**
         * Whether the 'next' button is enabled.
         */
        NEXT_BUTTON_ENABLED(Boolean.class),

        /**
         * The listener to handle clicks on the next button.
         */
        NEXT_BUTTON_CLICK_LISTENER(ClickListener.class),

        /**
         * The visibility of the 'skip' button.
         */
        SKIP_BUTTON_VISIBILITY(Visibility2.class),

        /**
         * The text to display for the 'skip' button.
         */
        SKIP_BUTTON_TEXT(String.class),

        /**
         * The listener to handle clicks on the skip button.
         */
        SKIP_BUTTON_CLICK_LISTENER(ClickListener.class),
        /**
         * Whether gradient background should be visible while swiping.
         */
        GRADIENT_BACKGROUND(Boolean.class);


        /**
         * SWIPING_PANELS is declared as a raw List, so the panel element type is not enforced by
         * this class.
         */
        public final Class<?> valueType;

        /**
         * The constructor parameter shadows the field name, so the this qualifier is what makes
         * the assignment reach the field.
         */
        private SwipeProperty(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            // Skip uses a Visibility value while next uses a Boolean, so the two buttons are
            // toggled through different value types.
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // An empty callback configuration; panel index changes go through the interface
            // methods, not model callbacks.
            return ModelConfigs.emptyConfig(this);
        }

    }

    // CHECKSTYLE.ON
}
