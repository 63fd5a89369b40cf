/*
 * Mode listener that runs a deferred URI action for a StoreLocationScreenImpl once it is notified
 * with previousEnabled false. If the screen holds a forward intent, the URI and its parameters
 * ride on that intent as extras and the screen forwards it. Without one, the URI is opened through
 * the screen's host and the screen listens to the resulting action.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;

import app.context.ScreenComponent;
import app.model.ViewManipulator;

import java.util.Objects;

public final class DeferredActionListener implements ViewManipulator.ModeListener {
    public final StoreLocationScreenImpl screen;
    public final Uri uri;
    public final ScreenComponent.ScreenStateProvider actionParams;

    @Override
    public final void onChanged(boolean previousEnabled) {
        StoreLocationScreenImpl storeLocationScreenImpl = this.screen;
        Uri uri = this.uri;
        ScreenComponent.ScreenStateProvider screenStateProvider = this.actionParams;
        Objects.requireNonNull(storeLocationScreenImpl);
        // When previousEnabled is true nothing happens.
        if (!previousEnabled) {
            Intent intent = storeLocationScreenImpl.forwardIntent;
            if (intent != null) {
                intent.putExtra("navui-appscreen-auto-action", uri);
                storeLocationScreenImpl.forwardIntent.putExtra("navui-appscreen-auto-action-params", screenStateProvider);
                storeLocationScreenImpl.forward(storeLocationScreenImpl.forwardIntent);
                // Returning here keeps the URI from also being opened through the host.
                return;
            }
            ObservableAction action = (ObservableAction) storeLocationScreenImpl.host.openUriRequest(uri, screenStateProvider);
            // The screen is registered as listener before execute, so it is in place when the
            // action runs.
            action.setListener(storeLocationScreenImpl);
            action.execute();
        }
    }

    public DeferredActionListener(StoreLocationScreenImpl screen, Uri uri, ScreenComponent.ScreenStateProvider screenStateProvider) {
        this.screen = screen;
        this.uri = uri;
        this.actionParams = screenStateProvider;
    }
}
