/*
 * Declares a focus-providing tips view with a title, three texts and three item texts, all held as
 * StringDescriptor attributes.
 */
package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.navview.FocusProvider;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.StringDescriptor;

public interface NavCustomWuwTipsView extends ViewWrapper<NavCustomWuwTipsView.CustomWuwTipsAttribute>, FocusProvider {

	/**
	 * Attributes.
	 */
	enum CustomWuwTipsAttribute implements Model.Attribute {
		/**
		 * There is one title for the whole tips view.
		 */
		TITLE(StringDescriptor.class),
		TEXT1(StringDescriptor.class),
		TEXT2(StringDescriptor.class),
		TEXT3(StringDescriptor.class),
		/**
		 * ITEM_TEXT1 to ITEM_TEXT3 are separate from TEXT1 to TEXT3, so a caller sets six strings
		 * to fill both sets.
		 */
		ITEM_TEXT1(StringDescriptor.class),
		ITEM_TEXT2(StringDescriptor.class),
		ITEM_TEXT3(StringDescriptor.class);

		public final Class<?> valueClass;

		CustomWuwTipsAttribute(Class<?> valueClass) { 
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
