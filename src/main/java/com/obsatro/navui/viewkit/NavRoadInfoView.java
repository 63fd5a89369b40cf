/*
 * Merges into one key set the street name and divider flag, the two road shields of
 * NavRoadSectionView and the exit keys of NavRoadExitView, with the same names and value classes.
 * The size calculator getter mirrors NavRoadSectionView too.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ViewWrapper;
import app.guidance.instruction2.ExitType;
import app.telrirex.PrilaRiaStyle;

public interface NavRoadInfoView extends ViewWrapper<NavRoadInfoView.RoadInfoProperty> {

    NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();
    
    enum RoadInfoProperty implements Model.Attribute
    {
        /**
         * STREET_NAME_TEXT needs a StringDescriptor, while the shield texts are plain Strings.
         */
        STREET_NAME_TEXT(StringDescriptor.class),
        SHOW_CURRENT_STREET_NAME_DIVIDER(Boolean.class),
        PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        PRIMARY_ROAD_SHIELD_TEXT(String.class),
        PRIMARY_ROAD_SHIELD_DIRECTION(String.class),
        SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
        SECONDARY_ROAD_SHIELD_TEXT(String.class),
        SECONDARY_ROAD_SHIELD_DIRECTION(String.class),

        /**
         * These three keys match RoadExitProperty name for name and type for type, so a change to
         * ExitType reaches both enums.
         */
        EXIT_NUMBER(String.class),
        EXIT_TEXT(String.class),
        EXIT_DRAWABLE_TYPE(ExitType.class);

        public final Class<?> valueType;

        RoadInfoProperty(final Class<?> type)
        {
            valueType = type;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() { return ModelConfigs.emptyConfig(this);}
    }
}
