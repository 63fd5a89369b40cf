/*
 * Wi-Fi-off dialog. Arguments select the download or install wording, the Wi-Fi settings button
 * and whether it can be cancelled. restoreState must run first, because it is the only place
 * networkObservable is set, and onStart and onDestroy dereference it. Button presses arrive
 * through onTaskProgress, which may send a result code to a Messenger passed in the arguments. It
 * may also store a continue flag or launch the system Wi-Fi picker. While the settings button is
 * shown, onStart registers a Wi-Fi status listener, and onResume2 removes it.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NoWifiDialog;
import com.obsatro.navui.appkit.action.LaunchExternalAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.action2.ActionHost;
import app.ui.dialog.DialogBuilder;
import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import app.util.DebugFlags;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class NoWifiDialogScreen extends BaseDialog implements NoWifiDialog, TaskHandle.TaskProgressListener {
    public SystemNetworkObservable networkObservable;
    /**
     * Defaults to DOWNLOAD and is replaced only when the arguments contain "info_type".
     */
    public WifiAction infoType;
    /**
     * The constructor default of true applies only when there are no arguments. With arguments, a
     * missing key gives false.
     */
    public boolean showWifiSettings;
    /**
     * Tracks registration so onResume2 removes the listener only after onStart added it.
     */
    public boolean listenerRegistered;
    public boolean cancelable;
    /**
     * Created once, so the same instance is both added and removed.
     */
    public final Model.Listener wifiStatusListener;

    public NoWifiDialogScreen(AppContext appContext) {
        super(appContext);
        this.infoType = WifiAction.DOWNLOAD;
        this.showWifiSettings = true;
        this.listenerRegistered = false;
        this.cancelable = true;
        this.wifiStatusListener = new WifiReconnectListener(this);
    }

    @Override
    public void restoreState(Bundle bundle) {
        boolean debugOn = DebugFlags.ON;
        this.networkObservable = this.host.getSystemPort().getComponent(SystemNetworkObservable.class);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.showWifiSettings = arguments.getBoolean("show_wifi_settings", false);
            if (arguments.containsKey("info_type")) {
                // The serialized value must be a WifiAction, or the cast throws.
                this.infoType = (WifiAction) arguments.getSerializable("info_type");
            }
            this.cancelable = arguments.getBoolean("dialog_can_be_cancelled", true);
        }
    }

    @Override
    public void onDestroy() {
        this.networkObservable.refresh();
    }

    @Override
    public TaskHandle createView(Context context, Bundle bundle) {
        ThemeAttributeResolver create = ThemeAttributeResolverImpl.create(context);
        // The builder is the settings object from SettingsProvider, cast to DialogBuilder. Setting
        // cancelable here affects the same object that builds the dialog.
        TaskMarker marker = this.host.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
        ((DialogBuilder) marker).cancelable = this.cancelable;
        ThemeAttributeResolverImpl resolver = (ThemeAttributeResolverImpl) create;
        DialogBuilder builder = (DialogBuilder) marker;
        builder.setTitle(resolver.resolveAttribute(R.attr.mobile_dialog_wifi_disabled_title));
        // The download variant resolves its text, button and semitransparent background from theme
        // attributes. Any other type uses fixed install strings on the content background.
        if (this.infoType == WifiAction.DOWNLOAD) {
            builder.backgroundRes = resolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
            builder.setMessage(resolver.resolveAttribute(R.attr.mobile_dialog_wifi_disabled_text));
            builder.setNegativeButton(resolver.resolveAttribute(R.attr.mobile_dialog_wifi_disabled_download_button), this);
        } else {
            builder.backgroundRes = resolver.resolveAttribute(R.attr.mobile_dialogBackgroundContent);
            builder.setMessage(R.string.mobile_dialog_wifi_install_message);
            builder.setNegativeButton(R.string.mobile_dialog_wifi_install_button, this);
        }
        if (this.showWifiSettings) {
            builder.setPositiveButton(resolver.resolveAttribute(R.attr.mobile_button_wifi_settings), this);
        }
        // The neutral Cancel button exists only when cancelable; it is the button onTaskProgress
        // maps to the cancelled response.
        if (this.cancelable) {
            builder.setNeutralButton(resolver.resolveAttribute(R.attr.mobile_button_cancel), this);
        }
        return builder.build();
    }

    @Override
    public void onStart() {
        boolean debugOn = DebugFlags.ON;
        if (this.showWifiSettings) {
            // Listens for Wi-Fi status changes only while the settings button can send the user to
            // the system picker.
            this.networkObservable.getModel().addModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, this.wifiStatusListener);
            this.listenerRegistered = true;
        }
    }

    @Override
    public void onResume2() {
        boolean debugOn = DebugFlags.ON;
        if (this.listenerRegistered) {
            this.networkObservable.getModel().removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, this.wifiStatusListener);
            this.listenerRegistered = false;
        }
    }

    public final void sendResponse(int what) {
        // Without a "messenger" argument, no response is sent. A RemoteException from send is
        // caught, so a dead receiver does not crash the dialog.
        if (getArguments() != null && getArguments().containsKey("messenger")) {
            Messenger messenger = (Messenger) getArguments().getParcelable("messenger");
            // Message.obtain takes a message from the shared pool, which carries only the result
            // id in what.
            Message message = Message.obtain();
            message.what = what;
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                boolean logErrors = DebugFlags.LOG_ERRORS;
            }
        }
    }

    @Override
    public void onTaskProgress(TaskHandle taskHandle, int i) {
        // Uses the platform button ids. Neutral reports cancelled and closes. Negative reports
        // continue, stores CONTINUE_ON_NO_WIFI_ENABLED as true, and closes. Positive opens the
        // Wi-Fi picker without cancelling the task handle.
        switch (i) {
            case DialogInterface.BUTTON_NEUTRAL:
                sendResponse(R.id.DIALOG_NO_WIFI_CANCELLED_RESPONSE);
                taskHandle.cancel();
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                sendResponse(R.id.DIALOG_NO_WIFI_CONTINUE_RESPONSE);
                this.host.getSystemPort().getGlobalSettings().putBoolean("com.obsatro.mobile.setting.CONTINUE_ON_NO_WIFI_ENABLED", true);
                taskHandle.cancel();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                // Resolves the LaunchExternal action, gives it an intent for the system Wi-Fi
                // network picker, and then calls isEnabled on it.
                ActionHost action = this.host.resolveItem(Uri.parse("action://LaunchExternal?intent:"));
                action.setValue(LaunchExternalAction.actionIntentKey, new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                action.isEnabled();
                return;
            default:
                return;
        }
    }
}
