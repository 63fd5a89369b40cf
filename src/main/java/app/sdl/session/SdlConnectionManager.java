/*
 * Ties an SDL head-unit session to the map display. Once setAppContext runs, a state dispatcher
 * follows the service manager's connection state. On first reaching ordinal 2 or 5, it checks the
 * vehicle against a head-unit whitelist. A whitelisted vehicle gets child listeners that set up
 * the video surface and start audio; any other vehicle gets one that sends a not-supported alert.
 * A view callback starts the frame pump and touch forwarding when the map view is shown. Ordinals
 * 0 and 1 tear the children down, stopVideo and stopAudio undo streams through their flags, and
 * shutdown reverses setAppContext.
 */
package app.sdl.session;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;

import com.velrario.exception.SdlException;
import com.velrario.proxy.SdlProxyALM;
import com.velrario.proxy.SdlProxyBase;
import com.velrario.proxy.interfaces.IAudioStreamListener;
import com.velrario.proxy.rpc.Alert;
import com.velrario.proxy.rpc.VehicleType;
import com.velrario.proxy.rpc.enums.SystemCapabilityType;
import com.velrario.streaming.audio.AudioStreamingCodec;
import com.obsatro.gplay.navapp.nds.R;

import app.connection.ConnectionManager;
import app.connection.ConnectionManager.StateListener;
import app.connection.ConnectionManager.TouchListener;
import app.connection.ConnectionMarker;
import app.connection.ConnectionState;
import app.connection.DeviceIdentity;
import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext.ObservableContextListener;
import app.context.RouteContext;
import app.display.MapView2;
import app.map.listener.MapViewListener;
import app.map.listener.MapViewListener.ViewCallback;
import app.mapregion.state.RegionStateHolder;
import app.sdl.audio.AudioSession;
import app.sdl.audio.AudioStreamConfig;
import app.sdl.bridge.SdlServiceManager;
import app.sdl.bridge.SdlSessionManager;
import app.sdl.video.VideoFramePump;
import app.survey.api.SurveyTask;
import app.util.DebugFlags;
import app.view.touch.MotionEventListener;
import d.a.a.q3.reflect.ObjectDumper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdlConnectionManager implements SurveyTask {

   /**
    * Set by setAppContext and cleared by shutdown; a second setAppContext while it is true throws.
    */
   public boolean initialized;
   /**
    * The VideoStreamStarter currently added to streamSource as a view callback, or null when none
    * is; it is removed on disconnect and in shutdown.
    */
   public VideoStreamStarter videoListener;
   /**
    * Built in setAppContext; the dispatcher looks up the vehicle's DeviceIdentity in its
    * headUnits.
    */
   public HeadUnitWhiteList vehicleWhitelist;
    /**
     * True from a completed audio start in AudioStreamStarter until stopAudio runs.
     */
    public boolean audioStarted;

   /**
    * Must be an SdlServiceManager: every use casts it, and the constructor reads its sdl session.
    */
   public final ConnectionManager appSource;
   /**
    * The session taken from appSource's sdl field at construction; later code casts it back to
    * SdlSessionManager.
    */
   public final ConnectionMarker sdlHost;
   public final MapViewListener streamSource;
   public final RegionStateHolder audioSink;
   /**
    * Map display kit from the theme; VideoSurfaceStarter initializes it with the head unit's
    * surface and stopVideo stops it.
    */
   public MapView2 serviceRegistry;
    /**
     * The system port cast to a MapViewListener; TouchForwarder passes head-unit touches to it.
     */
    public MapViewListener touchHandler;
    /**
     * Joins the service manager's monitor listeners when video starts and leaves them in
     * stopVideo.
     */
    public final TouchForwarder touchListener;
    public final Context context;

    /**
     * Registered with the service manager by SdkStartTask; holds the per-connection child
     * listeners.
     */
    public final SessionStateDispatcher stateDispatcher = new SessionStateDispatcher();
    /**
     * Copy-on-write, so a listener may add or remove listeners while onActive or onInactive is
     * being delivered without breaking the loop.
     */
    public final List<ObservableContextListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler; shutdown drops all its pending posts, so a SdkStartTask that has not
     * run yet never registers the dispatcher.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Display id handed to the head unit whitelist.
     */
    public final int displayId;

    /**
     * Set when VideoStreamStarter.onShown starts the stream and cleared by stopVideo; while true,
     * VideoSurfaceStarter skips re-initializing the registry.
     */
    public boolean videoStarted;

    public SdlConnectionManager(Context context, ConnectionManager appSource, MapViewListener streamSource,RegionStateHolder audioSink,  int displayId)
    {
        this.context = context;
        this.appSource = appSource;
        this.streamSource = streamSource;
        // The sdl session is null when the feature is disabled; failing here means sdlHost is
        // never null for the casts made later.
        SdlSessionManager sessionManager = ((SdlServiceManager) appSource).sdl;
        if (sessionManager == null)
        {
            throw new IllegalStateException("Cannot interact with SDL when the feature is disabled");
        }
        this.sdlHost = sessionManager;
        this.audioSink = audioSink;

        this.touchListener = new TouchForwarder();

        this.displayId = displayId;
    }

    @Override
    public void setAppContext(AppContext appContext) {
        if (this.initialized)
        {
            throw new IllegalStateException("SdlAppKit has already been initialized");
        }

        this.vehicleWhitelist = new HeadUnitWhiteList(appContext.getSystemPort().getContext(), this.displayId);

        this.serviceRegistry = appContext.getTheme().getKit(MapView2.class);
        this.touchHandler = (MapViewListener) appContext.getSystemPort();
        // Defers dispatcher registration and the initial state replay to the main looper; shutdown
        // cancels this post if it has not run.
        this.mainHandler.post(new SdkStartTask(this));
        this.initialized = true;

        // Listeners hear onActive only after initialized is set, so one that calls addListener
        // from inside onActive gets onActive for the new listener at once.
        for (ObservableContextListener listener : this.lifecycleListeners)
        {
            listener.onActive();
        }

    }

    @Override
    public boolean isReady()
    {
        return this.initialized;
    }

    @Override
    public void shutdown()
    {
        // Repeated calls, or a call before setAppContext, do nothing.
        if (this.initialized) {
            this.initialized = false;

            for (ObservableContextListener listener : this.lifecycleListeners) {
                listener.onInactive();
            }

            // Each stop is a no-op when its started flag is false; streams are stopped before the
            // dispatcher is detached from the service manager.
            this.stopAudio();
            this.stopVideo();
            this.mainHandler.removeCallbacksAndMessages(null);
            ((SdlServiceManager) this.appSource).listeners.remove(this.stateDispatcher);
            if (this.videoListener != null) {
                this.streamSource.removeViewCallback(this.videoListener);
                this.videoListener = null;
            }

        }
    }

    @Override
    public void removeListener(ObservableContextListener listener)
    {
        this.lifecycleListeners.remove(listener);
    }

    @Override
    public void addListener(ObservableContextListener listener)
    {
        this.lifecycleListeners.add(listener);
        // A listener added after setAppContext missed its onActive loop, so it is told onActive
        // here.
        if (this.initialized)
        {
            listener.onActive();
        }
    }


    @Override
    public void setLocaleComponent(RouteContext comp)
    {
        ContextGuard.rejectGlobalComponentManager(this, comp);
    }

    /**
     * Render options handed to the map registry when the surface is set up; it only carries a
     * reference back to this manager.
     */
    public class AudioSessionCallbacks implements MapView2.RenderOptions
    {
        public final SdlConnectionManager connectionManager = SdlConnectionManager.this;
    }

   /**
    * Forwards each head-unit motion event to touchHandler, which setAppContext assigns.
    */
   public final class TouchForwarder implements MotionEventListener {

      @Override
      public void onMotionEvent(MotionEvent event) {
          SdlConnectionManager.this.touchHandler.onMapTouch(event);
      }
   }

    public class SessionStateDispatcher implements StateListener{
       public final List<StateListener> listeners = new ArrayList<StateListener>();

      @Override
      public void onStateChanged(ConnectionState state) {
         // Ordinals 0 and 1 count as disconnected and 2 to 5 as connected; any other ordinal
         // throws before a child is notified.
         boolean disconnected = true;
         int ordinal = state.ordinal();
         if (ordinal != 0 && ordinal != 1) {
            connected: {
               if (ordinal != 2) {
                  if (ordinal == 3 || ordinal == 4) {
                     break connected;
                  }
                  if (ordinal != 5) {
                     throw new IllegalArgumentException("Unknown state: " + state);
                  }
               }

               // Children are built only when the list is empty, which is the first ordinal 2 or 5
               // after a disconnect; ordinals 3 and 4 skip setup and only forward. The
               // VideoStreamStarter view callback is added whether or not the vehicle turns out to
               // be whitelisted.
               if (listeners.size() == 0) {
                  VideoStreamStarter starter = videoListener = new VideoStreamStarter();
                  streamSource.addViewCallback(starter);
                  SdlSessionManager session = (SdlSessionManager) sdlHost;
                  // Throws out of onStateChanged before any child is added or notified.
                  if (!session.isConnected()) {
                     throw new IllegalStateException("Cannot call getVehicleType before SDL is connected");
                  }
                  DeviceIdentity deviceIdentity;
                  try {
                     VehicleType vehicleType = session.proxy.getVehicleType();
                     if (null != vehicleType) {
                        String make = vehicleType.getMake();
                        String model = vehicleType.getModel();
                        String modelYear = vehicleType.getModelYear();
                        deviceIdentity = new DeviceIdentity(make, model, modelYear, vehicleType.getTrim());
                     } else {
                        deviceIdentity = null;
                     }
                  } catch (SdlException e) {
                     deviceIdentity = null;
                  }

                  // The surface starter is added before the audio starter, so for example the
                  // first ordinal 2 for a whitelisted vehicle initializes the registry and then
                  // starts audio, in that order, within the same loop below.
                  if (deviceIdentity != null && vehicleWhitelist.headUnits.contains(deviceIdentity)) {
                     listeners.add(new VideoSurfaceStarter());
                     listeners.add(new AudioStreamStarter());
                  } else {
                     if (DebugFlags.DEBUG_WHITELIST) {
                        String message = "The HU isn't whitelisted: " + deviceIdentity;
                     }

                     listeners.add(new UnsupportedAlertHandler());
                  }
               }
            }
            disconnected = false;
         }

         int i = 0;

         // The size is read once, so a child added during this loop does not see this state.
         for(int end = listeners.size(); i < end; ++i) {
            listeners.get(i).onStateChanged(state);
         }

         // Children have already seen the disconnect and stopped their streams; clearing the list
         // makes the next connection repeat the whitelist check.
         if (disconnected) {
            listeners.clear();
            VideoStreamStarter starter = videoListener;
            if (starter != null) {
               streamSource.removeViewCallback(starter);
               videoListener = null;
            }
         }

      }
   }

    public class VideoSurfaceStarter implements StateListener {

      @Override
      public void onStateChanged(ConnectionState state) {
         // Ordinals 0, 1, 4 and 5 fall through to stopVideo, 3 is ignored, and 2 sets up the
         // surface unless video is already started.
         int ordinal = state.ordinal();
         if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
               if (!videoStarted) {
                  MapView2 registry = serviceRegistry;
                  SdlSessionManager metricsSession = (SdlSessionManager) sdlHost;
                  if (!metricsSession.isConnected()) {
                     throw new IllegalStateException("Get display metrics before SDL is connected.");
                  }
                  // Display metrics are created once and cached on the session.
                  if (metricsSession.displayMetrics == null) {
                     metricsSession.displayMetrics = metricsSession.createDisplayMetrics();
                  }
                  DisplayMetrics metrics = metricsSession.displayMetrics;
                  SdlSessionManager session = (SdlSessionManager) sdlHost;
                  if (!session.isConnected()) {
                     throw new IllegalStateException("Get surface before SDL is connected.");
                  }
                  if (session.displayMetrics == null) {
                     session.displayMetrics = session.createDisplayMetrics();
                  }
                  // The surface is created once per session from its frame rate, frame interval,
                  // metrics size and bitrate, then reused.
                  if (session.surface == null) {
                     SdlProxyBase proxy = session.proxy;
                     int frameRate = session.frameRate;
                     int frameInterval = session.frameInterval;
                     DisplayMetrics surfaceMetrics = session.displayMetrics;
                     if ((session.surface = proxy.createOpenGLInputSurface(frameRate, frameInterval,
                             surfaceMetrics.widthPixels, surfaceMetrics.heightPixels, session.bitrate, false)) == null) {
                        // With no surface, a diagnostic message is built and thrown, so the
                        // registry is never initialized with a null surface.
                        StringBuilder builder = new StringBuilder("SdlProxy cannot create surface for streaming; \nmSdlProxyAlm=");
                        SdlProxyALM proxyAlm = session.proxy;
                        ObjectDumper dumper = new ObjectDumper(proxyAlm);
                        dumper.appendField("sdlSession");
                        dumper.appendMethod("getProtocolVersion");
                        dumper.appendField("navServiceStartResponse");
                        dumper.appendField("navServiceStartRejectedParams");
                        dumper.appendSeparator();
                        dumper.output.append("sdlSession");
                        dumper.output.append(": ");
                        // Reads the proxy's sdlSession field by reflection; any failure is written
                        // into the dump as "<threw ...>" instead of replacing the surface error.
                        try {
                           Object target = dumper.target;
                           if (target == null) {
                              throw new NullPointerException("dumped object is null");
                           }
                           Field field = dumper.findField(target.getClass(), "sdlSession");
                           field.setAccessible(true);
                           Object sdlSession = field.get(dumper.target);
                           ObjectDumper sessionDumper = new ObjectDumper(sdlSession);
                           sessionDumper.appendMethod("getSdlConnection");
                           String sessionDump = sessionDumper.toString();
                           dumper.output.append("{");
                           dumper.output.append(sessionDump);
                           dumper.output.append("}");
                        } catch (Exception e) {
                           dumper.output.append("<threw ").append(e.toString()).append(">");
                        }
                        String message = builder.append(dumper.toString()).append("\nInternal connection state= [")
                                .append(session.isConnected()).append("], sdlProxyConnectionState= [")
                                .append(session.proxy.getIsConnected()).append("]\nConnection details= [")
                                .append(session.proxy.getConnectionDetails())
                                .append("]\nIs video streaming capability available=")
                                .append(session.proxy.getSystemCapabilityManager()
                                .isCapabilitySupported(SystemCapabilityType.VIDEO_STREAMING)).toString();
                        throw new RuntimeException(message);
                     }
                  }
                  Surface surface = session.surface;
                  AudioSessionCallbacks renderOptions = new AudioSessionCallbacks();
                  // Re-reads the service manager's current session for its keyboard manager, and
                  // throws if that session is now null.
                  SdlSessionManager current = ((SdlServiceManager) appSource).sdl;
                  if (current == null) {
                     throw new IllegalStateException("Cannot interact with SDL when the feature is disabled");
                  }
                  registry.initialize(metrics, surface, renderOptions, current.keyboardManager);
                  return;
               }
               return;
            }
            if (ordinal == 3) {
               return;
            }
            if (ordinal != 4 && ordinal != 5) {
               String message = "Unknown state: " + state;
               throw new IllegalArgumentException(message);
            }
         }

         stopVideo();
      }
   }

    public final class AudioStreamStarter implements StateListener {

      @Override
      public void onStateChanged(ConnectionState state) {
         // Same ordinal handling as VideoSurfaceStarter: 0, 1, 4 and 5 stop audio, 3 is ignored,
         // and 2 starts it once.
         int ordinal = state.ordinal();
         if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
               boolean started = audioStarted;
               if (!started) {
                  if (started) {
                     throw new IllegalStateException("Audio stream is already started");
                  }
                  SdlSessionManager session = (SdlSessionManager) sdlHost;
                  ConnectionState sessionState = session.connectionState;
                  // Audio may only start while the session state is FULL or LIMITED.
                  if (sessionState != ConnectionState.FULL && sessionState != ConnectionState.LIMITED) {
                     throw new IllegalStateException("Tried to start audio while the SdlProxy isn't in a valid state");
                  }
                  AudioSession audioSession = session.audioSession;
                  // A stream already present on the audio session is a precondition failure.
                  if (audioSession.stream != null) {
                     throw new IllegalStateException("Audio stream already started");
                  }
                  Resources resources = audioSession.context.getResources();
                  // Encryption flag, MIME type and sample rate come from resource defaults.
                  boolean encrypted = resources.getBoolean(R.bool.mobile_sdl_audio_encryption_default);
                  MediaFormat format = new MediaFormat();
                  format.setString("mime", resources.getString(R.string.mobile_sdl_audio_mime_type_default));
                  format.setInteger("sample-rate",
                          resources.getInteger(R.integer.mobile_sdl_audio_sample_rate_default));
                  // Opens an LPCM stream; the returned listener is paired with the format and
                  // handed to the audio sink.
                  IAudioStreamListener listener = audioSession.proxy.startAudioStream(encrypted, AudioStreamingCodec.LPCM, null);
                  AudioStreamConfig stream = audioSession.stream = new AudioStreamConfig(listener, format);
                  audioSink.setState(stream);
                  // Set only after the stream and the sink are in place, so a throw above leaves
                  // audioStarted false.
                  audioStarted = true;
                  return;
               }
               return;
            }
            if (ordinal == 3) {
               return;
            }
            if (ordinal != 4 && ordinal != 5) {
               throw new IllegalArgumentException("Unknown state: " + state);
            }
         }

         stopAudio();
      }
   }

   /**
    * Starts video streaming when the map view is shown; hiding or dismissing the view leaves the
    * stream running until stopVideo.
    */
   public class VideoStreamStarter implements ViewCallback {

       @Override
       public void onShown() {
           boolean debugLogging = DebugFlags.DEBUG_LOGGING;
           // Showing again while video is started throws; stopVideo has to run in between.
           if (videoStarted) {
               throw new IllegalStateException("Video stream is already started");
           }
           SdlSessionManager session = (SdlSessionManager) sdlHost;
           ConnectionState sessionState = session.connectionState;
           if (sessionState != ConnectionState.FULL && sessionState != ConnectionState.LIMITED) {
               throw new IllegalStateException("Tried to start video while the SdlProxy isn't in a valid state");
           }
           // The flag is set before the pump starts, so a throw from the pump below still leaves
           // it true.
           videoStarted = true;
           VideoFramePump pump = session.videoPump;
           // Under the pump's lock it creates a new handler thread and handler, starts the
           // encoder, and posts the pump task to that thread; a running pump throws. After the
           // lock, touchListener joins the monitor's listeners.
           synchronized (pump) {
               if (pump.running) {
                   throw new IllegalStateException("Video streaming has already been started.");
               }
               pump.handlerThread = new HandlerThread("SDL Video Stream Thread");
               pump.handlerThread.start();
               pump.handler = new Handler(pump.handlerThread.getLooper());
               pump.running = true;
               pump.proxy.startEncoder();
               pump.handler.post(pump.pumpTask);
           }
           ((SdlServiceManager) appSource).monitor.listeners.add(touchListener);
       }

       @Override
       public void onHidden() {
       }

       @Override
       public void onDismissed() {
       }
   }

   public class UnsupportedAlertHandler implements StateListener {

    @Override
    public final void onStateChanged(ConnectionState state) {
            // Only ordinal 2 acts, and each delivery of it sends one Alert naming the app; 0, 1,
            // 3, 4 and 5 do nothing, and other ordinals throw.
            int ordinal = state.ordinal();
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3 && ordinal != 4 && ordinal != 5) {
                        throw new IllegalArgumentException("Unknown state: " + state);
                    }
                } else {
                    ConnectionMarker host = sdlHost;
                    Context appContext = context;
                    String alertText = appContext.getString(R.string.mobile_vehicle_connection_not_supported_minimal_app_name, new Object[]{ appContext.getString(R.string.mobile_app_name) });
                    SdlSessionManager session = (SdlSessionManager) host;
                    if (!session.isConnected()) {
                        throw new IllegalStateException("Cannot send alert before SDL is connected");
                    }
                    // An SdlException while sending is swallowed, so a failed alert does not break
                    // the dispatcher's loop.
                    try {
                        Alert alert = new Alert();
                        alert.setAlertText1(alertText);
                        session.proxy.sendRPCRequest(alert);
                    } catch (SdlException e) {
                    }
                }
            }

        }

}

   /**
    * Does nothing unless video is started; otherwise it clears the flag, stops the session's video
    * stream, detaches touch forwarding and stops the registry.
    */
   public final void stopVideo() {
      if (this.videoStarted) {
         this.videoStarted = false;
          ((SdlSessionManager) this.sdlHost).stopVideoStream();
         ((SdlServiceManager) this.appSource).monitor.listeners.remove(this.touchListener);
          serviceRegistry.stop();
      }

   }

    /**
     * Releases the audio sink before stopping the session's audio stream; does nothing when audio
     * is not started.
     */
    public final void stopAudio() {
        if (this.audioStarted) {
            this.audioSink.release();
            ((SdlSessionManager) this.sdlHost).stopAudioStream();
            this.audioStarted = false;
        }

    }
}
