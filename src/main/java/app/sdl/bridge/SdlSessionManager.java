/*
 * Opens an SDL proxy over a USB accessory and keeps the session state that the rest of the app
 * reads. connect sets CONNECTING, builds the proxy with an inner ProxyListener, and on success
 * creates the keyboard, audio and video helpers that share that proxy. The listener then maps each
 * HMI status to a ConnectionState, forwards touch and keyboard notifications, and on close clears
 * the surface and metrics and goes DISCONNECTED. Each state change in this code goes through
 * setConnectionState, which notifies the state listeners only when the value differs. The stop
 * methods halt the local helpers before ending the proxy's stream.
 */
package app.sdl.bridge;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.obsatro.gplay.navapp.nds.R;
import com.velrario.exception.SdlException;
import com.velrario.proxy.SdlProxyALM;
import com.velrario.proxy.rpc.ImageResolution;
import com.velrario.proxy.rpc.OnHMIStatus;
import com.velrario.proxy.rpc.OnKeyboardInput;
import com.velrario.proxy.rpc.OnTouchEvent;
import com.velrario.proxy.rpc.enums.Language;

import app.connection.ConnectionManager.StateListener;
import app.connection.ConnectionMarker;
import app.connection.ConnectionState;
import app.sdl.audio.AudioSession;
import app.sdl.keyboard.KeyboardController;
import app.sdl.touch.TouchListener;
import app.sdl.video.VideoFramePump;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the SDL proxy of one head-unit connection over a USB accessory, turns the head unit's
 * HMI level into a {@link ConnectionState} for the state listeners, and hands touch and keyboard
 * notifications on.
 */
public class SdlSessionManager implements ConnectionMarker
{
    /** Video stream settings: frames per second, seconds between key frames, bits per second. */
    public final int frameRate = 30;
    public final int frameInterval = 5;
    public final int bitrate = 512000;

    /**
     * Gives the app name and package name for the proxy, and the phone's display metrics.
     */
    public final Context context;

    /**
     * Copy-on-write, so a listener may add or remove listeners during a notification; the loop
     * sees the list as it was when it started.
     */
    public final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

    public final List<TouchListener> touchListeners = new CopyOnWriteArrayList<>();

    /**
     * Starts DISCONNECTED; this code changes it only through setConnectionState.
     */
    public ConnectionState connectionState = ConnectionState.DISCONNECTED;

    /** Null until {@link #connect(UsbAccessory)} opened the proxy. */
    public SdlProxyALM proxy;

    public DisplayMetrics displayMetrics;

    /**
     * Set to null by stopVideoStream and when the proxy closes.
     */
    public Surface surface;

    /**
     * Null until a connect succeeds; keyboard input arriving before then is dropped.
     */
    public KeyboardController keyboardManager;

    public AudioSession audioSession;

    public VideoFramePump videoPump;

    public SdlSessionManager(Context context)
    {
        this.context = context;
    }

    /**
     * Opens the proxy over the given accessory; a failure to open it leaves the session
     * disconnected.
     */
    public void connect(UsbAccessory accessory)
    {
        // Listeners hear CONNECTING before the proxy is built, so a failed open reaches them as
        // CONNECTING and then DISCONNECTED.
        setConnectionState(ConnectionState.CONNECTING);
        try
        {
            proxy = new SdlProxyALM(new ProxyListener(), context.getString(R.string.mobile_app_name), false,
                    Language.EN_US, context.getPackageName(), accessory);
        }
        catch (SdlException e)
        {
            proxy = null;
            setConnectionState(ConnectionState.DISCONNECTED);
            return;
        }
        // Reached only when the proxy opened; each helper is given the new proxy.
        keyboardManager = new KeyboardController(proxy);
        audioSession = new AudioSession(context, proxy);
        videoPump = new VideoFramePump(proxy, frameRate);
    }

    public boolean isConnected()
    {
        // Any state but DISCONNECTED and CONNECTING counts, so a session in BACKGROUND after an
        // HMI_BACKGROUND status returns true.
        return proxy != null && connectionState != ConnectionState.DISCONNECTED
                && connectionState != ConnectionState.CONNECTING;
    }

    /**
     * The phone's display metrics, with the size of the head unit's video screen.
     */
    public DisplayMetrics createDisplayMetrics()
    {
        final DisplayMetrics metrics = new DisplayMetrics();
        // Works on a copy, so the phone's own metrics object is left as it is.
        metrics.setTo(context.getResources().getDisplayMetrics());
        try
        {
            // proxy is dereferenced here, so this is meant for use after a successful connect.
            final ImageResolution resolution = proxy.getPreferredResolution();
            if (resolution != null)
            {
                metrics.widthPixels = resolution.getResolutionWidth();
                metrics.heightPixels = resolution.getResolutionHeight();
            }
        }
        catch (SdlException e)
        {
            // Keeps the phone's size.
        }
        return metrics;
    }

    public void stopVideoStream()
    {
        if (videoPump != null)
        {
            // The flag and handler thread change under the pump's monitor; nulling the thread
            // makes a second call skip quit.
            synchronized (videoPump)
            {
                videoPump.running = false;
                if (videoPump.handlerThread != null)
                {
                    videoPump.handlerThread.quit();
                    videoPump.handlerThread = null;
                }
            }
        }
        if (proxy != null)
        {
            proxy.endVideoStream();
        }
        surface = null;
    }

    public void stopAudioStream()
    {
        if (audioSession != null)
        {
            audioSession.stream = null;
        }
        if (proxy != null)
        {
            proxy.endAudioStream();
        }
    }

    public final void setConnectionState(ConnectionState state)
    {
        // Repeating a state is ignored: two HMI_FULL statuses in a row notify the listeners once.
        if (connectionState != state)
        {
            connectionState = state;
            for (StateListener listener : stateListeners)
            {
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Receives the proxy's notifications for this session.
     */
    public final class ProxyListener extends SdlProxyListenerAdapter
    {
        @Override
        public void onOnHMIStatus(OnHMIStatus notification)
        {
            switch (notification.getHmiLevel())
            {
                case HMI_FULL:
                    setConnectionState(ConnectionState.FULL);
                    break;
                case HMI_LIMITED:
                    setConnectionState(ConnectionState.LIMITED);
                    break;
                case HMI_BACKGROUND:
                    setConnectionState(ConnectionState.BACKGROUND);
                    break;
                default:
                    // HMI_NONE and any other level become NONE.
                    setConnectionState(ConnectionState.NONE);
                    break;
            }
        }

        @Override
        public void onProxyClosed(String info, Exception e)
        {
            surface = null;
            displayMetrics = null;
            setConnectionState(ConnectionState.DISCONNECTED);
        }

        @Override
        public void onOnTouchEvent(OnTouchEvent notification)
        {
            for (TouchListener listener : touchListeners)
            {
                listener.onTouchEvent(notification);
            }
        }

        @Override
        public void onOnKeyboardInput(OnKeyboardInput notification)
        {
            if (keyboardManager != null)
            {
                keyboardManager.dispatchKeyboardInput(notification);
            }
        }
    }
}
