package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.guidance.instruction2.ExitType;
import app.guidance.instruction2.LabelWidth;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * The NavMohawkRoadExitView shows an exit widget.
 */
public interface NavMohawkRoadExitView extends ViewWrapper<NavMohawkRoadExitView.RoadExitViewKey> {

    /**
     * Exit widget keys. Each color comes as a day and night pair, and NIGHT_MODE selects which one
     * applies.
     */
    enum RoadExitViewKey implements Model.Attribute {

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
         * Type: {@link LabelWidth}
         */
        NIP_LAYOUT_MODE(LabelWidth.class),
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
        private RoadExitViewKey(final Class<?> valueClass) {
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
