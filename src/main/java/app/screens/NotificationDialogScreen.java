/*
 * Shows a dialog built from its argument bundle. createView makes a dialog widget and fills in the
 * title and message. It can also add a list of strings with an optional title row, subheader and
 * icons, plus an icon, a progress flag and a positive button text. It then attaches
 * buttonClickListener to the positive button. A click runs an action URI from the arguments if one
 * is given, and otherwise calls refresh. execute detaches that listener, and addOption hides the
 * map and back buttons.
 */
package app.screens;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NotificationScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavDialogView;

import app.navview.ViewHost;
import app.context.ModelHolder;
import d.a.a.route.viewstate.ViewState;
import app.screen.NavUtils;
import route.overview.ButtonModes;
import app.text.ClickListener;
import app.text.ControlTag;
import app.context.ListItemHolder;
import app.navigation.instruction.drawable.ColorDrawableDescriptor;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.ArrayList;

public class NotificationDialogScreen extends BaseScreen implements NotificationScreen {


	/**
	 * This screen reports itself active unconditionally.
	 */
	@Override
	public boolean isActive() {
		return true;
	}

	/**
	 * Detaches the listener that createView attaches last, so later positive-button clicks stop
	 * reaching it.
	 */
	@Override
	public void execute() {
		dialogModel.removeModelCallback(NavDialogView.DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER, buttonClickListener);
	}

	@Override
	public void onStart() {

		getStorage();

		// The load event is recorded only while action logging is enabled.
		if (ActionStats.loggingEnabled) ActionStats.recordEvent(AnalyticsEvent.NOTIFICATIONSCREEN_LOADED);
	}

	@Override
	public View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

		final ViewHost viewHost = host.getTrafficPort();
		dialogView = viewHost.createWidget(NavDialogView.class, container.getContext(), null);
		dialogModel = dialogView.getModel();

		Bundle arguments = getArguments();
		// Every argument below is read from this bundle, so a screen started without one fails
		// immediately.
		if (arguments == null) {
			throw new IllegalStateException("NotificationScreen started without any arguments");
		}

		int titleId = arguments.getInt("navui-notification-screen-title-id");
		// getInt returns 0 for a missing key, so an absent title id throws
		// IllegalArgumentException.
		if (titleId != 0) {
			dialogModel.putStringResource(NavDialogView.DialogAttribute.TITLE, titleId);
		} else {
			throw new IllegalArgumentException("Notification screen title missing");
		}

		int messageId = arguments.getInt("navui-notification-screen-message-id");
		ArrayList<String> stringArrayList = arguments.getStringArrayList("navui-notification-screen-string-array-list");
		// At least one of a message id or a string list is required. When both are present, both
		// are shown.
		if (messageId == 0 && stringArrayList == null) {
			throw new IllegalArgumentException("Notification message missing");
		}

		if (messageId != 0) {
			dialogModel.putStringResource(NavDialogView.DialogAttribute.MESSAGE, messageId);
		}

		if (stringArrayList != null) {

			// List optional fields
			final String listTitle = arguments.getString("navui-notification-screen-list-title");
			final String subHeader = arguments.getString("navui-notification-screen-list-subtitle");
			// For these icon and color ids, 0 means the key was absent, because that is getInt's
			// default.
			final int iconTitleBase = arguments.getInt("navui-notification-screen-list-title-base-icon");
			final int iconTitleColor = arguments.getInt("navui-notification-screen-list-title-base-color");
			final int iconTitleColorIcon = arguments.getInt("navui-notification-screen-list-title-color-icon");
			final int iconListItem = arguments.getInt("navui-notification-screen-list-item-icon");

			ControlTag controlTagProvider = viewHost.getControlContext();
			Context context = container.getContext();
			// The ICON type is shared by the title row and every string row.
			NavListItem.Type type = NavListItem.Type.ICON;
			ListItemAdapter<ListItemHolder> listItemAdapter = new ListItemAdapter<>(context);

			if (!TextUtils.isEmpty(listTitle)) {

				// List title + colorized drawable
				ModelHolder<NavListItem.Attribute> listHeaderHolder = new NavListItemType(controlTagProvider);
				Model<NavListItem.Attribute> listItemModel = listHeaderHolder.getModel();
				listItemModel.putEnum(NavListItem.Attribute.TYPE, type);
				listItemModel.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, listTitle);
				listItemModel.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES,
												NavUtils.getAttrDataOrDefault(context,
																 R.attr.navui_NotificationDialogListTitleMaxLines,
																 1));

