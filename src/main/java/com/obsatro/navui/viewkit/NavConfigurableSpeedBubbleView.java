/*
 * Declares a configurable speed bubble view that shows current speed, street name, primary and
 * secondary road shields, main and secondary speed limits, speeding state and warning, and report
 * buttons for speed cameras and risk zones. Boolean attributes switch each part and button on or
 * off, and ClickListener attributes carry the actions. The view provides focus and exposes a size
 * calculator for its NavPrilaRiaLabel road shield labels.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.controlport.NavPrilaRiaLabel;
import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.telrirex.PrilaRiaStyle;
import app.ui.descriptor.string.StringDescriptor;
import app.text.ClickListener;
import app.text.quantity.QuantityDescriptor;

/**
 * Besides the model attributes, callers fetch the label size calculator from the view through
 * getPrilaRiaLabelSizeCalculator.
 */
public interface NavConfigurableSpeedBubbleView extends ViewWrapper<NavConfigurableSpeedBubbleView.ConfigurableSpeedBubbleAttribute>, FocusProvider {

	/**
	 * Attributes.
	 */
	enum ConfigurableSpeedBubbleAttribute implements Model.Attribute {
		MOHAWK_ROAD_BUBBLE_ACTIVE(Boolean.class),
		MOHAWK_SPEED_BUBBLE_ACTIVE(Boolean.class),
		SPEED_BUBBLE_ACTIVE(Boolean.class),
		CURRENT_SPEED_VALUE(QuantityDescriptor.class),
		CURRENT_STREET_NAME_TEXT(StringDescriptor.class),
		/**
		 * Primary and secondary shields each take three attributes: PrilaRiaStyle display data, a
		 * text string and a direction string.
		 */
		CURRENT_STREET_PRIMARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
		CURRENT_STREET_PRIMARY_ROAD_SHIELD_TEXT(String.class),
		CURRENT_STREET_PRIMARY_ROAD_SHIELD_DIRECTION(String.class),
		CURRENT_STREET_SECONDARY_ROAD_SHIELD_DISPLAY_DATA(PrilaRiaStyle.class),
		CURRENT_STREET_SECONDARY_ROAD_SHIELD_TEXT(String.class),
		CURRENT_STREET_SECONDARY_ROAD_SHIELD_DIRECTION(String.class),
		/**
		 * Speeding state and shield kinds reuse the enums of NavSpeedBubbleView and
		 * NavSpeedLimitView, so those views and this one share the same values.
		 */
		SPEEDING_STATE(NavSpeedBubbleView.SpeedingState.class),
		SPEED_LIMIT_VALUE(String.class),
		SPEED_LIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
		SECONDARY_SPEED_LIMIT_VALUE(String.class),
		/**
		 * The secondary shield image is passed as a String, alongside its shape and luminance
		 * enums.
		 */
		SECONDARY_SPEED_LIMIT_SHIELD_IMAGE(String.class),
		SECONDARY_SPEED_LIMIT_SHIELD_SHAPE(NavSpeedLimitView.ShieldShape.class),
		SECONDARY_SPEED_LIMIT_SHIELD_LUMINANCE(NavSpeedLimitView.ShieldLuminance.class),
		SHOW_CURRENT_SPEED(Boolean.class),
		STACKED_ROAD_BUTTON_ACTIVE(Boolean.class),
		SHOW_SPEED_LIMITS(Boolean.class),
		SHOW_CURRENT_ROAD(Boolean.class),
		SHOW_SPEEDING_WARNING(Boolean.class),
		/**
		 * This attribute is typed as Boolean, not as a color value.
		 */
		FOREGROUND_COLOR_SPEEDING_WARNING(Boolean.class),
		CLICK_LISTENER(ClickListener.class),
		REPORT_SPEED_CAMERA_CLICK_LISTENER(ClickListener.class),
		REPORT_RISK_ZONE_CLICK_LISTENER(ClickListener.class),
		/**
		 * Each report button has two flags, ACTIVE and ENABLED, that are set separately on the
		 * model.
		 */
		REPORT_SPEED_CAMERA_BUTTON_ACTIVE(Boolean.class),
		REPORT_SPEED_CAMERA_BUTTON_ENABLED(Boolean.class),
		REPORT_RISK_ZONE_BUTTON_ACTIVE(Boolean.class),
		REPORT_RISK_ZONE_BUTTON_ENABLED(Boolean.class),
		STACKED_ROAD_BUTTON_CLICK_LISTENER(ClickListener.class);

		public final Class<?> valueClass;

		ConfigurableSpeedBubbleAttribute(Class<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			return valueClass;
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			// All attributes get the factory from ModelConfigs.emptyConfig for their own constant.
			return ModelConfigs.emptyConfig(this);
		}

	}

	/**
	 * Returns the size calculator used for the road shield labels of this view.
	 * 
	 * @return the size calculator
	 */
	NavPrilaRiaLabel.SizeCalculator getPrilaRiaLabelSizeCalculator();

}
