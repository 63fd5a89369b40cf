/*
 * Declares a focus-providing view for editing charging power thresholds, with a title, a label and
 * a threshold value for regular and fast charging, and a save button. Its attributes follow the
 * same pattern as the other view attributes: a stored value class reported by getType, and a
 * callback factory from ModelConfigs.emptyConfig.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.ui.descriptor.string.StringDescriptor;
import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavChargingPowerThresholdsView extends ViewWrapper<NavChargingPowerThresholdsView.ChargingPowerThresholdsAttribute>, FocusProvider {

	/**
	 * Attributes.
	 */
	enum ChargingPowerThresholdsAttribute implements Model.Attribute {
		TITLE(StringDescriptor.class),
		REGULAR_CHARGING_LABEL(StringDescriptor.class),
		/**
		 * Threshold values are typed as CharSequence, while the labels next to them use
		 * StringDescriptor.
		 */
		REGULAR_CHARGING_THRESHOLD(CharSequence.class),
		FAST_CHARGING_LABEL(StringDescriptor.class),
		FAST_CHARGING_THRESHOLD(CharSequence.class),
		SAVE_BUTTON_TEXT(StringDescriptor.class),
		/**
		 * The save action arrives as a ClickListener value set on the model, not as a method on
		 * the view.
		 */
		SAVE_BUTTON_CLICK_LISTENER(ClickListener.class);

		public final Class<?> valueClass;

		/**
		 * Attribute constructor.
		 * @param valueClass The class of the value of attribute.
		 */
		ChargingPowerThresholdsAttribute(Class<?> valueClass) {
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
