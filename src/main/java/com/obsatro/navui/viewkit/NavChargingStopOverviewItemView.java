/*
 * Declares one item of a charging stop overview. It shows icons, address, charging power, start
 * and end percentages, arrival time, a separator, charging time and a visibility switch for the
 * station info. Unlike plain wrappers, it extends NavModelReaderView with its attribute enum.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.Visibility2;
import app.text.quantity.QuantityDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public interface NavChargingStopOverviewItemView extends NavModelReaderView<NavChargingStopOverviewItemView.ChargingStopOverviewItemAttribute> {

	/**
	 * Attributes.
	 */
	enum ChargingStopOverviewItemAttribute implements Model.Attribute {
		MAIN_ICON(DrawableDescriptor.class),
		ADDRESS_INFO(StringDescriptor.class),
		CHARGING_POWER_ICON(DrawableDescriptor.class),
		CHARGING_POWER_TEXT(StringDescriptor.class),
		START_PERCENTAGE(StringDescriptor.class),
		END_PERCENTAGE(StringDescriptor.class),
		ARRIVAL_TIME(StringDescriptor.class),
		CHARGING_SEPARATOR(StringDescriptor.class),
		/**
		 * A Visibility2 value, not a Boolean, controls whether the charging station info is shown.
		 */
		CHARGING_STATION_INFO_VISIBILITY(Visibility2.class),
		/**
		 * Charging time is a QuantityDescriptor, while the other text fields are StringDescriptor
		 * values.
		 */
		CHARGING_TIME(QuantityDescriptor.class);

		public final Class<?> valueClass;

		ChargingStopOverviewItemAttribute(Class<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			return valueClass;
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}
	}
}
