/*
 * Opens the no-Wi-Fi dialog for a Messenger that arrives as the consumed value, so that the
 * dialog's reply is sent back through that messenger.
 */
package app.content.install;

import android.content.Intent;
import android.os.Messenger;

import com.obsatro.navui.appkit.NoWifiDialog;

import app.data.ValueConsumer;
import app.reporting.ScreenHost;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the {@link NoWifiDialog} which reports the user's choice to the given messenger.
 */
public final class NoWifiDialogLauncher<T> implements ValueConsumer {
    public final InitializeBackgroundInstallationHook hook;

    public NoWifiDialogLauncher(InitializeBackgroundInstallationHook hook) {
        this.hook = hook;
    }

    @Override
    public void accept(Object value) {
        // The value must be a Messenger; any other type throws ClassCastException, and null fails
        // the check below.
        Messenger messenger = (Messenger) value;
        Intrinsics.checkNotNullParameter(messenger, "messenger");
        InitializeBackgroundInstallationHook hook = this.hook;
        Objects.requireNonNull(hook);
        // The action is the dialog class's simple name, matched together with the dialog-screen
        // category; the extras disable cancelling, offer Wi-Fi settings and mark the request as a
        // download.
        Intent intent = new Intent(NoWifiDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        intent.putExtra("messenger", messenger);
        intent.putExtra("dialog_can_be_cancelled", false);
        intent.putExtra("show_wifi_settings", true);
        intent.putExtra("info_type", NoWifiDialog.WifiAction.DOWNLOAD);
        // The intent is started through the ScreenHost view model of the hook's navigation host.
        hook.systemPort.getViewModel(ScreenHost.class).startIntent(intent);
    }
}
