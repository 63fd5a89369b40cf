package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.ViewWrapper;

public interface NavCopyrightListItem extends ViewWrapper<NavCopyrightListItem.CopyrightListItemAttribute> {
	/**
	 * Attributes.
	 */
	enum CopyrightListItemAttribute implements Model.Attribute {
		/**
		 * Both values use CharSequence, so styled text can be passed as well as plain strings.
		 */
		ITEM_HEADER(CharSequence.class),
		ITEM_CONTENT(CharSequence.class);

		public final Class<?> valueClass;

		CopyrightListItemAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