				// If optional icon is specified, map it to the list item title
				if (iconTitleBase != 0 && iconTitleColorIcon != 0 && iconTitleColor != 0) {
					// The title icon is set only when all three ids are non-zero. The color
					// resource is resolved to a color value before building the descriptor.
					@SuppressWarnings("deprecation")
					int listTitleColor = context.getResources().getColor(iconTitleColor);

					ColorDrawableDescriptor drawableDescriptor = new ColorDrawableDescriptor(iconTitleBase,
																							 iconTitleColorIcon,
																							 listTitleColor);
					listItemModel.putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, drawableDescriptor);
				}

				listItemAdapter.add(listHeaderHolder);
				// Index 0 is right because the title row is always the first entry added.
				listItemAdapter.setItemEnabled(0, false);
			}

			if (!TextUtils.isEmpty(subHeader)) {

				// Add optionally subheader to list
				ModelHolder<NavListItem.Attribute> subHeaderHolder = new NavListItemType(controlTagProvider);
				Model<NavListItem.Attribute> model = subHeaderHolder.getModel();
				model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.SUB_HEADER);
				model.putStaticStringAsDescriptor(NavListItem.Attribute.SUB_HEADER_TEXT, subHeader);

				listItemAdapter.add(subHeaderHolder);
				// getCount() - 1 targets the row just added: index 1 after a title row, or 0
				// without one.
				listItemAdapter.setItemEnabled(listItemAdapter.getCount() - 1, false);
			}


			// One descriptor is created on the first item and reused for all rows. If iconListItem
			// is 0 it stays null, and null is stored for every row.
			ResourceDrawableDescriptor decListItemIcon = null;

			for (String item : stringArrayList) {
				ModelHolder<NavListItem.Attribute> listItemHolder = new NavListItemType(controlTagProvider);
				Model<NavListItem.Attribute> listItemModel = listItemHolder.getModel();
				listItemModel.putEnum(NavListItem.Attribute.TYPE, type);
				listItemModel.putStaticStringAsDescriptor(NavListItem.Attribute.PRIMARY_TEXT, item);
				listItemModel.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES,
												NavUtils.getAttrDataOrDefault(context,
																 R.attr.navui_NotificationDialogListItemMaxLines,
																 1));

				// Lazy initialization of list icon
				if (decListItemIcon == null && iconListItem != 0) {
					decListItemIcon = new ResourceDrawableDescriptor(iconListItem);
				}

				listItemModel.putDrawableDescriptor(NavListItem.Attribute.PRIMARY_ICON_DRAWABLE, decListItemIcon);

				listItemAdapter.add(listItemHolder);
				// Like the header rows, each string row is disabled.
				listItemAdapter.setItemEnabled(listItemAdapter.getCount() - 1, false);
			}

			// Add adapter to model
			dialogModel.putValueObject(NavDialogView.DialogAttribute.LIST_ADAPTER, listItemAdapter);
		}

		// An absent icon id is still written, as 0.
		int iconResourceId = arguments.getInt("navui-notification-screen-icon", 0);
		dialogModel.putInt(NavDialogView.DialogAttribute.ICON, iconResourceId);

		// An absent progress flag reads as false.
		final boolean showProgress = arguments.getBoolean("navui-notification-screen-progress");
		dialogModel.putBoolean(NavDialogView.DialogAttribute.SHOW_PROGRESS, showProgress);

		// Default dialog button to OK, and listen for clicks on it
		int okResource = arguments.getInt("navui-notification-screen-button-text-id");
		int buttonTextResource;
		// A 0 or absent button text id falls back to the standard OK string.
		if (okResource == 0) {
			buttonTextResource = R.string.navui_button_ok;
		} else {
			buttonTextResource = okResource;
		}
		dialogModel.putStringResource(NavDialogView.DialogAttribute.POSITIVE_BUTTON_TEXT, buttonTextResource);
		dialogModel.addModelCallback(NavDialogView.DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER, buttonClickListener);

		return dialogView.getView();
	}

	@Override
	public void addOption(ViewState viewState) {
		ViewState.State gone = ViewState.State.GONE;
		// The cast throws ClassCastException if the view state is not a ButtonModes.
		ButtonModes uiModes = (ButtonModes) viewState;
		uiModes.mapButtonMode = gone;
		uiModes.backButtonMode = gone;
	}

	/**
	 * If the arguments hold a non-empty action URI, it is resolved and executed and refresh is
	 * skipped. Otherwise the click falls through to refresh().
	 */
	public final ClickListener buttonClickListener = new ClickListener() {
		@Override
		public void onClick(View buttonView) {
			// Check if action uri has been supplied
			Bundle b = getArguments();

			if (b != null && b.containsKey("navui-notification-screen-button-action")) {
				String actionUri = b.getString("navui-notification-screen-button-action");
				if (!TextUtils.isEmpty(actionUri)) {
					Uri uri = Uri.parse(actionUri);
					if (uri != null) {
						host.resolveItem(uri).execute();
						return;
					}
				}
			}

			refresh();
		}
	};

	/**
	 * These stay null until createView runs.
	 */
	public Model<NavDialogView.DialogAttribute> dialogModel = null;
	public NavDialogView dialogView = null;

	public NotificationDialogScreen(AppContext app) {
		super(app);
	}
}
