package app.sdl.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.usb.UsbAccessory;
import android.os.IBinder;

import com.velrario.util.DebugTool;
import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mobilesdlport.MobileSdlService;
import com.obsatro.navui.mobilesystemport.MobileSystemApplication;

import app.connection.ConnectionManager;
import app.connection.ConnectionState;
import app.context.AppContext;
import app.sdl.touch.TouchDispatcher;
import app.settings.ErrorHandler;
import app.settings.ProfileStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides access to a {@link MobileSdlService} and allows listening to state changes.
 */
public class SdlServiceManager implements ConnectionManager
{
    /** Listeners registered for state updates */
    public final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    /** Dispatcher registered with the SDL session manager */
    public TouchDispatcher monitor;

    public final SdlSessionManager sdl;

    /** Connected SDL service */
    public MobileSdlService sdlService;

    /** Value taken from the system host while connected, handed back when the connection ends */
    public AppContext sdlSession;

    /** Context used to access system resources */
    public final Context context;

    public final SharedPreferences settingsStore;

    public UsbAccessory usbAccessory;

    /**
     * Flag identifying whether SDL is enabled.
     */
    public final boolean enabled;

    public final SdlServiceConnection serviceConnection = new SdlServiceConnection();

    public final ProfileStore systemHost;

    /** Accessory to start the proxy with once the connection is disconnected */
    public UsbAccessory pendingAccessory;

    /**
     * Creates a new {@link SdlServiceManager}.
     *
     * @param context A context allowing access to system resources
     */
    public SdlServiceManager(Context context, ProfileStore modelStore, ErrorHandler errorHandler)
    {
        this.context = context;
        this.systemHost = modelStore;
        // Settings are read from a private preferences file. The key below falls back to a
        // resource default when absent.
        settingsStore = context.getSharedPreferences("com.obsatro.navui.settings",
                Context.MODE_PRIVATE);
        enabled = settingsStore.getBoolean(
                "com.obsatro.mobile.setting.MOBILE_SDL_ENABLED", context.getResources().getBoolean(R.bool.mobile_sdl_enabled_default));

        // When disabled, no handlers, session manager or touch dispatcher are created. sdl stays
        // null and getConnectionState throws.
        if(enabled)
        {
            SdlStateLogHandler logHandler = new SdlStateLogHandler(((MobileSystemApplication) modelStore).logger, this);
            MobileSystemApplication application = (MobileSystemApplication) errorHandler;
            application.addCallback2(logHandler);
            application.addCallback2(new UsbRecoveryHandler(context, this));

            // The SDK debug flag is read once here, so later changes to the setting take effect
            // only on a new manager.
            if (settingsStore.getBoolean("com.obsatro.mobile.setting.MOBILE_SDL_SDK_LOGCAT_ENABLED", false))
            {
                DebugTool.enableDebugTool();
            }
            else
            {
                DebugTool.disableDebugTool();
            }
            sdl = new SdlSessionManager(context);
            // The state listener is registered before the proxy starts, so no state change is
            // missed.
            sdl.stateListeners.add(new SdlStateListener());

            monitor = new TouchDispatcher();
            sdl.touchListeners.add(monitor);
        }
        else
        {
            sdl = null;
        }
    }

    /**
     * @see ConnectionManager#getConnectionState()
     */
    @Override
    public ConnectionState getConnectionState()
    {
        // sdl is null exactly when the feature is disabled at construction.
        if(sdl == null)
            throw new IllegalStateException("Cannot interact with SDL when the feature is disabled");
        return sdl.connectionState;
    }

    /**
     * Active subscriber listening to connection state changes. It cooperates with the service
     * manager to subscribe to connection changes and delegate changes to the subscribers specified
     * in {@code listeners}.
     */
    public final class SdlStateListener implements StateListener
    {
        @Override
        public void onStateChanged(ConnectionState state)
        {
            // Ordinals of ConnectionState: 2 takes the value from the host, 0, 1 and 5 hand it back
            switch (state.ordinal())
            {
                case 2:
                    // The value is taken only once, so repeated state 2 events do not overwrite a
                    // held value.
                    if (sdlSession == null)
                    {
                        sdlSession = systemHost.getDefaultProfile();
                    }
                    break;
                case 0:
                case 1:
                case 5:
                    // The value is handed back only if one is held, then cleared, so it is
                    // restored at most once per take.
                    if (sdlSession != null)
                    {
                        systemHost.setDefaultProfile(sdlSession);
                        sdlSession = null;
                    }
                    break;
                default:
                    // Ignore: not relevant
            }
            // Listeners are notified after the value swap, so they observe the updated sdlSession.
            for(StateListener listener : listeners)
                listener.onStateChanged(state);
            // The proxy restarts only after listeners have seen DISCONNECTED. pendingAccessory is
            // then cleared, so it starts once.
            if(state == ConnectionState.DISCONNECTED && pendingAccessory != null)
            {
                sdl.connect(pendingAccessory);
                pendingAccessory = null;
            }
        }
    }

    /**
     * Provides access to the {@link MobileSdlService} once it is bound.
     */
    public final class SdlServiceConnection implements ServiceConnection
    {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service)
        {
            // The cast requires the service to return its LocalBinder, which holds only when the
            // service runs in the same process.
            sdlService = ((MobileSdlService.LocalBinder) service).getService();
            sdlService.updateForeground(true);
        }

        @Override
        public void onServiceDisconnected(final ComponentName name)
        {
            // sdlService is null until bound and after disconnect, so users must check it for
            // null.
            sdlService = null;
        }
    }
}
