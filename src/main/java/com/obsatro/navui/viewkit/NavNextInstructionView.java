package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.guidance.instruction2.DriveSide;
import app.guidance.instruction2.ExitType;
import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.LabelWidth;
import app.model.ModelConfigs;
import app.navview.GpsStatus2;
import app.navview.ViewWrapper;
import app.telrirex.ShieldLabel;
import app.text.ClickListener;

/**
 * The NextInstructionView contains both logic and composition of a turn-by-turn direction widget.
 */
public interface NavNextInstructionView extends ViewWrapper<NavNextInstructionView.NextInstructionViewKey> {

    /**
     * Turn-by-turn instruction keys. Distance value and unit are separate strings, and each color
     * has a day and night variant chosen by NIGHT_MODE.
     */
    enum NextInstructionViewKey implements Model.Attribute {

        /**
         * Type: {@link LabelWidth}
         */
        LAYOUT_MODE(LabelWidth.class),

        /**
         * Type: {@link String}
         */
        DISTANCE_VALUE(String.class),

        /**
         * Type: {@link String}
         */
        DISTANCE_UNIT(String.class),

        /**
         * RoadName is the name of the road that will be taken
         *
         * Type: {@link String}
         */
        ROAD_NAME(String.class),

        /**
         * TowardsName the second banner (Being shown after the arrow, if there is no arrow this
         *              banner is placed at the start) and usually represents the info display
         *              that is shown on motorway exit signs
         *
         * Type: {@link String}
         */
        TOWARDS_NAME(String.class),

        /**
         * Whether driving side is on left or right
         *
         * Type: {@link DriveSide}
         */
        DRIVING_SIDE(DriveSide.class),

        /**
         * would be a simple instruction bearer
         *
         * Type: {@link Instruction2}
         */
        INSTRUCTION(Instruction2.class),

        /**
         * Type: {@link Integer}
         */
        BACKGROUND_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        BACKGROUND_NIGHT_COLOR(Integer.class),

        /**
         * Type: {@link Boolean}
         */
        BOTTOM_LEFT_CORNER_ROUNDED(Boolean.class),

        /**
         * Type: {@link Boolean}
         */
        BOTTOM_RIGHT_CORNER_ROUNDED(Boolean.class),

        /**
         * Array of shields to show on the ShieldFlowLayout. These should be shown in the array's order.
         *
         * Type: {@link ShieldLabel[]}
         */
        ROAD_SHIELDS(ShieldLabel[].class),

        /**
         * Type:{@link String}
         */
        EXIT_NUMBER(String.class),

        /**
         * Type:{@link String}
         */
        EXIT_TEXT(String.class),

        /**
         * Type: {@link ExitType}
         */
        EXIT_TYPE(ExitType.class),

        /**
         * Type: {@link Integer}
         */
        EXIT_CONTENT_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        EXIT_CONTENT_NIGHT_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        EXIT_BACKGROUND_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        EXIT_BACKGROUND_NIGHT_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        EXIT_OUTLINE_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        EXIT_OUTLINE_NIGHT_COLOR(Integer.class),

        /**
         * Type: {@link Boolean}
         */
        NIGHT_MODE(Boolean.class),

        /**
         * Type: {@link ClickListener}
         */
        CLICK_LISTENER(ClickListener.class),
        
        /**
         * Type: {@link GpsStatus2}
         */
        INSTRUCTION_VISUAL_STATE(GpsStatus2.class),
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
        private NextInstructionViewKey(final Class<?> valueClass) {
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

    /**
     * Lets callers measure shield labels the way this view sizes them.
     */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();
}
