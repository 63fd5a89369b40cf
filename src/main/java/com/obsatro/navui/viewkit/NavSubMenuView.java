package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;

import app.text.ClickListener;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.FocusProvider;
import app.navview.SearchInputListener;
import app.navview.ViewWrapper;

/**
 * The menu view contains actions.
 *
 */
public interface NavSubMenuView extends ViewWrapper<NavSubMenuView.SubMenuKey>, FocusProvider {

	/**
	 * The various keys for the wrapped menu view.
	 */
	public enum SubMenuKey implements Model.Attribute {

		/**
		 * The menu title.
		 */
		TITLE(StringDescriptor.class),

		/**
		 * Indicates if paging buttons need to be shown.
		 */
		PAGING_BUTTONS(Boolean.class),

		/**
		 * The menu listener to respond on menu item selections.
		 */
		MENU_LISTENER(SearchInputListener.class),

        /**
         * The focus mode of the submenu.
         */
	    FOCUS_MODE(Boolean.class),
        /**
         * The current focused item in the submenu.
         */
	    FOCUS_ID(String.class),

		/**
		 * The edit mode of the menu.
		 */
		EDIT_MODE(NavActionMenuView.MenuEditMode.class),
		/**
		 * Indicates the text on the done button shown when view is in edit mode.
		 */
		EDITING_DONE_TEXT(StringDescriptor.class),
		/**
		 * The click listener for the editing done button.
		 */
		EDITING_DONE_LISTENER(ClickListener.class);

		/**
		 * EDIT_MODE reuses the action menu's edit mode enum, so both views share one set of modes.
		 */
		public final Class<?> valueClass;

		private SubMenuKey(final Class<?> valueClass) {
			this.valueClass = valueClass;
		}

		@Override
		public Class<?> getType() {
			// Returns the value class unchanged so the Model can check values against it.
			return valueClass;
		}

		@Override
		public Model.CallbackFactory getCallbackFactory() {
			return ModelConfigs.emptyConfig(this);
		}

	}

	/**
	 * Helper method to retrieve the wrapped action menu view.
	 *
	 * @return the wrapped action menu view.
	 */
	NavActionMenuView getActionMenuView();
}
