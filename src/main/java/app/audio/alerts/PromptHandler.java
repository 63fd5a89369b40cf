/*
 * Serves text-to-speech prompt requests from client Messengers on one looper thread. A client
 * registers with message 0, which carries a PromptHost. Message -100 then fetches the VoiceEngine
 * and PromptSource from the host's audioFocusGate and builds VoiceSettings from the host's
 * preference store. Message 3 stores a PromptRequest under its UUID and asks for audio focus. The
 * request's focus callbacks post negative codes back here, and -10 hands its text to the engine.
 * Engine utterance callbacks are re-posted as codes 11 to 14, so the request map and client
 * notices are only touched on the handler thread. The ready flag is shared with the engine state
 * callbacks under this object's monitor.
 */
package app.audio.alerts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.os.SystemClock;

import app.tts.rules.TtsVoice;
import app.nav.base.voice.PromptConfig;
import app.settings.PreferenceStore;
import app.speech2.PromptSource;
import app.speech2.Voice2;
import app.speech2.VoiceEngine;
import app.support.Log2;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class PromptHandler extends Handler implements VoiceEngine.UtteranceListener, VoiceEngine.EngineStateListener {
    /**
     * Reply Messengers of registered clients. Each one gets a what 15, arg1 1 notice when -100
     * finds a ready engine, and message 4 removes it.
     */
    public final List<Messenger> clientMessengers;
    /**
     * Live requests keyed by a ParcelUuid around the request UUID. Message 3 adds them, codes 11
     * and 14 remove them, and 12 and 13 only look them up. Callback cases wrap the UUID in a new
     * ParcelUuid, so lookups depend on ParcelUuid value equality.
     */
    public final HashMap<ParcelUuid, PromptRequest> requests;
    public VoiceEngine speechEngine;
    public PromptHost promptContext = null;
    public PromptSource voiceFeature = null;
    public VoiceSettings voiceSettings;
    /**
     * Written by the engine state callbacks, by teardown and by re-initialisation, and read under
     * this object's monitor in the -100 wait.
     */
    public boolean ready = false;

    public PromptHandler(Looper looper) {
        super(looper);
        this.clientMessengers = new ArrayList();
        this.requests = new HashMap<>();
    }

    /**
     * A null Messenger, from a closed client or a detached request, is skipped. RemoteException is
     * swallowed, so a dead client cannot break the handler loop.
     */
    public static void send(Messenger messenger, Message message) {
        try {
            if (messenger != null) {
                messenger.send(message);
            } else if (DebugFlags.TRACE) {
            }
        } catch (RemoteException e) {
            if (DebugFlags.WARNINGS) {
            }
        }
    }

    /**
     * May be called on any thread, so it only posts code 12 with the UUID. The alive check stops
     * posting once teardown has quit the looper and its thread has ended.
     */
    @Override // app.speech2.VoiceEngine.UtteranceListener
    public void onUtteranceStarted(UUID uuid) {
        Message obtainMessage = obtainMessage(12);
        obtainMessage.obj = uuid;
        if (getLooper().getThread().isAlive()) {
            sendMessage(obtainMessage);
        }
    }

    @Override // app.speech2.VoiceEngine.UtteranceListener
    public void onUtteranceDone(UUID uuid) {
        Message obtainMessage = obtainMessage(13);
        obtainMessage.obj = uuid;
        if (getLooper().getThread().isAlive()) {
            sendMessage(obtainMessage);
        }
    }

    @Override // app.speech2.VoiceEngine.UtteranceListener
    public void onUtteranceError(UUID uuid) {
        Message obtainMessage = obtainMessage(14);
        obtainMessage.obj = uuid;
        if (getLooper().getThread().isAlive()) {
            sendMessage(obtainMessage);
        }
    }

    @Override // app.speech2.VoiceEngine.UtteranceListener
    public void onUtteranceStopped(UUID uuid) {
        Message obtainMessage = obtainMessage(11);
        obtainMessage.obj = uuid;
        if (getLooper().getThread().isAlive()) {
            sendMessage(obtainMessage);
        }
    }

    @Override // app.speech2.VoiceEngine.EngineStateListener
    public synchronized void onEngineReady() {
        this.ready = true;
        notifyAll();
    }

    @Override // app.speech2.VoiceEngine.EngineStateListener
    public synchronized void onEngineError() {
        this.ready = false;
        notifyAll();
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        if (DebugFlags.TRACE) {
            Log2.concat("::handleMessage:: ", message);
        }
        switch (message.what) {
            // Posted at the front of the queue by PromptRequest.onSuspended. It stops current
            // speech and leaves the request in the map.
            case -104:
                VoiceEngine voiceEngine = this.speechEngine;
                if (voiceEngine != null) {
                    voiceEngine.stop();
                    return;
                }
                return;
            // Its obj is the PromptRequest itself, posted with a delay by onExpiring; onLostFocus
            // withdraws it before it fires.
            case -103:
                if (DebugFlags.TRACE) {
                    Log2.concat("onInternalMessageDropRequest: msg=", message);
                }
                ((PromptRequest) message.obj).expire();
                return;
            // Teardown. It shuts the engine down, detaches every client from its requests, and
            // releases focus for gained requests that asked to release it. It then empties the
            // queue and quits the looper.
            case -101:
                if (this.speechEngine != null) {
                    this.speechEngine.shutdown();
                    this.speechEngine = null;
                    this.ready = false;
                }
                if (this.voiceFeature != null) {
                    for (PromptRequest promptRequest : this.requests.values()) {
                        // The request is locked while its client and focus state change together.
                        synchronized (promptRequest) {
                            promptRequest.clientMessenger = null;
                            if (promptRequest.state == AudioFocusRequest2.FocusState.FOCUS_GAINED && promptRequest.requestFocus) {
                                promptRequest.releaseFocus();
                            }
                        }
                    }
                    this.voiceFeature = null;
                }
                this.promptContext = null;
                // Drops queued work such as delayed -103 messages and re-posted 3 messages, so
                // nothing is left for the quitting looper.
                removeCallbacksAndMessages(null);
                getLooper().quit();
                return;
            // Lazy initialiser. It only fills pieces that are still null, so the repeated posts
            // from 0, 3, 5 and 6 do no harm once everything is set.
            case -100:
                if (this.promptContext != null) {
                    if (this.speechEngine == null) {
                        // If the gate has no engine, speechEngine stays null, and cases 3 and 5
                        // keep re-posting -100.
                        this.speechEngine = this.promptContext.audioFocusGate.getComponent(VoiceEngine.class);
                        if (this.speechEngine != null) {
                            this.speechEngine.addUtteranceListener(this);
                            this.speechEngine.setStateListener(this);
                            boolean engineReady;
                            // Block until the engine reports its state, for at most 30 seconds
                            synchronized (this) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                try {
                                    // The loop re-waits after early wake-ups. Example: a wake
                                    // after 10 seconds with ready false waits again, for up to 20
                                    // more seconds. An interrupt ends the wait and falls through
                                    // to read ready.
                                    while (!this.ready && SystemClock.elapsedRealtime() - elapsedRealtime < 30000) {
                                        wait(30000L);
                                    }
                                } catch (InterruptedException e) {
                                }
                                engineReady = this.ready;
                            }
                            // Only an engine that reported ready is kept, and clients registered
                            // so far are told. On timeout the field is cleared, so the next -100
                            // fetches and waits again.
                            if (engineReady) {
                                for (Messenger messenger : this.clientMessengers) {
                                    Message obtain = Message.obtain();
                                    obtain.what = 15;
                                    obtain.arg1 = 1;
                                    send(messenger, obtain);
                                }
                            } else {
                                this.speechEngine = null;
                            }
                        }
                    }
                    // Fetched independently of the engine, so this runs even when the engine wait
                    // timed out.
                    if (this.voiceFeature == null) {
                        this.voiceFeature = this.promptContext.audioFocusGate.getComponent(PromptSource.class);
                    }
                    // Built once per context. Without a preference store it stays unloaded with
                    // usable false, so every prompt is ended through code 11.
                    if (this.voiceSettings == null) {
                        this.voiceSettings = new VoiceSettings();
                        PreferenceStore preferences = this.promptContext.settings;
                        if (preferences != null) {
                            this.voiceSettings.loadFrom(preferences);
                            // Registered for both voice keys, so later changes reload the settings
                            // without re-initialising.
                            preferences.addListener(this.voiceSettings, "com.obsatro.navui.setting.PrimaryVoice");
                            preferences.addListener(this.voiceSettings, "com.obsatro.navui.setting.SecondaryVoice");
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Client registration. A different PromptHost detaches the old engine, feature and
            // settings listeners, so -100 rebuilds them from the new host. Passing the same host
            // again keeps everything.
            case 0:
                if (DebugFlags.TRACE) {
                    Log2.concat("clientInit: msg=", message);
                }
                if (message.obj instanceof PromptHost) {
                    if (this.promptContext != null && this.promptContext != message.obj) {
                        PreferenceStore preferences2 = this.promptContext.settings;
                        this.promptContext = null;
                        if (this.speechEngine != null) {
                            this.speechEngine.removeUtteranceListener(this);
                            this.speechEngine.start();
                            this.speechEngine = null;
                            this.ready = false;
                        }
                        if (this.voiceFeature != null) {
                            this.voiceFeature = null;
                        }
                        if (preferences2 != null && this.voiceSettings != null) {
                            preferences2.removeListener(this.voiceSettings, "com.obsatro.navui.setting.PrimaryVoice");
                            preferences2.removeListener(this.voiceSettings, "com.obsatro.navui.setting.SecondaryVoice");
                        }
                        this.voiceSettings = null;
                    }
                    if (this.promptContext == null) {
                        this.promptContext = (PromptHost) message.obj;
                    }
                    // Both -100 posts queue behind this message, so the client is added at the end
                    // before either runs and receives the ready notice from -100. If
                    // initialisation is already complete, the client is answered immediately
                    // instead.
                    sendMessage(obtainMessage(-100));
                    if (this.speechEngine == null || this.voiceFeature == null) {
                        sendMessage(obtainMessage(-100));
                    } else {
                        Message obtain2 = Message.obtain();
                        obtain2.what = 15;
                        obtain2.arg1 = 1;
                        send(message.replyTo, obtain2);
                    }
                    this.clientMessengers.add(message.replyTo);
                    return;
                }
                // Any other obj type throws on the handler thread.
                throw new IllegalArgumentException("MESSAGE_INIT has to pass MelroToContext");
            // Replies with code 1 and the caller's obj token, with arg1 1 only while an engine
            // exists and is speaking.
            case 1:
                if (DebugFlags.TRACE) {
                    Log2.concat("isSpeaking: msg=", message);
                }
                Message obtain3 = Message.obtain();
                obtain3.what = 1;
                obtain3.obj = message.obj;
                if (this.speechEngine != null && this.speechEngine.isSpeaking()) {
                    obtain3.arg1 = 1;
                } else {
                    obtain3.arg1 = 0;
                }
                send(message.replyTo, obtain3);
                return;
            // Cancels the request whose ParcelUuid is in obj. Unknown ids, and calls made without
            // an engine, are ignored.
            case 2:
                if (DebugFlags.TRACE) {
                    Log2.concat("stop: msg=", message);
                }
                if (this.speechEngine != null) {
                    PromptRequest promptRequest2 = this.requests.get(message.obj);
                    if (promptRequest2 != null) {
                        promptRequest2.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                if (DebugFlags.TRACE) {
                    Log2.concat("prepareToPlayPrompt: msg=", message);
                }
                // While not initialised, the request is re-queued at the back, behind other pending
                // messages, and -100 is put at the front, so initialisation runs first and the
                // request is retried. This repeats until everything is available.
                if (this.speechEngine == null || this.voiceFeature == null || this.voiceSettings == null) {
                    Message obtain4 = Message.obtain();
                    obtain4.copyFrom(message);
                    sendMessage(obtain4);
                    sendMessageAtFrontOfQueue(obtainMessage(-100));
                    return;
                }
                // Initialisation is complete, so queued init messages and any -102 are dropped.
                removeMessages(-100);
                removeMessages(-102);
                Bundle data = message.getData();
                // The obj must be a ParcelUuid. arg2 indexes PromptCategory.values(), and an
                // out-of-range value throws. The focus-release flag defaults to true when the
                // bundle lacks it.
                PromptRequest promptRequest3 = new PromptRequest(((ParcelUuid) message.obj).getUuid(), PromptConfig.PromptCategory.values()[message.arg2], data.getBoolean("Data release focus", true), this, message.replyTo, data.getString("Data prompt"));
                this.requests.put(new ParcelUuid(promptRequest3.uuid), promptRequest3);
                VoiceSettings settings = this.voiceSettings;
                if (settings != null) {
                    boolean usable;
                    // usable is read under the settings monitor, which loadFrom and
                    // onSettingChanged also hold.
                    synchronized (settings) {
                        usable = settings.usable;
                    }
                    if (usable) {
                        // The voice is applied per request from the current settings before focus
                        // is requested. Speech itself starts only when onGained posts -10.
                        this.speechEngine.setLanguageVoice(this.voiceSettings.language, this.voiceSettings.country, this.voiceSettings.voiceVariant);
                        promptRequest3.requestFocusFrom(this.voiceFeature);
                        return;
                    }
                }
                // No usable voice, so the request ends at once through code 11. That path removes
                // it, tells the client and releases focus.
                onUtteranceStopped(((ParcelUuid) message.obj).getUuid());
                return;
            // Detaches this client's Messenger from its pending requests, so later events for them
            // are dropped. It then removes the client from the ready list and acknowledges with
            // code 4.
            case 4:
                if (DebugFlags.TRACE) {
                    Log2.concat("clientClosing: msg=", message);
                }
                for (PromptRequest next : this.requests.values()) {
                    if (next.clientMessenger == message.replyTo) {
                        next.clientMessenger = null;
                    }
                }
                this.clientMessengers.remove(message.replyTo);
                send(message.replyTo, Message.obtain(null, 4));
                return;
            // Each message is placed at the front, and -100 is placed last, so it runs first and
            // this request retries next. Example: queue [X] becomes [5, X], then [-100, 5, X].
            case 5:
                if (DebugFlags.TRACE) {
                    Log2.concat("getAvailableVoices: msg=", message);
                }
                if (this.speechEngine == null) {
                    Message obtain5 = Message.obtain();
                    obtain5.copyFrom(message);
                    sendMessageAtFrontOfQueue(obtain5);
                    sendMessageAtFrontOfQueue(obtainMessage(-100));
                    return;
                }
                Message obtain6 = Message.obtain();
                obtain6.what = 5;
                obtain6.obj = message.obj;
                Bundle bundle = new Bundle();
                List<Voice2> availableVoices = this.speechEngine.getAvailableVoices();
                if (DebugFlags.TRACE) {
                    Log2.concat("system available voices: ", availableVoices);
                }
                // Each engine voice is wrapped in a parcelable TtsVoice. A null list leaves the
                // bundle without the voices key.
                if (availableVoices != null) {
                    ArrayList arrayList = new ArrayList();
                    for (Voice2 voice2 : availableVoices) {
                        arrayList.add(new TtsVoice(voice2));
                    }
                    bundle.putParcelableArrayList("Data available voices", arrayList);
                }
                obtain6.setData(bundle);
                send(message.replyTo, obtain6);
                return;
            // Drops the current engine, clears ready, and re-runs -100 to fetch an engine from the
            // gate again.
            case 6:
                if (DebugFlags.TRACE) {
                    Log2.concat("restartPromptEngine: msg=", message);
                }
                if (this.speechEngine != null) {
                    this.speechEngine.removeUtteranceListener(this);
                    this.speechEngine.start();
                    this.speechEngine = null;
                    this.ready = false;
                }
                sendMessage(obtainMessage(-100));
                return;
            // Final step for a request. It is removed, its playback end is recorded, the client
            // gets code 11 with the ParcelUuid, and focus is released. Unknown ids are ignored.
            case 11:
                if (DebugFlags.TRACE) {
                    Log2.concat("onClientPromptRejected: msg=", message);
                }
                ParcelUuid parcelUuid = new ParcelUuid((UUID) message.obj);
                PromptRequest remove = this.requests.remove(parcelUuid);
                if (remove != null) {
                    remove.onPlaybackFinished();
                    Messenger messenger2 = remove.clientMessenger;
                    if (messenger2 != null) {
                        Message obtain7 = Message.obtain(null, 11);
                        obtain7.obj = parcelUuid;
                        send(messenger2, obtain7);
                    }
                    remove.releaseFocus();
                    return;
                } else if (DebugFlags.WARNINGS) {
                    String warning = "Request: " + parcelUuid + "not found";
                    return;
                } else {
                    return;
                }
            // Playback has begun; the request stays in the map and the client is told with code
            // 12.
            case 12:
                if (DebugFlags.TRACE) {
                    Log2.concat("onClientPromptStarted: msg=", message);
                }
                ParcelUuid parcelUuid2 = new ParcelUuid((UUID) message.obj);
                PromptRequest promptRequest4 = this.requests.get(parcelUuid2);
                if (promptRequest4 != null) {
                    promptRequest4.onPlaybackStarted();
                    Messenger messenger3 = promptRequest4.clientMessenger;
                    if (messenger3 != null) {
                        Message obtain8 = Message.obtain(null, 12);
                        obtain8.obj = parcelUuid2;
                        send(messenger3, obtain8);
                        return;
                    }
                    return;
                } else if (DebugFlags.WARNINGS) {
                    String warning = "Request: " + parcelUuid2 + "not found";
                    return;
                } else {
                    return;
                }
            // The request stays in the map and the client gets code 13. Unless focus is still
            // being requested or is expiring, code 11 is then posted to remove the request and
            // release focus. In those two states the focus flow finishes it later.
            case 13:
                if (DebugFlags.TRACE) {
                    Log2.concat("onClientPromptInterrupted: msg=", message);
                }
                ParcelUuid parcelUuid3 = new ParcelUuid((UUID) message.obj);
                PromptRequest promptRequest5 = this.requests.get(parcelUuid3);
                if (promptRequest5 != null) {
                    promptRequest5.onPlaybackFinished();
                    Messenger messenger4 = promptRequest5.clientMessenger;
                    if (messenger4 != null) {
                        Message obtain9 = Message.obtain(null, 13);
                        obtain9.obj = parcelUuid3;
                        send(messenger4, obtain9);
                    }
                    if (promptRequest5.state != AudioFocusRequest2.FocusState.REQUESTING_FOCUS && promptRequest5.state != AudioFocusRequest2.FocusState.EXPIRING) {
                        onUtteranceStopped(promptRequest5.uuid);
                        return;
                    }
                    return;
                } else if (DebugFlags.WARNINGS) {
                    String warning = "Request: " + parcelUuid3 + "not found";
                    return;
                } else {
                    return;
                }
            // Same as code 11 (removal, client notice and focus release) but reports code 14 to
            // the client.
            case 14:
                if (DebugFlags.TRACE) {
                    Log2.concat("onClientPromptCompleted: msg=", message);
                }
                ParcelUuid parcelUuid4 = new ParcelUuid((UUID) message.obj);
                PromptRequest remove2 = this.requests.remove(parcelUuid4);
                if (remove2 != null) {
                    remove2.onPlaybackFinished();
                    Messenger messenger5 = remove2.clientMessenger;
                    if (messenger5 != null) {
                        Message obtain10 = Message.obtain(null, 14);
                        obtain10.obj = parcelUuid4;
                        send(messenger5, obtain10);
                    }
                    remove2.releaseFocus();
                    return;
                } else if (DebugFlags.WARNINGS) {
                    String warning = "Request: " + parcelUuid4 + "not found";
                    return;
                } else {
                    return;
                }
            // Posted by onGained. The prompt is handed to the engine only while the state is still
            // FOCUS_GAINED, because a suspension or loss after posting changes that state.
            case -10:
                if (DebugFlags.TRACE) {
                    Log2.concat("onInternalMessagePlayPrompt: msg=", message);
                }
                PromptRequest promptRequest6 = this.requests.get(new ParcelUuid((UUID) message.obj));
                if (promptRequest6 != null) {
                    if (promptRequest6.state == AudioFocusRequest2.FocusState.FOCUS_GAINED) {
                        this.speechEngine.cancelUtterance(promptRequest6.promptText, promptRequest6.uuid);
                        return;
                    } else if (DebugFlags.WARNINGS) {
                        Log2.newBuilder("Received INTERNAL_MESSAGE_PLAY_PROMPT, but request in state: ").append(promptRequest6.state).toString();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Posted by onDenied. The request is ended through code 11 only when it is denied or
            // expired; other states just log a warning.
            case -11:
                if (DebugFlags.TRACE) {
                    Log2.concat("onInternalMessageFailPrompt: msg=", message);
                }
                PromptRequest promptRequest7 = this.requests.get(new ParcelUuid((UUID) message.obj));
                if (promptRequest7 != null) {
                    if (promptRequest7.state != AudioFocusRequest2.FocusState.FOCUS_DENIED && promptRequest7.state != AudioFocusRequest2.FocusState.EXPIRED) {
                        if (DebugFlags.WARNINGS) {
                            Log2.newBuilder("Received INTERNAL_MESSAGE_FAIL_PROMPT, but request in state: ").append(promptRequest7.state).toString();
                            return;
                        } else {
                            return;
                        }
                    }
                    onUtteranceStopped(promptRequest7.uuid);
                    return;
                }
                return;
            // Unknown codes are logged and passed to the default Handler handling.
            default:
                if (DebugFlags.WARNINGS) {
                    Log2.concat("Unhandled Message: ", message);
                }
                super.handleMessage(message);
                return;
        }
    }
}
