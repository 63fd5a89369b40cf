/*
 * Declares an end-route view, with a text descriptor and an icon that each have their own click
 * listener. The view also provides focus.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;

public interface NavEndRouteView extends ViewWrapper<NavEndRouteView.EndRouteAttribute>, FocusProvider {
	
	/**
	 * Attributes.
	 */
	enum EndRouteAttribute implements Model.Attribute {
		TEXT_DESCRIPTOR(StringDescriptor.class),
		ICON(DrawableDescriptor.class),
		/**
		 * Text and icon taps are handled by separate listeners, so each can trigger a different
		 * action.
		 */
		TEXT_END_ROUTE_CLICK_LISTENER(ClickListener.class),
		ICON_END_ROUTE_CLICK_LISTENER(ClickListener.class);

		public final Class<?> valueClass;

		EndRouteAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
