/*
 * Opens MivaRaScreen while the global car-app-active flag is true, until the lock-screen-dismissed
 * flag becomes true. onCreate resets the dismissed flag to false. onPause, if the flag is still
 * false, opens the screen at once when the car app is already active. It then listens for changes
 * to the car-app-active key and tracks CarAppListenerRemover in the cleanup registry. That
 * registry runs on onResume, and also from the listener once dismissal is seen.
 */
package app.feature.settings;

import android.content.Intent;

import com.obsatro.navui.appkit.MivaRaScreen;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.NavAppContext;
import app.settings.NavigationHost;
import app.settings.SettingsStore;
import app.reporting.Destroyable;
import app.reporting.ScreenHost;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;

public final class MivaRaController implements Lifecycle {
    public final CompositeReleasable cleanupRegistry;
    public final SettingsStore.SettingChangeListener settingsListener;
    public final SettingsStore settings;
    public final NavigationHost systemContext;

    public MivaRaController(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.systemContext = ((NavAppContext) appContext).systemContext;
        NavigationHost systemContext = this.systemContext;
        Intrinsics.checkNotNullExpressionValue(systemContext, "systemContext");
        this.settings = systemContext.getGlobalSettings();
        this.cleanupRegistry = new CompositeReleasable();
        // The dismissed flag is read from this.settings, not from the store passed in, and it is
        // checked first. Once dismissed, any change only unregisters the listener.
        this.settingsListener = new SettingsStore.SettingChangeListener() {
            @Override
            public final void onValueChanged(SettingsStore settingsStore, String property) {
                if (DebugFlags.DEBUG) {
                    settingsStore.getBoolean("com.obsatro.mobile.pubsub.PHONE_LOCK_SCREEN_DISMISSED", false);
                    settingsStore.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false);
                }
                SettingsStore settings = MivaRaController.this.settings;
                Intrinsics.checkNotNullExpressionValue(settings, "settings");
                if (settings.getBoolean("com.obsatro.mobile.pubsub.PHONE_LOCK_SCREEN_DISMISSED", false)) {
                    MivaRaController.this.cleanupRegistry.execute();
                } else if (Intrinsics.areEqual(property, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE") && settingsStore.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false)) {
                    MivaRaController.this.showMivaRaScreen();
                }
            }
        };
    }

    public final void showMivaRaScreen() {
        // The intent action is the screen's simple class name, and ScreenHost from the navigation
        // host starts it.
        String simpleName = MivaRaScreen.class.getSimpleName();
        Intent intent = new Intent(simpleName);
        NavigationHost navigationHost = this.systemContext;
        Intrinsics.checkNotNullExpressionValue(navigationHost, "systemContext");
        Destroyable component = navigationHost.getComponent(ScreenHost.class);
        Intrinsics.checkNotNullExpressionValue(component, "getComponent(T::class.java)");
        ((ScreenHost) component).startIntent(intent);
    }

    @Override
    public void onDestroy() {
        LifecycleHelper.onStop(this);
    }

    @Override
    public void onCreate() {
        SettingsStore settingsStore = this.settings;
        Intrinsics.checkNotNullExpressionValue(settingsStore, "settings");
        // Resets dismissal on every create so the screen can be shown again in a new lifecycle.
        settingsStore.putBoolean("com.obsatro.mobile.pubsub.PHONE_LOCK_SCREEN_DISMISSED", false);
    }

    @Override
    public void onResume() {
        // Runs the tracked CarAppListenerRemover, so the listener is active only between pause and
        // resume.
        this.cleanupRegistry.execute();
    }

    @Override
    public void onPause() {
        SettingsStore settingsStore = this.settings;
        Intrinsics.checkNotNullExpressionValue(settingsStore, "settings");
        // Once dismissal is recorded, pausing neither opens the screen nor registers the listener.
        if (!settingsStore.getBoolean("com.obsatro.mobile.pubsub.PHONE_LOCK_SCREEN_DISMISSED", false)) {
            SettingsStore settingsStore2 = this.settings;
            Intrinsics.checkNotNullExpressionValue(settingsStore2, "settings");
            if (settingsStore2.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false)) {
                showMivaRaScreen();
            }
            // The listener is filtered to the car-app-active key; the remover tracked next undoes
            // exactly this registration.
            this.settings.addListener(this.settingsListener, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE");
            this.cleanupRegistry.track(new CarAppListenerRemover(this));
        }
    }
}
