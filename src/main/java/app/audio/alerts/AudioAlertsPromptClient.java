/*
 * Runs a private Looper thread that receives replies from a bound alerts service through a
 * Messenger and passes them on to registered listeners. start creates that thread and waits until
 * its handler exists. It then builds the reply messenger and binds the service. When the service
 * connects, the client sends it code 0 carrying the config and tells listeners the state is true.
 * schedule sends code 2 with a fresh UUID. stop sends code 3, and when that code reaches the local
 * handler it unbinds, quits the looper and removes the client from the config.
 */
package app.audio.alerts;

import static app.util.DebugFlags.DEBUG_ERRORS;
import static app.util.DebugFlags.DEBUG_LISTENERS;
import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_PLAYBACK;
import static app.util.DebugFlags.DEBUG_UI;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;

import app.settings.PreferenceStore;
import app.nav.base.voice.VoiceEvents;

import com.obsatro.navui.sigpromptkit.AudioAlertsService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioAlertsPromptClient implements VoiceEvents {
    public final PromptHost config;
    public final PreferenceStore settings;
    public final Context context;
    /**
     * Set true in onServiceConnected and false on disconnect or in stop; schedule refuses to send
     * and stop chooses its path based on it.
     */
    public boolean bound = false;
    
    @SuppressLint("HandlerLeak")
    public class ClientHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (DEBUG_LOGGING) {
                String text = "::handleMessage:: " + msg;
            }
            switch (msg.what) {
            case 12: {
                // msg.obj must be a ParcelUuid for codes 11 to 14, otherwise the cast throws on
                // the handler thread.
                ParcelUuid uuid = (ParcelUuid) msg.obj;
                for (PromptCallbacks listener : listeners) {
                    listener.onPromptStarted(uuid.getUuid());
                }
                break;
            }
            case 13: {
                ParcelUuid uuid = (ParcelUuid) msg.obj;
                for (PromptCallbacks listener : listeners) {
                    listener.onPromptCancelled(uuid.getUuid());
                }
                break;
            }
            case 14: {
                ParcelUuid uuid = (ParcelUuid) msg.obj;
                for (PromptCallbacks listener : listeners) {
                    listener.onPromptFinished(uuid.getUuid());
                }
                break;
            }
            case 11: {
                ParcelUuid uuid = (ParcelUuid) msg.obj;
                for (PromptCallbacks listener : listeners) {
                    // msg.arg2 is passed unchanged as the first argument of onPromptProgress.
                    listener.onPromptProgress(msg.arg2, uuid.getUuid());
                }
                break;
            }
            case 3:
                // Unbind and shut down the handler thread.
                context.unbindService(serviceConnection);
                // Quitting makes Looper.loop return so the thread ends; afterwards stop's isAlive
                // check fails and it no longer posts to this handler.
                getLooper().quit();
                config.removePrompt(AudioAlertsPromptClient.this);
                break;
            default:
                if (DEBUG_ERRORS) {
                    String text = "Unhandled message: " + msg;
                }
                // Handler's default handleMessage does nothing, so unknown codes are dropped.
                super.handleMessage(msg);
            }
        }
    }
    /**
     * The same instance is passed to bindService in start and unbindService in the handler, which
     * Android requires to match them.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            bound = true;
            // Until this runs, sendMessage finds no messenger and returns false.
            serviceMessenger = new Messenger(service);
            // Hand the configuration to the service.
            Message msg = Message.obtain(null, 0);
            msg.obj = config;
            // Goes through sendMessage, so replyTo points at this client's handler and the service
            // can answer it.
            sendMessage(msg);
            
            for (PromptCallbacks listener : listeners) {
                listener.onStateChanged(true);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            bound = false;
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            serviceMessenger = null;
            for (PromptCallbacks listener : listeners) {
                listener.onStateChanged(false);
            }
        }
    };

    /**
     * Built in start from the handler; attached as replyTo to every outgoing message.
     */
    public Messenger replyMessenger;

    /**
     * Copy-on-write, so the handler thread and connection callbacks iterate a snapshot while other
     * threads add or remove listeners without a ConcurrentModificationException.
     */
    public final List<VoiceEvents.PromptCallbacks> listeners;

    public Messenger serviceMessenger;

    public Handler handler;
    
    public AudioAlertsPromptClient(PromptHost config, Context context) {
        this.config = config;
        this.context = context;
        this.listeners = new CopyOnWriteArrayList<VoiceEvents.PromptCallbacks>();
        settings = config.settings;
    }

    @Override
    public synchronized void stop() {
        if (DEBUG_LOGGING) {
        }        
        // Unbind message, sent to the service or handled by the local handler.
        Message message = Message.obtain(null, 3);
        // When bound, code 3 goes to the service and bound is cleared at once. Otherwise it is
        // posted straight to a live handler thread, which unbinds and quits. If neither holds,
        // nothing happens.
        if (bound) {
            sendMessage(message);
            bound = false;
        } else if (handler != null && handler.getLooper().getThread().isAlive()) {
            handler.sendMessage(message);
        }
    }


    /**
     * Starts the client handler thread and binds to the alerts service
     * if not bound yet.
     */
    @Override
    public synchronized void start() {
        final String name;
        if (DEBUG_PLAYBACK) {
            // Frame 0 is start itself, so frame 2 is the caller of start's caller, whose class
            // name labels the thread.
            StackTraceElement classname = new Exception().getStackTrace()[2];
            name = "AudioAlertsAudiblePrompt client handler thread: " + classname.getClassName();
        } else {
            name = "AudioAlertsAudiblePrompt client handler thread";
        }
        
        new Thread(name) {
            @Override
            public void run() {
                // Must come before new ClientHandler, because the no-argument Handler constructor
                // attaches to the current thread's Looper and throws if there is none.
                Looper.prepare();

                // The handshake uses the class object as its lock, shared by every instance. The
                // thread assigns handler and notifies, and start waits in a loop until handler is
                // non-null. This works even if the assignment happens before start begins waiting.
                synchronized (AudioAlertsPromptClient.class) {
                    handler = new ClientHandler();
                    AudioAlertsPromptClient.class.notifyAll();
                }

                Looper.loop();
            };
        }.start();

        synchronized (AudioAlertsPromptClient.class) {
            try {
                while (handler == null) {
                    AudioAlertsPromptClient.class.wait();
                }
            } catch (InterruptedException e) {
                if (DEBUG_ERRORS) {
                }
            }
        }
        replyMessenger = new Messenger(handler);
        
        if (!bound) {
            Intent intent = new Intent(context, AudioAlertsService.class);
            // BIND_AUTO_CREATE creates the service if needed; the result arrives later in
            // onServiceConnected.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Send a play prompt message to the service.
     * 
     * @param type type of the alert.
     * @return unique ID assigned to the alert, or null if not bound or the output is muted.
     */
    @Override
    public UUID schedule(VoiceEvents.PromptType type) {
        UUID uuid = UUID.randomUUID();
        if (DEBUG_UI) {
            String text = "playAlert: " + type + " requestAudioFocus: true UUID: " + uuid;
        }
        // A missing mute setting counts as false; when unbound or muted, null is returned and
        // nothing is sent.
        if (!bound || settings.getBoolean("com.obsatro.navui.setting.audio.output.muted", false)) {
            uuid = null;
        } else {
            Message message = Message.obtain(null, 2);
            Bundle data = new Bundle();
            data.putBoolean("Data release focus", true);
    
            // The service gets the type as its ordinal, so both sides depend on the same
            // PromptType order.
            message.arg2 = type.ordinal();
            message.obj = new ParcelUuid(uuid);
            message.setData(data);
            // The UUID is returned once the message is handed to sendMessage, whatever sendMessage
            // returns.
            sendMessage(message);
        }
        return uuid;
    }
    
    /**
     * Send asynchronous message to the service.
     * @param msg Message to send.
     * @return True if the service is available.
     */
    public final boolean sendMessage(Message msg) {
        // A local copy, so a disconnect that clears the field between the check and the send
        // cannot cause a NullPointerException.
        Messenger messenger = serviceMessenger;
        if (messenger == null) {
            return false;
        }
        
        try {
            msg.replyTo = replyMessenger;
            messenger.send(msg);
        } catch (RemoteException e) {
            if (DEBUG_ERRORS) {
            }
            return false;
        }
        return true;
    }

    
    @Override
    public void addListener(PromptCallbacks listener) {
        // Null and duplicate listeners are ignored. A new listener is told true at once if already
        // bound, but it is never told false on add.
        if (listener == null || listeners.contains(listener)) {
            if (DEBUG_LISTENERS) {
            }
        } else {
            listeners.add(listener);
            if (bound)
                listener.onStateChanged(true);
        }
    }

    @Override
    public void removeListener(PromptCallbacks listener) {
        // Null or absent listeners are ignored; otherwise the listener stops receiving callbacks
        // from the next iteration onward.
        if (listener == null || !listeners.contains(listener)) {
            if (DEBUG_LISTENERS) {
            }
        } else {
            listeners.remove(listener);
        }
    }
}
