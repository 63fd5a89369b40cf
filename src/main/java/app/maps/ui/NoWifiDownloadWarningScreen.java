/*
 * Dialog screen warning that Wi-Fi is not connected before a map download, offering to download
 * anyway, to cancel and, if enabled, to open Wi-Fi settings. restoreState registers a Wi-Fi status
 * listener, copies the region list from the arguments and requires a start-download intent;
 * createView builds the dialog and binds the three listeners; execute unbinds them and onDestroy
 * unregisters the Wi-Fi listener. startDownloadFlow, also run by the Wi-Fi listener once Wi-Fi
 * turns active, stores the don't-show-again choice and starts the download for regionList.
 */
package app.maps.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapappkit.NoWifiDownloadConfirmationScreen;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.viewkit.NavDialogView;

import app.map.update.Product;
import app.screens.AppContext;
import app.screens.BaseScreen;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoWifiDownloadWarningScreen extends BaseScreen implements NoWifiDownloadConfirmationScreen {

    public final MapAppContext mapAppContext;
    public final PreferenceStore settingsStore;
    /**
     * Forwarded by isActive; read from the arguments in restoreState.
     */
    public Intent startDownloadIntent;
    public SystemNetworkObservable networkObservable;

    /**
     * The listeners are held in fields so execute removes the very instances createView added.
     */
    public final ClickListener downloadClickListener = new ShowRegionInfoClickListener(this);
    public final ClickListener cancelClickListener = new CloseClickListener(this);
    public final ClickListener settingsClickListener = new WifiSettingsClickListener(this);
    public Model<NavDialogView.DialogAttribute> dialogModel;

    /**
     * Filled in restoreState and handed to MapDownloadLauncher when the download starts.
     */
    public final List<Product> regionList = new ArrayList<>();

    /**
     * Constructor
     *
     * @param screenContext The application context
     * @param mapCtx        The map context
     */
    public NoWifiDownloadWarningScreen(final AppContext screenContext, final MapAppContext mapCtx) {
        super(screenContext);
        this.mapAppContext = mapCtx;
        // All settings reads and writes in this screen go through this store.
        this.settingsStore = screenContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // The shown event is recorded only while analytics logging is on.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.WIFIWARNINGSCREEN_SHOWN);
        }
    }

    public final void startDownloadFlow() {
        if (dialogModel != null) {
            // Boolean.TRUE.equals treats an unset value as unchecked, so null stores true.
            boolean checked = Boolean.TRUE.equals(dialogModel.getBoolean(
                    NavDialogView.DialogAttribute.DONT_SHOW_AGAIN_CHECKED));
            // The stored value is the inverse of the checkbox: checked stores false, unchecked
            // stores true.
            settingsStore.putBoolean("com.obsatro.navui.setting.non.wifi.map.download.warning", !checked);
        }
        // Runs even when the dialog was never built, in which case the setting is left unchanged.
        MapDownloadLauncher.startDownload(mapAppContext, regionList);
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup rootView, final Bundle savedState) {
        Context themedContext = rootView.getContext();
        NavDialogView dialog =
                this.host.getTrafficPort().createWidget(NavDialogView.class, themedContext, null);

        dialogModel = dialog.getModel();
        dialogModel.putStringResource(NavDialogView.DialogAttribute.TITLE,
                                      R.string.navui_dialog_wifi_not_connected_title);
        dialogModel.putStringResource(NavDialogView.DialogAttribute.MESSAGE,
                                      R.string.navui_dialog_wifi_disabled_text);

        dialogModel.putStringResource(NavDialogView.DialogAttribute.NEGATIVE_BUTTON_TEXT,
                                      R.string.navui_dialog_wifi_disabled_download_button);
        dialogModel.addModelCallback(NavDialogView.DialogAttribute.NEGATIVE_BUTTON_CLICK_LISTENER,
                                     downloadClickListener);

        dialogModel.putStringResource(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_TEXT,
                                      R.string.navui_button_cancel);
        dialogModel.addModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER,
                                     cancelClickListener);

        dialogModel.putStringResource(NavDialogView.DialogAttribute.DONT_SHOW_AGAIN_TEXT,
                                      R.string.navui_button_disable_confirmation_screen);
        // The settings button appears only when this feature flag is true; a missing flag counts
        // as false.
        if (settingsStore.getBoolean("com.obsatro.navui.setting.feature.PlatformWifiSettingsAccessible", false)) {
            dialogModel.putStringResource(NavDialogView.DialogAttribute.POSITIVE_BUTTON_TEXT,
                                          R.string.navui_dialog_wifi_settings_button);
            dialogModel.addModelCallback(NavDialogView.DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER,
                                         settingsClickListener);
        }

        return dialog.getView();
    }

    @Override
    public void restoreState(final Bundle savedState) {
        super.restoreState(savedState);

        // Fetched and subscribed here; onDestroy unsubscribes from this same observable.
        networkObservable = host.getSystemPort().getService(SystemNetworkObservable.class);
        networkObservable.getModel().addModelChangedListener(
                SystemNetworkObservable.NetworkAttribute.WIFI_STATUS,
                wifiStatusListener);

        final Bundle extras = getArguments();
        if (extras != null) {

            if (extras.containsKey("navui-map-region-list")) {
                final List<Product> regions = (List<Product>) extras
                        .getSerializable("navui-map-region-list");
                // A null value adds nothing; regions are appended to whatever regionList already
                // holds.
                regionList.addAll(regions == null ? Collections.<Product>emptyList() : regions);
            }

            // With arguments but no intent key this throws; with no arguments at all the intent
            // stays null.
            if (!extras.containsKey("navui-start-download-flow-intent")) {
                throw new IllegalArgumentException("START_DOWNLOAD_FLOW_INTENT must be set");
            }
            startDownloadIntent = (Intent) extras.getParcelable("navui-start-download-flow-intent");
        }
    }

    @Override
    public void execute() {
        // Remove the click listeners
        if (dialogModel != null) {
            dialogModel.removeModelCallback(NavDialogView.DialogAttribute.NEGATIVE_BUTTON_CLICK_LISTENER,
                                                                          downloadClickListener);
            dialogModel.removeModelCallback(NavDialogView.DialogAttribute.NEUTRAL_BUTTON_CLICK_LISTENER,
                                                                          cancelClickListener);
            // The positive listener is removed even if the settings button was never shown.
            dialogModel.removeModelCallback(NavDialogView.DialogAttribute.POSITIVE_BUTTON_CLICK_LISTENER,
                                                                          settingsClickListener);

        }
    }

    @Override
    public boolean isActive() {
        // Each call forwards the start-download intent before returning true.
        forward(startDownloadIntent);
        return true;
    }

    @Override
    public void onDestroy() {

        // The null check covers a destroy without restoreState; the field is cleared after
        // refresh.
        if (networkObservable != null) {
            networkObservable.getModel().removeModelChangedListener(
                    SystemNetworkObservable.NetworkAttribute.WIFI_STATUS,
                    wifiStatusListener);
            networkObservable.refresh();
            networkObservable = null;
        }
        super.onDestroy();
    }

    // Starts the download once wifi becomes active
    public final Model.Listener wifiStatusListener = new Model.Listener() {
        // Ensures only the first change to an active Wi-Fi starts the download; later changes are
        // ignored.
        public boolean downloadStarted;

        @Override
        public void onChanged() {
            if (!downloadStarted) {
                // A missing observable is treated as Wi-Fi inactive.
                boolean isActive = networkObservable == null ? false : networkObservable.isWifiActive();
                if (isActive) {
                    startDownloadFlow();
                    downloadStarted = true;
                }
            }
        }
    };
}
