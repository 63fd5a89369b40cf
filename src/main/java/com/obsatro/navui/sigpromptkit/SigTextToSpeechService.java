package com.obsatro.navui.sigpromptkit;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;

import app.audio.alerts.PromptHandler;

/**
 * The voice instruction service.
 * 
 * A service is used to be able to process all the voice instructions in a
 * separate thread.
 * 
 */
public final class SigTextToSpeechService extends Service {

    /**
     * This is the messenger used for handling all IPC calls to this service.
     */
    public Messenger messenger;

    /**
     * This is the message handler used within this service.
     */
    public PromptHandler handler;

    @Override
    public void onCreate() {
        super.onCreate();

        // getLooper blocks until the thread has started its looper, so no explicit wait is needed
        // here, unlike the sibling services.
        HandlerThread handlerThread = new HandlerThread("TextToSpeechService thread");
        handlerThread.start();
        // Handler and messenger are assigned under the same lock that onBind takes, so a bind sees
        // both fields set together.
        synchronized (this) {
            handler = new PromptHandler(handlerThread.getLooper());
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
    public void onDestroy() {
        synchronized (this) {
            if (handler != null) {
                // The handler is told to act before its reference is dropped; the null check makes
                // a second onDestroy call do nothing.
                handler.sendEmptyMessage(-101);
                handler = null;
            }
        }
        super.onDestroy();
    }
}
