/*
 * Owns one Android virtual display that renders into a caller-supplied Surface and tracks whether
 * the system has reported that display as added. initialize creates the display and a Context
 * bound to it, and registers a DisplayChangeListener. That listener sets the connected flag and,
 * when the display is removed, stops video through the callback. release undoes all of this and
 * can be called repeatedly. initialize must not be called again until release has cleared the
 * display.
 */
package app.display2;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import app.display.MapView2;
import app.sdl.session.SdlConnectionManager;
import app.util.DebugFlags;

import java.util.Objects;

/**
 * A holder of a virtual display.
 */
public class VirtualDisplayHolder {

    public final DisplayManager displayManager;
    public final Context context;
    public VirtualDisplay virtualDisplay;
    public DisplayChangeListener displayListener;
    /**
     * The current display Id for the virtual display, -1 if not available.
     */
    public int displayId = -1;

    public Context displayContext;

    /**
     * Set when the system reports this display as added, and cleared on its removal and by
     * release.
     */
    public boolean connected;

    public VirtualDisplayHolder(Context context) {
        this.context = context;
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public void initialize(DisplayMetrics metrics, Surface surface, MapView2.RenderOptions callback) {
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        int densityDpi = metrics.densityDpi;
        displayListener = new DisplayChangeListener(callback);
        // A null handler delivers callbacks on the calling thread's Looper. Events are matched
        // against displayId, which is set only after the display is created below.
        displayManager.registerDisplayListener(displayListener, null);
        // Calling initialize a second time without release throws here.
        if (virtualDisplay != null) {
            throw new IllegalStateException("A virtual display is already initialised");
        }
        // Flags 0 requests no extra display behaviour. Size and density come straight from the
        // given metrics.
        virtualDisplay = displayManager.createVirtualDisplay("RemoteRendererKitDisplay", widthPixels, heightPixels,
                densityDpi, surface, 0);
        Display display = virtualDisplay.getDisplay();
        displayId = display.getDisplayId();
        displayContext = context.createDisplayContext(display);
    }

    public void release() {
        // release the virtual display
        connected = false;
        // The listener is unregistered first, so the removal of this display is not reported to
        // DisplayChangeListener, and release does not trigger stopVideo.
        if (displayListener != null) {
            displayManager.unregisterDisplayListener(displayListener);
            displayListener = null;
        }

        if (virtualDisplay != null) {
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("releasing virtual display ").append(virtualDisplay).append(" id:").append(displayId).toString();
            }
            virtualDisplay.release();
            virtualDisplay = null;
            displayContext = null;
            displayId = -1;
        }
    }

    /**
     * callback must be an SdlConnectionManager.AudioSessionCallbacks, or the casts below throw
     * ClassCastException. Events for other display ids are ignored.
     */
    public final class DisplayChangeListener implements DisplayManager.DisplayListener {

        public MapView2.RenderOptions callback;

        public DisplayChangeListener(MapView2.RenderOptions callback) {
            this.callback = callback;
        }

        @Override
        public void onDisplayAdded(int displayId) {
            if (VirtualDisplayHolder.this.displayId == displayId) {
                connected = true;
                Objects.requireNonNull((SdlConnectionManager.AudioSessionCallbacks) callback);
            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            if (VirtualDisplayHolder.this.displayId == displayId) {
                connected = false;
                ((SdlConnectionManager.AudioSessionCallbacks) callback).connectionManager.stopVideo();
            }
        }

        @Override
        public void onDisplayChanged(int displayId) {
        }
    }
}
