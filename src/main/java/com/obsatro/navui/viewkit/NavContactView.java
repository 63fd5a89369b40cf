/*
 * Declares a contact view with a sub-header, a phone label and a phone number, all held as
 * CharSequence attributes in its model.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavContactView extends ViewWrapper<NavContactView.ContactAttribute> {

	/**
	 * Attributes.
	 */
	enum ContactAttribute implements Model.Attribute {
		SUB_HEADER(CharSequence.class),
		PHONE(CharSequence.class),
		/**
		 * PHONE and PHONE_NUMBER are separate attributes, so each is set on its own.
		 */
		PHONE_NUMBER(CharSequence.class);

		public final Class<?> valueClass;

		ContactAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
