/*
 * Declares the chrome container around a screen, with back and map buttons, a listener for each,
 * and a focus-mode flag. It also implements DefaultViewProvider, so it supplies a default view
 * besides its model attributes.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ClickListener;
import app.navview.DefaultViewProvider;
import app.navview.ViewWrapper;

public interface NavChromeContainerView extends ViewWrapper<NavChromeContainerView.ChromeContainerAttribute>, DefaultViewProvider {

	/**
	 * Attributes.
	 */
	enum ChromeContainerAttribute implements Model.Attribute {
		/**
		 * Button states are plain Integer values, and this enum gives no named set for them.
		 */
		BACK_BUTTON_STATE(Integer.class),
		MAP_BUTTON_STATE(Integer.class),
		BACK_BUTTON_CLICK_LISTENER(ClickListener.class),
		MAP_BUTTON_CLICK_LISTENER(ClickListener.class),
		FOCUS_MODE(Boolean.class);

		public final Class<?> valueClass;

		ChromeContainerAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
