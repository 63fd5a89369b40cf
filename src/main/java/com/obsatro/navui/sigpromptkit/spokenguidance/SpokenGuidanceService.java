/*
 * Bound service for spoken guidance. Under the service lock, onCreate builds a string provider,
 * voice settings, a message builder attached to this service and a message factory whose
 * guidanceContext is this service. It then starts a thread that prepares a looper, creates the
 * PromptService handler on it and notifies. onCreate waits for that handler and wraps it in the
 * Messenger whose binder onBind returns. onDestroy sends message code 11 through that same
 * messenger.
 */
package com.obsatro.navui.sigpromptkit.spokenguidance;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.prompt.playback.PromptService;
import app.prompt.playback.SpokenInstructionMarker;
import app.guidance.instruction.VoiceMessageFactory;
import app.guidance.instruction.VoiceSettings;
import app.nav.audio.prompt.ResourceStringProvider;
import app.nav.audio.prompt.GuidanceMessageBuilder;

public class SpokenGuidanceService extends Service implements SpokenInstructionMarker {

    /**
     * This is the messenger used for handling all IPC calls to this service.
     */
    public Messenger messenger;

    /**
     * This is the message handler used within this service.
     */
    public PromptService handler;
    public GuidanceMessageBuilder promptQueue;
    public VoiceMessageFactory spokenMessageController;
    public VoiceSettings state;
    public ResourceStringProvider promptPlayer;

    /**
     * Synchronized on the service, like the block in onCreate that assigns state, so callers on
     * other threads see the assigned settings.
     */
    public synchronized VoiceSettings getState() {
        return state;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        synchronized (this) {
            promptPlayer = new ResourceStringProvider(this);
            state = new VoiceSettings();
            promptQueue = new GuidanceMessageBuilder();
            spokenMessageController = new VoiceMessageFactory();
            promptQueue.attachService(this);
            spokenMessageController.guidanceContext = this;
        }
        final Thread startupThread = new Thread("SG-Service") {

            @Override
            public void run() {
                Looper.prepare();
                synchronized (SpokenGuidanceService.this) {
                    SpokenGuidanceService.this.handler =
                            new PromptService(SpokenGuidanceService.this);
                    SpokenGuidanceService.this.notifyAll();
                }
                Looper.loop();
            }
        };

        startupThread.start();

        synchronized (this) {

            // The try wraps the whole loop, so an interrupt ends the wait at once instead of
            // resuming it.
            try {
                while (handler == null) {
                    wait();
                }
            } catch (InterruptedException e) {
                // stop waiting when interrupted
            }
            messenger = new Messenger(handler);

        }

    }

    @Override
    public synchronized IBinder onBind(final Intent intent) {

        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(final Intent intent) {

        return super.onUnbind(intent);
    }

    @Override
    public synchronized void onDestroy() {

        super.onDestroy();

        // Message.obtain with a null target gives a reused message; the messenger's handler
        // becomes its target when it is sent.
        Message msg = Message.obtain(null, 11);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            // the message could not be delivered; nothing else to do
        }
    }

}
