/*
 * Declares a custom panel view with one String attribute and six commands to show, hide, expand,
 * collapse, reset and refresh the panel.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavCustomPanelView extends ViewWrapper<NavCustomPanelView.CustomPanelAttribute> {

	/**
	 * Attributes.
	 */
	enum CustomPanelAttribute implements Model.Attribute {
		/**
		 * The only attribute is this single String, named as it stands.
		 */
		WHAT_DO_WE_NEED_HERE(String.class);

		public final Class<?> valueClass;

		CustomPanelAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
	 * The panel is driven by these direct calls rather than by model attributes.
	 */
	void showPanel();

	void hidePanel();

	void expandPanel();

	void collapsePanel();

	void resetPanel();

	void refreshPanel();

}
