package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;

import app.text.ClickListener;
import app.text.FocusIds;
import app.model.ModelConfigs;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ItemStateListener;
import app.navview.FocusProvider;
import app.navview.PlaybackListener;
import app.navview.RegistrationState;
import app.navview.SearchInputListener;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.navview.ResetListener;

/**
 * The Main Menu View controls a set of menu popup, which contain texts, images, overlays or
 * buttons.
 *
 */
public interface NavMainMenuView extends ViewWrapper<NavMainMenuView.MainMenuKey>, FocusProvider {

    /**
     * The action menu that belongs to this main menu, used together with the EDIT_MODE and
     * NEXT_FOCUS keys.
     */
    NavActionMenuView getActionMenu();

    /**
     * Attribute keys for the main menu. The volume and voice keys have the same names and value
     * types as those in NavMainMenuBottomBarView.
     */
    enum MainMenuKey implements Model.Attribute {
        /**
         * The title of the main menu to be displayed at the top of the screen.
         */
        TITLE(StringDescriptor.class),

        /**
         * The unit string represented by the progress in a progress based style. The progress
         * increments will always be counted as 1 unit.
         */
        VOLUME_PROGRESS_UNIT(StringDescriptor.class),

        /**
         * The current volume level
         */
        CURRENT_VOLUME_LEVEL(Integer.class),

        /**
         * The current brightness level in percent.
         */
        CURRENT_BRIGHTNESS_LEVEL(Integer.class),

        /**
         * This model is to show and hide the page left and right buttons depending on if a
         * next/previous page is available or not.
         * To show the page buttons the boolean value is {@code true} otherwise it is {@code false} to hide.
         */
        PAGING_BUTTONS(Boolean.class),

        /**
         * The listener for main menu events.
         */
        MENU_LISTENER(SearchInputListener.class),

        /**
         * The volume level changed listener.
         */
        VOLUME_CHANGE_LISTENER(ItemStateListener.class),

        /**
         * This Model indicates a play event.
         */
        VOICE_INSTRUCTION_LISTENER(PlaybackListener.class),

        /**
         * The initial state of the button for enabling/disabling the voice instructions.
         */
        VOICE_INSTRUCTION_MODE_SWITCH_BUTTON_STATE(Boolean.class),

        /**
         * The volume mute button pressed listener
         */
        VOLUME_MUTE_LISTENER(ResetListener.class),

        /**
         * The initial state of volume mute button
         */
        VOLUME_MUTE_SWITCH_BUTTON_STATE(Boolean.class),


        /**
         * Shows or hides the whole bottom bar. The volume visibility keys below only apply inside
         * it.
         */
        BOTTOM_BAR_VISIBILITY(Visibility2.class),
        VOLUME_MUTE_ICON_VISIBILITY(Visibility2.class),
        VOLUME_SLIDER_VISIBILITY(Visibility2.class),

        /**
         * Enables or disables input on the volume slider separately from whether it is visible.
         */
        VOLUME_SLIDER_ENABLED(Boolean.class),

        /**
         * The battery level to display in the header status icons {@link #BATTERY_STATUS}.
         * The value must be of type {@link Integer} and between 0 and 100 inclusive.
         */
        BATTERY_LEVEL(Integer.class),


        /**
         * The battery status to display in the header status icons {@link #BATTERY_STATUS} in combination with the {@link #BATTERY_LEVEL}.
         * Must be of type {@link com.obsatro.navui.systemport.SystemBatteryObservable.BatteryStatus}.
         */
        BATTERY_STATUS(SystemBatteryObservable.BatteryStatus.class),

        /**
         * The bluetooth status to display in the header status icons
         */
        BLUETOOTH_VIEW_STATE(NavStatusBarView.BluetoothState.class),

        /**
         * The traffic service status to display in the header status icons.
         */
        TRAFFIC_SERVICE_STATUS(RegistrationState.class),

        /**
         * The cloud service status to display in the header status icon.
         */
        CLOUD_SERVICE_STATUS(NavStatusBarView.CloudServiceState.class),

        /**
         * The download status to display in the header status icon.
         */
        DOWNLOAD_STATUS(NavStatusBarView.DownloadState.class),

        /**
         * The record label status to display in the header status icon.
         */
        RECORD_STATUS(Boolean.class),

        /**
         * The visibility of the temporary custom title panel.
         */
        CUSTOM_PANEL_VISIBILITY(Visibility2.class),

        /**
         * The current mode of temporary custom title panel
         */
        CUSTOM_PANEL_MODE(Boolean.class),

        /**
         * True while the menu is driven by focus navigation rather than touch; FOCUS_ID and
         * NEXT_FOCUS are used in this mode.
         */
        FOCUS_MODE(Boolean.class),

        /**
         * The menu should set this messageText on the title to indicate which item should get the focus.
         */
        FOCUS_ID(String.class),

        /**
         * Next focus parameters to be set to menu actions buttons in menu edit mode.
         */
        NEXT_FOCUS(FocusIds.class),

        /**
         * When switching from edit actions mode to custom panel mode,
         * indicates to view wrapper to scroll to start position or not after custom panel appear animation end
         */
        SCROLL_AFTER_CUSTOM_PANEL_ANIMATION(Boolean.class),

        /**
         * Top margin to align and stop animation of side buttons in edit actions menu.
         * If two buttons would need the same calculated top margin, the lower button will be positioned somewhere in between the two.
         */
        PAGE_BUTTONS_TOP_OFFSET(Integer.class),

        /**
         * The edit mode of main menu.
         */
        EDIT_MODE(NavActionMenuView.MenuEditMode.class),

        /**
         * The edit actions mode exit button title.
         */
        EDITING_DONE_TEXT(StringDescriptor.class),

        /**
         * The edit actions mode exit button click listener.
         */
        EDITING_DONE_LISTENER(ClickListener.class),

        /**
         * Shown with WIFI_SIGNAL_STRENGTH, an Integer whose scale is set by the status icon that
         * consumes it.
         */
        WIFI_STATUS(NavStatusBarView.WifiState.class),

        WIFI_SIGNAL_STRENGTH(Integer.class),

        /**
         * The menu header title visibility
         */
        TITLE_VISIBILITY(Boolean.class);

        public final Class<?> valueType;

        /**
         * Records the class that values for this key must have; getType() returns it.
         */
        MainMenuKey(Class<?> valueType) {
            this.valueType = valueType;
        }

        @Override
        public Class<?> getType() {
            return valueType;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    }
}
