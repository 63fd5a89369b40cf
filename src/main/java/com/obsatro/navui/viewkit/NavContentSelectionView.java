/*
 * Declares a content selection screen built around an Android ListAdapter. It adds a header, a
 * scroll callback, an empty-list label, loading state and placeholder text, a list selection mode
 * with a selected index, a flow type and an error notification with a try-again button. Directive
 * filtering is handled through a listener and list, and a separate bottom bar filter model comes
 * from the view.
 */
package com.obsatro.navui.viewkit;

import android.widget.ListAdapter;

import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.core.Model;

import app.context.FlowType;
import app.model.ModelConfigs;
import app.navview.ViewWrapper;
import app.text.ClickListener;
import app.text.IntValueListener;
import app.text.ScrollListener;
import app.ui.descriptor.string.StringDescriptor;

import java.util.List;

public interface NavContentSelectionView extends ViewWrapper<NavContentSelectionView.ContentSelectionAttribute> {

	/**
	 * Attributes.
	 */
	enum ContentSelectionAttribute implements Model.Attribute {
		HEADER_TITLE(String.class),
		/**
		 * The adapter itself is stored as a model value, so a different adapter is supplied by
		 * setting this attribute.
		 */
		CONTENT_LIST_ADAPTER(ListAdapter.class),
		CONTENT_LIST_CALLBACK(ScrollListener.class),
		CONTENT_NO_ITEM_LABEL(StringDescriptor.class),
		DIRECTIVE_CLICK_LISTENER(IntValueListener.class),
		FILTERED_DIRECTIVE_LIST(List.class),
		LOADING(Boolean.class),
		CONTENT_LOADING_TEXT_PLACEHOLDER(CharSequence.class),
		LIST_SELECTION_MODE(NavList.SelectionMode.class),
		/**
		 * The selected index is read together with the NavList.SelectionMode set in
		 * LIST_SELECTION_MODE.
		 */
		SELECTED_LIST_ITEM_INDEX(Integer.class),
		FLOW_MODE(FlowType.class),
		TRANSPARENT_BACKGROUND(Boolean.class),
		/**
		 * Error visibility, message, try-again callback and button text are four independent
		 * attributes.
		 */
		ERROR_NOTIFICATION_VISIBILITY(Boolean.class),
		ERROR_MESSAGE(String.class),
		TRY_AGAIN_BUTTON_CALLBACK(ClickListener.class),
		TRY_AGAIN_BUTTON_TEXT(String.class);

		public final Class<?> valueClass;

		ContentSelectionAttribute(Class<?> valueClass) { this.valueClass = valueClass; }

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
	 * Exposes the bottom bar model, keyed by NavButtonBarView.ButtonBarProperty, apart from this
	 * view's attributes.
	 */
	Model<NavButtonBarView.ButtonBarProperty> getBottomBarFilterModel();

}
