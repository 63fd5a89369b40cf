package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * View that shows a speed-limit sign.
 */
public interface NavSpeedLimitView extends ViewWrapper<NavSpeedLimitView.SpeedLimitKey> {

	/**
	 * The various keys for the speed limit view model.
	 */

	public static enum SpeedLimitKey implements Model.Attribute {
		/**
		 * The value is a preformatted String, not a number.
		 */
		SPEEDLIMIT_VALUE(String.class),
		SPEEDLIMIT_SHIELD_TYPE(ShieldType.class),

		SPEEDLIMIT_STATE(SpeedLimitState.class),

		SPEEDLIMIT_TRANSPARENCY(SpeedLimitTransparency.class),

		SPEEDLIMIT_SHIELD_IMAGE(String.class),

		/**
		 * The key is used to set a custom shape on speed limit.
		 */
		SPEEDLIMIT_SHIELD_SHAPE(ShieldShape.class),

		/**
		 * The key is used to set a custom luminance on speed limit.
		 */
		SPEEDLIMIT_SHIELD_LUMINANCE(ShieldLuminance.class);

		public final Class<?> valueClass;

		private SpeedLimitKey(final Class<?> valueClass) {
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

	/**
	 * The state of the speed limit view.
	 */
	public enum SpeedLimitState {
		/**
		 * The speed limit is active/selected.
		 */
		SELECTED,
		/**
		 * The speed limit is not active/selected.
		 */
		UNSELECTED;
	}

	/**
	 * The transparency of the speed limit view.
	 */
	public enum SpeedLimitTransparency {

		OPAQUE,
		FADED;
	}

	/**
	 * The normal shield type has a style that is mostly used in Europe.
	 */
	public enum ShieldType {
		/**
		 * euStyle is true only for NORMAL; USA and CANADA use the non-European sign style.
		 */
		NORMAL(true),
		USA(false),
		CANADA(false);

		public final boolean euStyle;

		private ShieldType(boolean euStyle) {
			this.euStyle = euStyle;
		}
	}

	/**
	 * The shape of the speed-limit shield.
	 */
	public enum ShieldShape {
		/**
		 * Among shapes, NORMAL and ROUND count as European style; USA, CANADA and SQUARE do not.
		 */
		NORMAL(true),
		USA(false),
		CANADA(false),
		ROUND(true),
		SQUARE(false);

		public final boolean euStyle;

		private ShieldShape(boolean euStyle) {
			this.euStyle = euStyle;
		}
	}

	/**
	 * The luminance of the shield.
	 */
	public enum ShieldLuminance {
		/**
		 * Two luminance levels only; a speed limit shield is either HIGH or LOW.
		 */
		HIGH,
		LOW;
	}
}
