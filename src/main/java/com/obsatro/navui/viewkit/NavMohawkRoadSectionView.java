package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.guidance.instruction2.LabelWidth;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.telrirex.ShieldLabel;

/**
 * The RoadSectionView shows a list of all remaining street names related to the current instruction.
 */
public interface NavMohawkRoadSectionView extends ViewWrapper<NavMohawkRoadSectionView.RoadSectionViewKey> {

    /**
     * Lets callers measure shield labels with this view's sizing.
     */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();

    /**
     * The section height is set directly on the view, not through the model.
     */
    void setSectionHeight(int sectionHeight);

    /**
     * Keys for the road section list. Shields arrive as a single array value.
     */
    enum RoadSectionViewKey implements Model.Attribute {

        /**
         * Array of shields to show on the RoadSectionView.
         *
         * Type: {@link ShieldLabel[]}
         */
        ROAD_SHIELDS(ShieldLabel[].class),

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
        private RoadSectionViewKey(final Class<?> valueClass) {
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
