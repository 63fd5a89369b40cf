package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;

/**
 * Model keys for the speed camera panel: distance, zone, average speed and speed limit data.
 */
public interface NavSpeedCameraView extends ViewWrapper<NavSpeedCameraView.SpeedCameraKey> {

	/**
	 * WarningMode picks how strongly the camera panel warns: normal, warning or speeding.
	 */
	enum WarningMode {
		NORMAL,
		WARNING,
		SPEEDING,
	}

	enum AverageSpeedMode {
		// zone not started yet
		NONE,
		// zone started, no info on average speed
		SPINNER,
		// zone started, average speed info available
		AVERAGE_SPEED
	}

    /**
     * The various keys for the speed camera view model.
     */
    enum SpeedCameraKey implements Model.Attribute {

        // Road bar state
        WIDE_ROUTE_BAR(Boolean.class),
	    // Click listener.
	    CLICK_LISTENER(ClickListener.class),
	    // distance
	    DISTANCE_TO_NEXT_CAMERA_VALUE(String.class),
	    DISTANCE_TO_NEXT_CAMERA_UNIT(String.class),

	    /**
	     * The distances below are Float values, while the displayed distance and unit above are
	     * preformatted Strings.
	     */
	    CURRENT_DISTANCE_TO_NEXT_CAMERA(Float.class),

	    CURRENT_DISTANCE_TO_ZONE_END(Float.class),

		SMOOTH_CAMERA_ANIMATION(Boolean.class),

		DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA(Boolean.class),

		DISTANCE_TO_NEXT_CAMERA_SHOW_MOVING_CAMERA_ZONE_END(Boolean.class),

		SAFETY_ZONE_CONTINUES(Boolean.class),

		/**
		 * NONE before the zone starts, SPINNER once inside without data, AVERAGE_SPEED when a
		 * value is known.
		 */
		AVERAGE_SPEED_MODE(AverageSpeedMode.class),

		AVERAGE_SPEED_LABEL(String.class),

		AVERAGE_SPEED_VALUE(String.class),

		// speed limit
		SPEEDLIMIT_VALUE(String.class),

		SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),

		SPEEDLIMIT_IMPENDING_CHANGE(Boolean.class),

		/**
		 * The camera type reuses the timeline element enum rather than a type of its own.
		 */
		CAMERA_TYPE(NavTimelineView.TimelineElement.class),

		WARNING_MODE(WarningMode.class),

	    // Is speed camera on screen
	    IS_ON_SCREEN(Boolean.class),

        /**
         * Indicates if Mohawk speed limit should be displayed or not.
         */
        MOHAWK_SPEED_LIMIT(Boolean.class);

		public final Class<?> valueClass;

		private SpeedCameraKey(final Class<?> valueClass) {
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
