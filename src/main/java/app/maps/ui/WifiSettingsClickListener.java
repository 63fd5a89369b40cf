/*
 * On click, resolves the LaunchExternal action from the warning screen's host, stores an Android
 * intent for picking a Wi-Fi network as its intent value, then calls isEnabled on the action.
 */
package app.maps.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obsatro.navui.appkit.action.LaunchExternalAction;

import app.text.ClickListener;
import app.action2.ActionHost;

public final class WifiSettingsClickListener implements ClickListener {

    public final NoWifiDownloadWarningScreen screen;

    public WifiSettingsClickListener(NoWifiDownloadWarningScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        ActionHost actionHost = screen.host.resolveItem(Uri.parse("action://LaunchExternal?intent:"));
        actionHost.setValue(LaunchExternalAction.actionIntentKey, new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
        actionHost.isEnabled();
    }
}
