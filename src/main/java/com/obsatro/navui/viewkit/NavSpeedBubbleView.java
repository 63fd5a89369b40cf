package com.obsatro.navui.viewkit;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.telrirex.PrilaRiaStyle;

/**
 * This view shows the speed bubble.
 */
public interface NavSpeedBubbleView extends ViewWrapper<NavSpeedBubbleView.SpeedBubbleKey>, FocusProvider {
    /**
     * Types of report button displayed in NavSpeedBubbleView
     */
    public enum ReportButtonType {
        SPEED_CAMERA,
        RISK_ZONE;
    }
    /**
     * The various speeding states.
     */
    public enum SpeedingState {

        /**
         * This state is used to indicate that the vehicle is not speeding.
         */
        NOT_SPEEDING(R.attr.navui_speedingStateNormalBackgroundColor),
        /**
         * This state is used to indicate that the vehicle is speeding above the first threshold.
         */
        SPEEDING_STAGE_ONE(R.attr.navui_speedingStateStageOneBackgroundColor),
        /**
         * This state is used to indicate that the vehicle is speeding above the second threshold.
         */
        SPEEDING_STAGE_TWO(R.attr.navui_speedingStateStageTwoBackgroundColor);
        /**
         * Sets the background color attribute of the state.
         *
         * @param bgColorId
         *            the attribute id of the background color.
         */
        private SpeedingState(final int bgColorId) {
            // Only the background attribute is set per state; mHighlighted and mTextColor start at
            // their defaults and are public and mutable, so any change to them is shared by every
            // user of that constant.
            mBackgroundColorRes = bgColorId;
        }

        /**
         * Enum constants are singletons, so writing these fields changes the value seen everywhere
         * in the process.
         */
        public boolean mHighlighted;
        public int mTextColor;
        public int mBackgroundColorRes;
    }

    /**
     * Each key carries the Java class its value must have; getType returns it unchanged for Model
     * type checks.
     */
    public enum SpeedBubbleKey implements Model.Attribute {
        /**
         * The current speed value to be displayed in the speed bubble.
         */
        CURRENT_SPEED_VALUE(QuantityDescriptor.class),

        /**
         * The current street name to be displayed in the speed bubble.
         */
        CURRENT_STREET_NAME_TEXT(StringDescriptor.class),

        /**
         * The display data required to display the primary road shield.
         */
        PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        /**
         * The primary road shield number text to be displayed in the speed bubble.
         */
        PRIMARY_ROAD_SHIELD_TEXT(String.class),
        /**
         * The primary road shield direction text (e.g. "NB", "WEST", etc.) to be displayed in the
         * speed bubble.
         */
        PRIMARY_ROAD_SHIELD_DIRECTION(String.class),

        /**
         * The display data required to display the secondary road shield.
         */
        SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),

        /**
         * The secondary road shield number text to be displayed in the speed bubble.
         */
        SECONDARY_ROAD_SHIELD_TEXT(String.class),

        /**
         * The secondary road shield direction text (e.g. "NB", "WEST", etc.) to be displayed in
         * the speed bubble.
         */
        SECONDARY_ROAD_SHIELD_DIRECTION(String.class),

        /**
         * The current speeding state.
         */
        SPEEDING_STATE(SpeedingState.class),

        /**
         * Normal value of the speed-limit sign.
         */
        SPEED_LIMIT_VALUE(String.class),

        /**
         * Normal shield type of the speed-limit sign (regular vs. US-style)
         */
        SPEED_LIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),

        /**
         * The speed value to be displayed in a secondary speed-limit sign
         */
        SECONDARY_SPEED_LIMIT_VALUE(String.class),

        /**
         * The style of the secondary speed-limit sign.
         */
        SECONDARY_SPEED_LIMIT_SHIELD_IMAGE(String.class),

        /**
         * The key is used to set a custom shape on speed limit.
         */
        SECONDARY_SPEED_LIMIT_SHIELD_SHAPE(NavSpeedLimitView.ShieldShape.class),

        /**
         * The key is used to set a custom luminance on speed limit.
         */
        SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE(NavSpeedLimitView.ShieldLuminance.class),

        /**
         * A Boolean value indicating whether the current speed of the vehicle should be shown.
         */
        SHOW_CURRENT_SPEED(Boolean.class),

        /**
         * A Boolean value indicating whether button displayed over speed limit ticket should be shown for stacked-roads;
         */
        STACKED_ROAD_BUTTON_ACTIVE(Boolean.class),

        /**
         * A Boolean value indicating whether the speed-limit sign should be shown.
         */
        SHOW_SPEED_LIMITS(Boolean.class),

        /**
         * A Boolean value indicating whether the current road name and the road shields should be
         * shown; <code>true</code> indicates that they should be visible, <code>false</code>
         * indicates that they should be hidden.
         */
        SHOW_CURRENT_ROAD(Boolean.class),

        /**
         * Boolean value showing whether a speeding warning is shown to the driver.
         */
        SHOW_SPEEDING_WARNING(Boolean.class),

        /**
         * Boolean value showing whether current speed is displayed in the foreground color.
         */
        FOREGROUND_COLOR_SPEEDING_WARNING(Boolean.class),

        /**
         * A Callback for clicks inside the current speed view.
         */
        CLICK_LISTENER(ClickListener.class),
        /**
         * Click listener for the report speed camera button.
         */
        REPORT_SPEED_CAMERA_CLICK_LISTENER(ClickListener.class),

        /**
         * Click listener for the report risk zone button.
         */
        REPORT_RISK_ZONE_CLICK_LISTENER(ClickListener.class),

        /**
         * Identifies element type to be reported, either SPEED_CAMERA or RISK_ZONE
         */
        REPORT_BUTTON_TYPE(ReportButtonType.class),
        /**
         * Indicates whether currently is possible to report element (SPEED_CAMERA / RISK_ZONE)
         */
        REPORT_BUTTON_ACTIVE(Boolean.class),

        /**
         * Indicates whether the report button is enabled.
         */
        REPORT_BUTTON_ENABLED(Boolean.class),

        /**
         * A Callback for clicks on the stacked road button on speed ticket.
         */
        STACKED_ROAD_BUTTON_CLICK_LISTENER(ClickListener.class);

        /**
         * The value type the Model expects for this key; values of another class do not match
         * getType.
         */
        public final Class<?> valueClass;

        private SpeedBubbleKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key uses the empty callback configuration, so none of them gets a callback
            // factory of its own.
            return ModelConfigs.emptyConfig(this);
        }
    }
    /**
     * This method is intended to use with rendering widgets inside this view to be able to
     * properly calculate a size of complex elements.
     *
     * @return The size calculator for road shield labels of the speed bubble.
     */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();
}
