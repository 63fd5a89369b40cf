/*
 * Speaks prompts and queries voices by exchanging numbered Messenger messages with a bound
 * text-to-speech service. start must run first: it creates a private handler thread whose
 * Messenger receives every reply, and it binds the service, whose connection callback sends the
 * initialize message. Replies land in handleMessage on that thread. It tracks readiness, forwards
 * speech progress to registered callbacks, and completes pending requests found by ParcelUuid in a
 * map shared with caller threads. speak returns at once, while isSpeaking and getAvailableVoices
 * block their caller until the matching reply arrives or 5000 ms pass.
 */
package app.audio.alerts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.os.SystemClock;

import com.obsatro.navui.sigpromptkit.SigTextToSpeechService;

import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TtsPromptClient implements SpeechSynthesizer, Handler.Callback {
    public final Context context;
    /**
     * Keyed by request id. It holds spoken prompts only while callbacks are registered, and holds
     * blocking requests while their caller waits. Replies for ids that are not here are ignored.
     */
    public final Map<ParcelUuid, PromptRequest> pendingRequests;
    public final PromptHost host;
    /**
     * Copy-on-write, so the handler thread can iterate while other threads add or remove
     * callbacks.
     */
    public final List<SpeechSynthesizer.SpeechCallback> listeners;
    /**
     * Created by start and set back to null under the instance lock when the release message is
     * handled.
     */
    public Handler clientHandler = null;
    /**
     * Set when the service connects and cleared when it disconnects; sendMessage sends through it.
     */
    public Messenger serviceMessenger = null;
    public Messenger replyMessenger = null;
    /**
     * True between onServiceConnected and onServiceDisconnected, which is not the same as being
     * ready.
     */
    public final AtomicBoolean serviceBound = new AtomicBoolean(false);
    /**
     * Set only by the service's code 15 reply and cleared by stop, shutdown and disconnect; speak,
     * stopSpeaking, isSpeaking and getAvailableVoices check it first.
     */
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final PreferenceStore settings;

    /**
     * Filled by the first getAvailableVoices reply that is not null and emptied by shutdown, so
     * later calls skip the round trip.
     */
    public final List<VoiceDescriptor> cachedVoices;
    public final Handler mainHandler;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Uses the same monitor as the synchronized methods and sendMessage, so the messenger
            // fields change together with respect to them.
            synchronized (TtsPromptClient.this) {
                serviceBound.set(true);
                serviceMessenger = new Messenger(service);
                // 0: initialize, carrying the host
                Message message = Message.obtain(null, 0);
                message.obj = host;
                message.replyTo = replyMessenger;

                sendMessage(message);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Listeners are told synchronously on the thread that delivers the disconnect, unlike
            // readiness replies, which are posted to the main thread.
            synchronized (TtsPromptClient.this) {
                serviceBound.set(false);
                ready.set(false);
                serviceMessenger = null;

                for (SpeechSynthesizer.SpeechCallback listener : listeners) {
                    listener.onStateChanged(false);
                }
            }
        }
    };

    /**
     * Does not bind anything; start must be called before any request can reach the service.
     */
    public TtsPromptClient(PromptHost host, Context context) {
        this.context = context;
        pendingRequests = new ConcurrentHashMap<ParcelUuid, PromptRequest>();
        this.host = host;
        listeners = new CopyOnWriteArrayList<SpeechSynthesizer.SpeechCallback>();
        settings = host.settings;
        cachedVoices = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public synchronized void stop() {
        ready.set(false);
        // 4: release; handled locally by unbinding and quitting the handler thread
        Message releaseMessage = Message.obtain(null, 4);

        if (serviceBound.get()) {
            sendMessage(releaseMessage);
        } else if ((clientHandler != null) && (!clientHandler.hasMessages(4))) {
            clientHandler.sendMessage(releaseMessage);
        }
    }

    @Override
    public synchronized void start() {
        String handlerName = null;
        // Index 2 of the stack trace puts the class of start's caller into the thread name.
        if (DebugFlags.DEBUG_CLIENT) {
            handlerName = "TextToSpeechAudiblePrompt client handler thread: "
                    + new Exception().getStackTrace()[2].getClassName();
        } else {
            handlerName = "TextToSpeechAudiblePrompt client handler thread";
        }

        HandlerThread handlerThread = new HandlerThread(handlerName);

        handlerThread.start();

        // Passing this as the callback makes handleMessage run on the new thread.
        clientHandler = new Handler(handlerThread.getLooper(), this);
        // The service answers through this messenger, so every reply is handled on the client
        // handler thread.
        replyMessenger = new Messenger(clientHandler);

        // BIND_AUTO_CREATE starts the service if needed; the connection then arrives in
        // onServiceConnected, which sends the initialize message.
        if (!serviceBound.get()) {
            Intent intent = new Intent(context, SigTextToSpeechService.class);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void stopSpeaking() {
        // Sends one stop message for each tracked id. A prompt spoken while no callbacks were
        // registered is not in the map, so it is not stopped here.
        if (ready.get()) {
            for (ParcelUuid requestId : pendingRequests.keySet()) {
                // 2: stop the prompt with this request id
                sendMessage(Message.obtain(null, 2, requestId));
            }
        }
    }

    @Override
    public UUID speak(String prompt, PromptConfig.PromptCategory promptCategory,
                      boolean abortCurrentSpeech) {
        if (!ready.get()) {
            return null;
        }

        // check Mute
        if (settings.getBoolean("com.obsatro.navui.setting.audio.output.muted", false)) {
            return null;
        }

        // sourceType is the category's ordinal, so reordering the PromptCategory constants changes
        // the number the service receives.
        PromptRequest softRequest = new PromptRequest(promptCategory.ordinal());

        if ((prompt == null) || (prompt.length() == 0)) {
            return null;
        }

        if (DebugFlags.DEBUG_UI) {
            String logMessage = "playPrompt Source: " + promptCategory + " Content: '" + prompt
                    + "' RequestID: " + softRequest.requestId;
        }

        Bundle data = new Bundle();
        data.putString("Data prompt", prompt);
        data.putBoolean("Data release focus", abortCurrentSpeech);

        // 3: play a prompt
        Message promptMessage = Message.obtain(null, 3);
        promptMessage.obj = softRequest.requestId;
        // The service receives the prompt category as a number in arg2.
        promptMessage.arg2 = softRequest.sourceType;
        promptMessage.setData(data);

        // arg1 tells the service whether progress events are wanted
        if (listeners.size() > 0) {
            promptMessage.arg1 = 1;
            pendingRequests.put(softRequest.requestId, softRequest);
        } else {
            promptMessage.arg1 = 0;
        }

        sendMessage(promptMessage);

        return softRequest.requestId.getUuid();
    }

    @Override
    public void shutdown() {
        cachedVoices.clear();
        if (ready.compareAndSet(true, false)) {
            // 6: stop the TTS engine
            sendMessage(Message.obtain(null, 6));
        }
    }

    @Override
    public List<VoiceDescriptor> getAvailableVoices() {
        if (!ready.get()) {
            return null;
        }

        if (!cachedVoices.isEmpty()) {
            List<VoiceDescriptor> cachedList = new ArrayList<VoiceDescriptor>(cachedVoices);
            if (DebugFlags.DEBUG_CLIENT) {
                String logMessage = "returning cached available voice list: " + cachedList;
            }
            return cachedList;
        }

        BlockingRequest<List<VoiceDescriptor>> request = new BlockingRequest<List<VoiceDescriptor>>(
                5000L);
        // Registered before sending so that a fast reply can find it.
        pendingRequests.put(request.requestId, request);

        // 5: get the available voices
        Message getVoicesMessage = Message.obtain(null, 5);
        getVoicesMessage.obj = request.requestId;

        sendMessage(getVoicesMessage);

        List<VoiceDescriptor> voices = request.awaitResult();
        // Covers the timeout case; after a reply, handleMessage has already removed the entry.
        pendingRequests.remove(request.requestId);


        cachedVoices.clear();
        if (voices != null)
            cachedVoices.addAll(voices);

        if (DebugFlags.DEBUG_CLIENT) {
            String logMessage = "got voice list from request: " + voices;
        }
        return voices;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (DebugFlags.DEBUG_UI) {
            String logMessage = "::handleMessage:: " + message;
        }

        ParcelUuid requestId = null;
        BlockingRequest<Boolean> blockingRequest;
        BlockingRequest<List<VoiceDescriptor>> voicesRequest;

        switch (message.what) {
            case 4:
                // Release: unbinds, ends the handler thread, and asks the host to drop this
                // client.
                context.unbindService(serviceConnection);

                synchronized (this) {
                    if (clientHandler != null) {
                        // Quitting the looper ends the handler thread; messages still queued on it
                        // are not delivered.
                        clientHandler.getLooper().quit();
                        clientHandler = null;
                    }
                }

                host.removePrompt(this);
                break;
            case 15:
                // arg1 of 1 means ready; any other value means not ready.
                boolean newReadiness = message.arg1 == 1;
                ready.set(newReadiness);
                for (final SpeechCallback listener : listeners) {
                    if (DebugFlags.DEBUG_CLIENT) {
                        String logMessage = "notify listener: " + listener + " newReadiness:" + newReadiness;
                    }
                    final boolean readinessValue = newReadiness;
                    // notify on the main thread, tagged with the listener so removeCallback can drop it
                    Runnable listenerNotification = () -> listener.onStateChanged(readinessValue);
                    // postAtTime with the current uptime runs each notification as soon as
                    // possible on the main thread.
                    mainHandler.postAtTime(listenerNotification, listener, SystemClock.uptimeMillis());
                }
                break;
            case 12:
                requestId = (ParcelUuid) message.obj;
                for (SpeechSynthesizer.SpeechCallback listener : listeners) {
                    listener.onSpeechStart(requestId.getUuid());
                }
                break;
            case 5:
                requestId = (ParcelUuid) message.obj;
                // The unchecked cast relies on code 5 ids only ever being registered by
                // getAvailableVoices. A reply that arrives after its caller timed out finds no
                // entry and is dropped.
                voicesRequest = (BlockingRequest<List<VoiceDescriptor>>) pendingRequests.remove(requestId);
                if (voicesRequest != null) {
                    Bundle data = message.getData();

                    if (data != null) {
                        List<VoiceDescriptor> voices = data
                                .getParcelableArrayList("Data available voices");
                        if (DebugFlags.DEBUG_CLIENT) {
                            String logMessage = "MESSAGE_GET_AVAILABLE_VOICES response with list: " + voices;
                        }
                        voicesRequest.setResult(voices);
                    } else {
                        voicesRequest.setResult(null);
                    }
                }

                break;
            // Error: listeners are told first, then the tracked request is forgotten.
            case 11:
                requestId = (ParcelUuid) message.obj;

                for (SpeechSynthesizer.SpeechCallback listener : listeners) {
                    listener.onSpeechError(requestId.getUuid());
                }

                pendingRequests.remove(requestId);
                break;
            // Reply to isSpeaking: arg1 of 1 wakes the waiting caller with true.
            case 1:
                requestId = (ParcelUuid) message.obj;

                blockingRequest = (BlockingRequest<Boolean>) pendingRequests
                        .remove(requestId);

                if (blockingRequest != null) {
                    blockingRequest.setResult(message.arg1 == 1);
                }
                break;
            // Cancel: listeners are told, then the tracked request is forgotten.
            case 14:
                requestId = (ParcelUuid) message.obj;

                for (SpeechSynthesizer.SpeechCallback listener : listeners) {
                    listener.onSpeechCancel(requestId.getUuid());
                }

                pendingRequests.remove(requestId);
                break;
            case 13:
                requestId = (ParcelUuid) message.obj;

                for (SpeechSynthesizer.SpeechCallback listener : listeners) {
                    listener.onSpeechDone(requestId.getUuid());
                }
                break;
            default:
                if (DebugFlags.DEBUG_ERRORS) {
                    String logMessage = "Unhandled message: " + message;
                }
                return false;
        }

        return true;
    }

    @Override
    public boolean isSpeaking() {
        if (!ready.get()) {
            return false;
        }
        boolean speaking = false;
        BlockingRequest<Boolean> request = new BlockingRequest<Boolean>(
                5000L);
        pendingRequests.put(request.requestId, request);

        // 1: ask whether a prompt is playing
        Message msg = Message.obtain(null, 1);
        msg.obj = request.requestId;

        sendMessage(msg);

        Boolean result = request.awaitResult();
        pendingRequests.remove(request.requestId);
        if (result != null) {
            speaking = result == true;
        }
        return speaking;
    }

    /**
     * replyTo is overwritten on every message, so every reply reaches the client handler. The lock
     * keeps the send consistent with the connection callbacks. A RemoteException drops the message
     * without telling the caller.
     */
    public final void sendMessage(Message message) {
        try {
            synchronized (this) {
                message.replyTo = replyMessenger;
                serviceMessenger.send(message);
            }
        } catch (RemoteException e) {
            // the message is dropped
        }
    }

    @Override
    public synchronized void addCallback(SpeechSynthesizer.SpeechCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
            if (serviceBound.get())
                callback.onStateChanged(true);
        }
    }

    @Override
    public UUID speakNow(String text, PromptConfig.PromptCategory category) {
        return speak(text, category, true);
    }

    @Override
    public synchronized void removeCallback(SpeechCallback callback)
    {
        if (callback != null && listeners.contains(callback))
        {
            listeners.remove(callback);
            mainHandler.removeCallbacksAndMessages(callback);
        }
    }

    /**
     * Lets a caller thread wait for a reply that the client handler thread delivers. A null result
     * means no answer has arrived yet.
     */
    public static class BlockingRequest<T> extends PromptRequest {
        public final Lock lock = new ReentrantLock();
        public final Condition resultReady = lock.newCondition();
        public final long timeoutMillis;
        public T result;

        public BlockingRequest(final long timeout) {
            timeoutMillis = timeout;
        }

        /**
         * Writing under the lock and signalling all waiters ensures the waiting thread sees the
         * value.
         */
        public void setResult(final T onResult) {
            if (DebugFlags.DEBUG_CLIENT) {
                String logMessage = "BlockingRequest, id=" + requestId + " onResult=" + onResult;
            }

            try {
                lock.lock();
                result = onResult;
                resultReady.signalAll();
            } finally {
                lock.unlock();
            }
        }

        /**
         * Example: 5000 ms becomes 5,000,000,000 ns. Each awaitNanos returns the time left, and
         * the loop ends when a result arrives or the time runs out, so spurious wakeups keep
         * waiting. An interrupt restores the interrupt flag and returns whatever result is
         * present, possibly null.
         */
        public T awaitResult() {
            long nanos = TimeUnit.MILLISECONDS.toNanos(timeoutMillis);

            try {
                lock.lock();
                while (result == null && nanos > 0) {
                    try {
                        nanos = resultReady.awaitNanos(nanos);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }

                // A remaining time of zero or less means the full timeout elapsed without a
                // result.
                if (nanos <= 0) {
                    if (DebugFlags.DEBUG_WARNINGS) {
                        String logMessage = "request:" + requestId + " timedout";
                    }
                }

                if (DebugFlags.DEBUG_CLIENT) {
                    String logMessage = "BlockingRequest, id=" + requestId + " finished waiting for result=" + result
                            + " remainingTime:" + nanos;
                }

                return result;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * The random UUID is wrapped in a ParcelUuid so it can travel in Message.obj to the service
     * and back.
     */
    public static class PromptRequest {
        public final ParcelUuid requestId;
        /**
         * Holds the prompt category ordinal for spoken prompts; it is 0 for requests made with the
         * no-argument constructor.
         */
        public int sourceType;

        public PromptRequest() {
            requestId = new ParcelUuid(UUID.randomUUID());
            sourceType = 0;
        }

        public PromptRequest(int sourceType) {
            requestId = new ParcelUuid(UUID.randomUUID());
            this.sourceType = sourceType;
        }
    }
}
