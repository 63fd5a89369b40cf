package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.telrirex.PrilaRiaStyle;

/**
 * ViewWrapper for a road section view
 */
public interface NavRoadSectionView extends ViewWrapper<NavRoadSectionView.RoadSectionProperty> {

    /**
     * Returns the road shield label size calculator.
     *
     * @see NavPrilaRiaLabel
     * @return the road shield label size calculator
     */
    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();

    /**
     * Model keys for the two road shields of a section, with no street name or exit keys.
     */
    enum RoadSectionProperty implements Model.Attribute {

        /**
         * Each shield needs three keys: a PrilaRiaStyle, its text and its direction, the last
         * two as plain Strings.
         */
        PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        PRIMARY_ROAD_SHIELD_TEXT(String.class),
        PRIMARY_ROAD_SHIELD_DIRECTION(String.class),
        SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        SECONDARY_ROAD_SHIELD_TEXT(String.class),
        SECONDARY_ROAD_SHIELD_DIRECTION(String.class);

        public final Class<?> valueType;

        RoadSectionProperty(final Class<?> type) {
            valueType = type;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // All keys share the empty callback config.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
