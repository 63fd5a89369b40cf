package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.guidance.instruction2.Instruction2;
import app.guidance.instruction2.LabelWidth;
import app.guidance.instruction2.Region;
import app.model.ModelConfigs;
import app.navview.Marker2;
import app.navview.GpsStatus2;
import app.navview.PaymentOptions;
import app.navview.Visibility2;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.StringDescriptor;

/**
 * The NextInstructionContainerView contains both the next instruction widget and the chained instruction widgets.
 */
public interface NavNextInstructionContainerView extends ViewWrapper<NavNextInstructionContainerView.NextInstructionContainerViewKey> {

    /**
     * Container keys. The same next instruction is also reachable through the child view returned
     * by getNextInstructionView.
     */
    enum NextInstructionContainerViewKey implements Model.Attribute {

        /**
         * Type: {@link Visibility2}
         */
        CONTAINER_VISIBILITY(Visibility2.class),

        /**
         * Type: {@link Instruction2}
         */
        NEXT_INSTRUCTION(Instruction2.class),

        /**
         * Type: {@link PaymentOptions}
         */
        LANE_GUIDANCE_INFO(PaymentOptions.class),

        /**
         * Type: {@link Boolean}
         */
        SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW(Boolean.class),

        /**
         * Type: {@link Region}
         */
        ELECTRONIC_TOLL_COLLECTION_TYPE(Region.class),

        /**
         * Type: {@link StringDescriptor}
         */
        ELECTRONIC_TOLL_COLLECTION_TEXT(StringDescriptor.class),

        /**
         * Type: {@link PaymentOptions}
         */
        SONIP_GUIDANCE_INFO(PaymentOptions.class),

        /**
         * Type: {@link Integer}
         */
        BACKGROUND_COLOR(Integer.class),

        /**
         * Type: {@link Integer}
         */
        BACKGROUND_NIGHT_COLOR(Integer.class),

        /**
         * Type: {@link GpsStatus2}
         */
        INSTRUCTION_VISUAL_STATE(GpsStatus2.class),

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
        private NextInstructionContainerViewKey(final Class<?> valueClass) {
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
     * Child views are exposed so that their models can be bound separately from the container's.
     */
    NavNextInstructionView getNextInstructionView();

    NavChainedInstructionView getChainedInstructionView();

    /**
     * Listener for the container's animation, typed as BaseScreenAction.
     */
    Marker2 getContainerAnimationListener();
}
