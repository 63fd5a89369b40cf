package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ListSelectionListener;
import app.navview.ViewWrapper;
import app.telrirex.PrilaRiaStyle;
import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;

/**
 * RoadBubbleView shows an icon for the street we are currently driving on.
 */
public interface NavMohawkRoadBubbleView extends ViewWrapper<NavMohawkRoadBubbleView.RoadBubbleViewKey> {

    /**
     * Lets callers measure road shield labels the way this view sizes them.
     */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();

    /**
     * Keys for the road bubble. Primary and secondary shields each take a style, text and
     * direction, so the two shields are set independently.
     */
    enum RoadBubbleViewKey implements Model.Attribute {

        /**
         * Type: {@link StringDescriptor}
         */
        CURRENT_STREET_NAME_TEXT(StringDescriptor.class),

        /**
         * Type: {@link PrilaRiaStyle}
         */
        PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        /**
         * Type: {@link String}
         */
        PRIMARY_ROAD_SHIELD_TEXT(String.class),

        /**
         * Type: {@link String}
         */
        PRIMARY_ROAD_SHIELD_DIRECTION(String.class),

        /**
         * Type: {@link PrilaRiaStyle}
         */
        SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        /**
         * Type: {@link String}
         */
        SECONDARY_ROAD_SHIELD_TEXT(String.class),

        /**
         * Type: {@link String}
         */
        SECONDARY_ROAD_SHIELD_DIRECTION(String.class),

        /**
         * Type: {@link Boolean}
         */
        ROAD_BUBBLE_VIEW_VISIBLE(Boolean.class),

        /**
         * Type: {@link Boolean}
         */
        ROAD_BUBBLE_VIEW_ENABLED(Boolean.class),

        /**
         * Type: {@link ListSelectionListener}
         */
        ROAD_BUBBLE_VISIBILITY_CHANGED_LISTENER(ListSelectionListener.class),

        /**
         * Type: {@link ClickListener}
         */
        CLICK_LISTENER(ClickListener.class),

        /**
         * Type: {@link NavSpeedLimitView.ShieldType}
         */
        SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
        /**
         * Ends the constant list. New keys go above this line.
         */
        ;

        /**
         * The class of values that belong with this attribute.
         */
        public final Class<?> valueClass;

        /**
         * The stored class is the declared value type for values put under this key.
         */
        private RoadBubbleViewKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the constructor's class unchanged.
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No callbacks are configured for these keys.
            return ModelConfigs.emptyConfig(this);
        }
    }

}
