/*
 * Declares the model attributes of one address item in passenger route planning: a title, a
 * subtitle, an icon and the visibility of a route line. getType returns the class each constant
 * was built with.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.Visibility2;

public interface NavPassengerRoutePlanningAddressItemView extends NavModelReaderView<NavPassengerRoutePlanningAddressItemView.RoutePlanningAddressItemAttribute>
{
    public enum RoutePlanningAddressItemAttribute implements Model.Attribute
    {
        ADDRESS_INFO_TITLE(StringDescriptor.class),
        ADDRESS_INFO_SUBTITLE(StringDescriptor.class),
        ADDRESS_ICON(DrawableDescriptor.class),
        /**
         * The route line's visibility is a Visibility2 value, so the model decides per item
         * whether the line is drawn.
         */
        ROUTE_LINE_VISIBILITY(Visibility2.class);

        public final Class<?> valueType;

        private RoutePlanningAddressItemAttribute(Class<?> valueType)
        {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType()
        {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory()
        {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
