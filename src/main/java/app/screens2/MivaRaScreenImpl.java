/*
 * Builds a lock-screen dialog with a dismiss button and ties it to a global boolean setting that
 * flags whether a car app is active. On start the screen reads that setting. If the setting is
 * off, the screen only refreshes. If it is on, the screen subscribes a change listener for the key
 * and tracks an action that removes the listener in a composite watcher. On pause, execute is
 * called on that watcher. The dialog content comes from a configurer that fills a fresh
 * ErrorScreenModel.
 */
package app.screens2;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavDialogView;

import app.screens.AppContext;
import app.settings.NavigationHost;
import app.settings.SettingsStore;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.text.string.MergeStringDescriptor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MivaRaScreenImpl extends AppScreen implements MivaRaScreen {
    /**
     * Listener subscribed for the car-app key in onStart. The same instance is handed to
     * removeListener, so the removal matches the earlier registration.
     */
    public final SettingsStore.SettingChangeListener settingsListener = new CarAppActiveListener(this);
    /**
     * Holds the listener-removal action tracked in onStart; onPause calls execute on it.
     */
    public final CompositeReleasable carAppWatcher = new CompositeReleasable();
    public final SettingsStore settings;

    public MivaRaScreenImpl(AppContext appContext) {
        super(appContext, new BaseModel(NavDialogView.DialogAttribute.class));
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        NavigationHost systemPort = appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        // The settings store comes from the system port's global settings and is fixed at
        // construction.
        this.settings = systemPort.getGlobalSettings();
    }

    @Override
    public ErrorScreenModel createDialogBuilder() {
        final class MivaRaScreenConfigurer extends Lambda<Unit> implements Function1<ErrorScreenModel, Unit> {
            public MivaRaScreenConfigurer() {
                super(1);
            }

            @Override
            public Unit invoke(ErrorScreenModel receiver) {
                Intrinsics.checkNotNullParameter(receiver, "$receiver");
                receiver.icon = new ThemeDrawableDescriptor(R.attr.mobile_MivaRaScreenIcon);
                receiver.title = new ResourceStringDescriptor(R.string.mobile_ios_carplay_lock_screen_title);
                // The message joins two resource strings with a newline separator: the lock
                // description first, then the unlock hint.
                receiver.message = new MergeStringDescriptor(MergeStringDescriptor.Separator.NEWLINE, new ResourceStringDescriptor(R.string.mobile_sdl_lock_screen_description), new ResourceStringDescriptor(R.string.mobile_ios_carplay_screen_unlock_text));
                receiver.buttonText = new ResourceStringDescriptor(R.string.mobile_ios_carplay_screen_dismiss_button);
                receiver.onRetry = new LockScreenDismissListener(MivaRaScreenImpl.this);
                receiver.backgroundColor = MivaRaScreenImpl.this.resolveAttribute(R.attr.mobile_backgroundColor);
                return Unit.INSTANCE;
            }
        }
        Function1<ErrorScreenModel, Unit> builder = new MivaRaScreenConfigurer();
        Intrinsics.checkNotNullParameter(builder, "builder");
        ErrorScreenModel model = new ErrorScreenModel(null);
        builder.invoke(model);
        return model;
    }

    @Override
    public void onStart() {
        getStorage();
        Intrinsics.checkNotNullExpressionValue(this.settings, "settings");
        // When the flag is absent or false, nothing is subscribed and the screen only refreshes.
        // The listener and its removal action are added only when the flag reads true.
        if (!settings.getBoolean("com.obsatro.mobile.pubsub.CAR_APP_ACTIVE", false)) {
            refresh();
            return;
        }
        this.settings.addListener(this.settingsListener, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE");
        this.carAppWatcher.track(new Action() {
            @Override
            public final void execute() {
                MivaRaScreenImpl screen = MivaRaScreenImpl.this;
                screen.settings.removeListener(screen.settingsListener, "com.obsatro.mobile.pubsub.CAR_APP_ACTIVE");
            }
        });
    }

    @Override
    public void onPause() {
        boolean enabled = DebugFlags.DEBUG_UI;
        onPauseScreen();
        this.carAppWatcher.execute();
    }
}
