/*
 * Declares a country selection button that shows a flag drawable and a country name. A
 * ClickListener attribute carries the action taken when the selector is pressed.
 */
package com.obsatro.navui.viewkit;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.ui.descriptor.string.StringDescriptor;

public interface NavCountrySelectionButton extends ViewWrapper<NavCountrySelectionButton.CountrySelectionButtonAttribute> {

	/**
	 * Attributes.
	 */
	enum CountrySelectionButtonAttribute implements Model.Attribute {
		/**
		 * The flag is a ready Android Drawable rather than a descriptor.
		 */
		COUNTRY_FLAG_DRAWABLE(Drawable.class),
		COUNTRY_NAME(StringDescriptor.class),
		/**
		 * Despite its name, this holds the ClickListener to call, not a clicked flag.
		 */
		COUNTRY_SELECTOR_CLICKED(ClickListener.class);

		public final Class<?> valueClass;

		CountrySelectionButtonAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
