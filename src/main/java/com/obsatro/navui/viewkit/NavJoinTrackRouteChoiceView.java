package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;

/**
 * Route choice contract read through NavModelReaderView, which also provides focus.
 */
public interface NavJoinTrackRouteChoiceView extends
        NavModelReaderView<NavJoinTrackRouteChoiceView.Attribute>, FocusProvider {

    /**
     * Two button texts, each paired with a click listener: plan from the nearest position, and
     * plan with the departure as a via.
     */
    public enum Attribute implements Model.Attribute {
        /**
         * Sets the text for the plan route from nearest position button.
         *
         * Type of value: {@code StringDescriptor}
         * @see StringDescriptor
         */
        PLAN_FROM_NEAREST_POSITION_BUTTON_TEXT (StringDescriptor.class),

        /**
         * Sets the text for the plan route with via button.
         *
         * Type of value: {@code StringDescriptor}
         * @see StringDescriptor
         */
        PLAN_WITH_DEPARTURE_AS_VIA_BUTTON_TEXT (StringDescriptor.class),

        /**
         * Sets the callback for planning route from the nearest position.
         *
         * Type of value: {@code ClickListener}
         */
        PLAN_FROM_NEAREST_POSITION_CLICK_LISTENER (ClickListener.class),

        /**
         * Sets the callback for planning route with the departure as via.
         *
         * Type of value: {@code ClickListener}
         */
        PLAN_WITH_DEPARTURE_AS_VIA_LISTENER (ClickListener.class);

        /**
         * Returned by getType as the accepted value type.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // The two listeners use the empty callback configuration.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
