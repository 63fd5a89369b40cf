package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.PaymentOptions;
import app.navview.ViewWrapper;
import app.guidance.instruction2.Region;

/**
 * The lane and toll information view.
 */
public interface NavLaneGuidanceView extends ViewWrapper<NavLaneGuidanceView.Attribute> {

    /**
     * {@code Attribute} are used in the model to describe the data that is needed for this view.
     */

    public enum Attribute implements Model.Attribute {

        /**
         * {@code Integer}
         *
         * Attribute value indicating max width of view output.
         */
        MAX_WIDTH(Integer.class),

        /**
         * {@code PaymentOptions}
         *
         * Attribute value indicating information regarding lanes and toll.
         */
        LANE_GUIDANCE_INFO(PaymentOptions.class),

        /**
         * {@code Boolean}
         *
         * Attribute value indicating whether the electronic toll collection view is shown.
         */
        SHOW_ELECTRONIC_TOLL_COLLECTION_VIEW(Boolean.class),

        /**
         * {@code Region}
         *
         * Attribute value indicating electronic toll collection type.
         */
        ELECTRONIC_TOLL_COLLECTION_TYPE(Region.class),

        /**
         * {@code StringDescriptor}
         *
         * Attribute value containing text describing electronic toll collection type.
         */
        ELECTRONIC_TOLL_COLLECTION_TEXT(StringDescriptor.class),

        /**
         * {@code Integer}
         *
         * Attribute value indicating snap-to-max-width tolerance.
         */
        SNAP_TO_MAX_WIDTH_TOLERANCE(Integer.class),
        
        /**
         * {@code Boolean}
         *
         * Attribute value indicating if the night mode is active or not.
         */
        NIGHT_MODE(Boolean.class);

        /**
         * Returned by getType; MAX_WIDTH and SNAP_TO_MAX_WIDTH_TOLERANCE both take Integer.
         */
        public final Class<?> valueClass;

        Attribute(Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            return this.valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // No attribute declares its own callback configuration.
            return ModelConfigs.emptyConfig(this);
        }

    }

}
