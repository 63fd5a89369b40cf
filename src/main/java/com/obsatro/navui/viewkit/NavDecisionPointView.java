/*
 * Declares a decision point view for a route alternative. It holds distance and time difference to
 * the next decision point, each split into value and unit strings. It also holds a raw float
 * distance for placing a moving marker, animation and on-screen flags, the alternative type, and a
 * click listener.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.RouteAlternativeType;
import app.navview.ViewWrapper;
import app.text.ClickListener;

public interface NavDecisionPointView extends ViewWrapper<NavDecisionPointView.DecisionPointAttribute> {

	/**
	 * Attributes.
	 */
	enum DecisionPointAttribute implements Model.Attribute {
		WIDE_ROUTE_BAR(Boolean.class),
		DISTANCE_TO_NEXT_DECISION_POINT_VALUE(String.class),
		DISTANCE_TO_NEXT_DECISION_POINT_UNIT(String.class),
		TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_VALUE(String.class),
		TIME_DIFFERENCE_OF_NEXT_DECISION_POINT_UNIT(String.class),
		/**
		 * This Float is the numeric distance, kept apart from the formatted value and unit strings
		 * above.
		 */
		CURRENT_DISTANCE_TO_NEXT_DECISION_POINT(Float.class),
		/**
		 * Flags whether the decision point moves with animation, alongside the flag that turns on
		 * the moving marker.
		 */
		SMOOTH_DECISION_POINT_ANIMATION(Boolean.class),
		DISTANCE_TO_NEXT_DECISION_POINT_SHOW_MOVING_DECISION_POINT(Boolean.class),
		/**
		 * RouteAlternativeType sets which kind of alternative this decision point stands for.
		 */
		DECISION_POINT_TYPE(RouteAlternativeType.class),
		IS_ON_SCREEN(Boolean.class),
		CLICK_LISTENER(ClickListener.class);

		public final Class<?> valueClass;

		DecisionPointAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
