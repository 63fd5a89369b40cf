/*
 * Serves spoken-guidance clients on a Handler. Messages whose what is a PlaybackClientEvent
 * ordinal register or drop clients, turn navigation instructions into prompts, cancel them, answer
 * playing queries, and relay start, completion, interruption and failure notices through each
 * client's Messenger. The first registration that carries a PromptHost binds the settings
 * listeners, picks the TTS or fallback player from the primary-voice preference, and sets enabled;
 * until then, play and cancel requests are ignored. postMessage lets other objects queue client
 * notices onto this handler, and the shutdown event clears the queue, quits the looper and unhooks
 * the listeners.
 */
package app.prompt.playback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelUuid;
import android.os.RemoteException;

import com.obsatro.navui.sigpromptkit.spokenguidance.SpokenGuidanceService;

import app.nav.base.voice.VoiceEngine;
import app.nav.base.voice.NavigationInstruction.InstructionKind;
import app.nav.base.voice.NavigationInstruction;
import app.nav.base.voice.PromptConfig.PromptCategory;
import app.nav.base.voice.VoiceDescriptor.VoiceKind;
import app.audio.alerts.PromptHost;
import app.guidance.instruction.BaseInstruction;
import app.guidance.instruction.InstructionException;
import app.guidance.instruction.VoiceMessageFactory;
import app.guidance.instruction.VoiceSettings;
import app.settings.PreferenceStore;
import app.util.DebugFlags;
import app.util.VoiceNameUtils;
import support.text.StringBuilders;

import java.util.ArrayList;
import java.util.UUID;

public class PromptService
        extends Handler {
    /**
     * selectPrompter leaves exactly one of these two players set; shutdown clears both.
     */
    public PromptPlayer ttsPrompter;
    public PromptPlayer fallbackPrompter;
    /**
     * The last prompt built from a MAIN_MESSAGE; it is passed to the factory as context only while
     * something is still playing, and any other message kind clears it.
     */
    public BaseInstruction lastInstruction;
    /**
     * Written by MuteSettingListener's posted runnable; when true, it blocks play requests in the
     * muted category groups.
     */
    public boolean instructionsMuted;
    public Context context;
    public SpokenInstructionMarker service;
    public VoiceMessageFactory instructionFactory;
    /**
     * The host bound by the first registration; null before that and after shutdown.
     */
    public PromptHost currentSettings;
    public ArrayList<Messenger> clients;
    public MuteSettingListener settingListener;
    public VoiceSettings voiceSettings;
    /**
     * True only between a successful first registration and shutdown; play, cancel and isPlaying
     * all check it.
     */
    public boolean enabled;

    public PromptService(SpokenGuidanceService service) {
        this.context = service;
        this.service = service;
        VoiceMessageFactory factory;
        // The message factory is read under the service's lock.
        synchronized (service) {
            factory = service.spokenMessageController;
        }
        this.instructionFactory = factory;
        this.currentSettings = null;
        this.clients = new ArrayList<>();
        this.settingListener = new MuteSettingListener();
        this.voiceSettings = ((SpokenGuidanceService) this.service).getState();
        this.lastInstruction = null;
        this.enabled = false;
    }

    /**
     * Returns false whenever the service is disabled; otherwise it is true if either existing
     * player reports speaking.
     */
    public final boolean isPlaying() {
        if (!this.enabled) {
            boolean warnings = DebugFlags.warnings;
            return false;
        }
        PromptPlayer tts = this.ttsPrompter;
        boolean ttsSpeaking = tts != null ? tts.isSpeaking2() : false;
        PromptPlayer fallback = this.fallbackPrompter;
        boolean fallbackSpeaking = fallback != null ? fallback.isSpeaking2() : false;
        return ttsSpeaking || fallbackSpeaking;
    }

    /**
     * One bundle is shared by every client's readiness message.
     */
    public final void broadcastReadiness(boolean ready) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_READY", ready);
        for (Messenger messenger : this.clients) {
            this.sendToClient(ServiceMessage.SERVICE_READINESS_CHANGE, bundle, messenger);
        }
    }

    public void sendFailure(ClientRequest request, ErrorCode errorCode) {
        // The error is sent as its ErrorCode ordinal under ERROR_CODE; any exception while
        // building or sending is dropped, so a failed notice never stops message handling.
        try {
            Bundle bundle = new Bundle();
            bundle.putParcelable("REQUEST_ID", new ParcelUuid(request.requestId));
            bundle.putInt("ERROR_CODE", errorCode.ordinal());
            if (DebugFlags.verbose) {
                String message = "Sending instruction failed message to client: " + request.requestId;
            }
            this.sendToClient(ServiceMessage.PROMPT_FAILED, bundle, request.messenger);
        }
        catch (Exception exception) {}
    }

    /**
     * Switching pauses and drops the other player, while a player of the requested kind that
     * already exists is reused. For example, two TTS requests in a row keep the same
     * TtsInstructionPlayer, and a later fallback request pauses it and creates a
     * VoicePromptManager.
     */
    public final void selectPrompter(boolean useTts) {
        if (useTts) {
            if (this.fallbackPrompter != null) {
                this.fallbackPrompter.setPaused(true);
                this.fallbackPrompter = null;
            }
            if (this.ttsPrompter == null) {
                this.ttsPrompter = new TtsInstructionPlayer(this);
            }
        } else {
            if (this.ttsPrompter != null) {
                this.ttsPrompter.setPaused(true);
                this.ttsPrompter = null;
            }
            if (this.fallbackPrompter == null) {
                this.fallbackPrompter = new VoicePromptManager(this);
            }
        }
    }

    public void sendToClient(ServiceMessage serviceMessage, Bundle data, Messenger messenger) {
        try {
            // The reply's what is the ServiceMessage ordinal; a RemoteException from a vanished
            // client is ignored, and that client stays in the list.
            Message message = Message.obtain(null, serviceMessage.ordinal());
            message.setData(data);
            messenger.send(message);
        }
        catch (RemoteException remoteException) {}
    }

    @Override
    public void handleMessage(Message message) {
        // PROMPT_REJECTED is used for waypoint approaches and for the reject event.
        ErrorCode rejected = ErrorCode.PROMPT_REJECTED;
        PlaybackClientEvent[] events = PlaybackClientEvent.values();
        // Codes outside the event range go to the default Handler behaviour.
        if (message.what < 0 || message.what >= events.length) {
            super.handleMessage(message);
            return;
        }
        PlaybackClientEvent event = events[message.what];
        if (DebugFlags.verbose) {
            String text = "ServiceHandler: message received: " + event;
        }
        switch (event.ordinal()) {
            case 0: {
                PromptHost engine = message.obj instanceof PromptHost ? (PromptHost) message.obj : null;
                // Only the first registration that carries a host initializes; later ones just add
                // their client and get the current readiness.
                if (this.currentSettings == null && engine != null) {
                    this.currentSettings = engine;
                    PreferenceStore preferences = engine.settings;
                    // Called once directly so the current mute value is read before the listener
                    // starts reacting to changes.
                    this.settingListener.onSettingChanged(preferences, "com.obsatro.navui.setting.VoiceInstructionMute");
                    preferences.addListener(this.settingListener, "com.obsatro.navui.setting.VoiceInstructionMute");
                    // Binds the voice settings to the host's preferences. Early warnings, sign
                    // posts, road numbers and street names default to on, and foreign street names
                    // to off; a stored primary voice string supplies the locale and voice name.
                    VoiceSettings settings = this.voiceSettings;
                    PromptHost current = this.currentSettings;
                    if (current != null) {
                        settings.settings = current;
                        PreferenceStore store = current.getPreferences();
                        if (store != null) {
                            store.addListener(settings.speakEarlyWarningsSetting, "com.obsatro.navui.setting.SpeakEarlyWarnings");
                            store.addListener(settings.speakSignPostsSetting, "com.obsatro.navui.setting.SpeakSignPosts");
                            store.addListener(settings.speakRoadNumbersSetting, "com.obsatro.navui.setting.SpeakRoadNumbers");
                            store.addListener(settings.speakStreetNamesSetting, "com.obsatro.navui.setting.SpeakStreetNames");
                            store.addListener(settings.speakForeignStreetNamesSetting, "com.obsatro.navui.setting.SpeakForeignStreetNames");
                            store.addListener(settings.primaryVoiceListener, "com.obsatro.navui.setting.PrimaryVoice");
                            settings.earlyWarningsEnabled = store.getBoolean("com.obsatro.navui.setting.SpeakEarlyWarnings", true);
                            settings.signPostsEnabled = store.getBoolean("com.obsatro.navui.setting.SpeakSignPosts", true);
                            settings.roadNumbersEnabled = store.getBoolean("com.obsatro.navui.setting.SpeakRoadNumbers", true);
                            settings.streetNamesEnabled = store.getBoolean("com.obsatro.navui.setting.SpeakStreetNames", true);
                            settings.foreignStreetNamesEnabled = store.getBoolean("com.obsatro.navui.setting.SpeakForeignStreetNames", false);
                            String voice = store.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null);
                            if (voice != null) {
                                settings.primaryLocale = VoiceNameUtils.parseLocale(voice);
                                settings.primaryVoice = VoiceNameUtils.getTertiaryField(voice);
                            }
                        } else {
                            // Without a preference store, the voice settings are left unbound.
                            settings.settings = null;
                        }
                    }
                    VoiceKind voiceType = null;
                    PreferenceStore currentPreferences = this.currentSettings.settings;
                    if (currentPreferences != null) {
                        voiceType = VoiceNameUtils.parseCategory(currentPreferences.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null));
                    }
                    // TTS is chosen only when the primary voice parses to TTS; a missing or other
                    // value selects the fallback player.
                    this.selectPrompter(voiceType != null && voiceType == VoiceKind.TTS);
                    this.enabled = true;
                }
                // Readiness is broadcast to the clients already registered, since this client is
                // added after the message is queued; the new client also gets its own
                // current readiness below.
                if (this.enabled) {
                    // What 9 and 10 are handled below as ready and not-ready broadcasts.
                    this.sendMessage(this.obtainMessage(9));
                } else {
                    this.sendMessage(this.obtainMessage(10));
                }
                Messenger replyTo = message.replyTo;
                // A messenger registered twice is stored twice and must be unregistered twice.
                this.clients.add(replyTo);
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_READY", this.enabled);
                this.sendToClient(ServiceMessage.SERVICE_READINESS_CHANGE, bundle, replyTo);
                break;
            }
            case 1: {
                Messenger replyTo = message.replyTo;
                // Removes only the first matching entry.
                this.clients.remove(replyTo);
                break;
            }
            case 2: {
                Bundle data = message.getData();
                Messenger replyTo = message.replyTo;
                ErrorCode serviceError = ErrorCode.SERVICE_ERROR;
                // Play requests received while disabled are dropped without any failure reply.
                if (!this.enabled) {
                    break;
                }
                // A missing MESSAGE_TYPE reads as 0 and selects the first instruction kind.
                int messageTypeValue = data.getInt("MESSAGE_TYPE");
                InstructionKind[] messageTypes = InstructionKind.values();
                if (messageTypeValue < 0 || messageTypeValue >= messageTypes.length) {
                    break;
                }
                InstructionKind messageType = messageTypes[messageTypeValue];
                PromptCategory category;
                // An explicit SOURCETYPE wins; otherwise kind ordinal 0 maps to early warning, 2
                // to confirmation, and any other kind to detailed instruction.
                if (data.containsKey("SOURCETYPE")) {
                    int sourceTypeValue = data.getInt("SOURCETYPE");
                    PromptCategory[] categories = PromptCategory.values();
                    if (sourceTypeValue < 0 || sourceTypeValue >= categories.length) {
                        break;
                    }
                    category = categories[sourceTypeValue];
                } else {
                    int typeOrdinal = messageType.ordinal();
                    if (typeOrdinal != 0) {
                        if (typeOrdinal != 2) {
                            category = PromptCategory.VOICE_INSTRUCTIONS_DETAILED_INSTRUCTION;
                        } else {
                            category = PromptCategory.VOICE_INSTRUCTIONS_CONFIRMATION;
                        }
                    } else {
                        category = PromptCategory.VOICE_INSTRUCTIONS_EARLY_WARNING;
                    }
                }
                UUID requestId = ((ParcelUuid) data.getParcelable("REQUEST_ID")).getUuid();
                ClientRequest request = new ClientRequest(replyTo, requestId);
                if (this.instructionsMuted) {
                    // Mute rejects only categories whose group ordinal is 6, 7 or 8; other groups
                    // still play while muted.
                    int groupOrdinal = category.category.ordinal();
                    if (groupOrdinal == 6 || groupOrdinal == 7 || groupOrdinal == 8) {
                        this.sendFailure(request, ErrorCode.INSTRUCTIONS_MUTED);
                        break;
                    }
                }
                // The mute check runs first, so a request that fails both checks reports
                // INSTRUCTIONS_MUTED.
                if (messageType == InstructionKind.EARLY_WARNING && !this.voiceSettings.earlyWarningsEnabled) {
                    this.sendFailure(request, ErrorCode.EARLY_WARNINGS_DISABLED);
                    break;
                }
                NavigationInstruction.InstructionData instruction = (NavigationInstruction.InstructionData) data.getParcelable("INSTRUCTION_DATA");
                BaseInstruction prompt;
                // An unlabeled break here leaves the whole switch after a failure and skips the
                // lastInstruction update; break play leaves only this block, so the update below
                // still runs.
                play: {
                    try {
                        // At an arrival waypoint, kind 0 checks the secondary maneuver, kind 2 the
                        // maneuver, and any other kind the maneuver type; a waypoint approach is
                        // rejected.
                        if (instruction.getStage() == NavigationInstruction.InstructionData.InstructionStage.ARRIVAL_WAYPOINT) {
                            int typeOrdinal = messageType.ordinal();
                            NavigationInstruction.InstructionData.ManeuverType announcement = typeOrdinal != 0
                                    ? (typeOrdinal != 2 ? instruction.getManeuverType() : instruction.getManeuver())
                                    : instruction.getSecondaryManeuver();
                            if (announcement == NavigationInstruction.InstructionData.ManeuverType.WAYPOINT_APPROACH) {
                                this.sendFailure(request, rejected);
                                break;
                            }
                        }
                        // The player is reselected for every request, so a changed primary voice
                        // applies from the next prompt.
                        PreferenceStore preferences = this.currentSettings.settings;
                        VoiceKind voiceType;
                        if (preferences != null) {
                            voiceType = VoiceNameUtils.parseCategory(preferences.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null));
                        } else {
                            voiceType = null;
                        }
                        boolean useTts = false;
                        if (voiceType == VoiceKind.TTS) {
                            useTts = true;
                        }
                        this.selectPrompter(useTts);
                        // The previous main instruction is passed only while a prompt is still
                        // playing; otherwise null.
                        prompt = this.instructionFactory.createMessageHandler(instruction, this.isPlaying() ? this.lastInstruction : null, useTts);
                        // A null prompt from the factory is reported as INVALID_TIMING.
                        if (prompt == null) {
                            this.sendFailure(request, ErrorCode.INVALID_TIMING);
                            break;
                        }
                        // If the voice type cannot be parsed, a SERVICE_ERROR is sent even though
                        // a prompt was built.
                        if (voiceType == null) {
                            this.sendFailure(request, serviceError);
                            break;
                        }
                        // Voice ordinal 1 goes to the TTS player, ordinals 0 and 2 go to the
                        // fallback player, and any other value is a SERVICE_ERROR.
                        int voiceOrdinal = voiceType.ordinal();
                        if (voiceOrdinal != 0) {
                            if (voiceOrdinal == 1) {
                                PromptPlayer tts = this.ttsPrompter;
                                if (tts == null) {
                                    this.sendFailure(request, serviceError);
                                    break;
                                }
                                // RELEASE_FOCUS defaults to true when the client omits it.
                                tts.play(prompt, request, data.getBoolean("RELEASE_FOCUS", true), category);
                                break play;
                            }
                            if (voiceOrdinal != 2) {
                                if (DebugFlags.warnings) {
                                    String text = "Unhandled VoiceType: " + voiceType;
                                }
                                this.sendFailure(request, serviceError);
                                break;
                            }
                        }
                        PromptPlayer fallback = this.fallbackPrompter;
                        if (fallback == null) {
                            this.sendFailure(request, serviceError);
                            break;
                        }
                        fallback.play(prompt, request, data.getBoolean("RELEASE_FOCUS", true), category);
                    } catch (InstructionException exception) {
                        this.sendFailure(request, ErrorCode.ERROR_GENERATING_INSTRUCTION);
                        break;
                    }
                }
                // Only main messages are remembered as context for the next prompt.
                if (messageType == InstructionKind.MAIN_MESSAGE) {
                    this.lastInstruction = prompt;
                    break;
                }
                this.lastInstruction = null;
                break;
            }
            case 3: {
                Bundle data = message.getData();
                if (!this.enabled) {
                    break;
                }
                ParcelUuid parcelUuid = (ParcelUuid) data.getParcelable("REQUEST_ID");
                // The cancel goes to both players because the id belongs to whichever one is set;
                // a missing id does nothing and sends no reply.
                if (parcelUuid != null) {
                    PromptPlayer tts = this.ttsPrompter;
                    if (tts != null) {
                        tts.cancel(parcelUuid.getUuid());
                    }
                    PromptPlayer fallback = this.fallbackPrompter;
                    if (fallback != null) {
                        fallback.cancel(parcelUuid.getUuid());
                    }
                }
                break;
            }
            case 4: {
                Bundle data = message.getData();
                Messenger replyTo = message.replyTo;
                // The client's own bundle is echoed back, with IS_PLAYING added.
                data.putBoolean("IS_PLAYING", this.isPlaying());
                this.sendToClient(ServiceMessage.INSTRUCTION_RESPONSE, data, replyTo);
                break;
            }
            case 5: {
                // Relays a player's start notice; a message whose obj is not a ClientRequest is
                // ignored.
                ClientRequest request = message.obj instanceof ClientRequest ? (ClientRequest) message.obj : null;
                if (request != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("REQUEST_ID", new ParcelUuid(request.requestId));
                        if (DebugFlags.verbose) {
                            String text = "Sending instruction started message to client: " + request.requestId;
                        }
                        this.sendToClient(ServiceMessage.PROMPT_STARTED, bundle, request.messenger);
                    } catch (Exception exception) {}
                }
                break;
            }
            case 6: {
                // Relays a completion notice to the requesting client.
                ClientRequest request = message.obj instanceof ClientRequest ? (ClientRequest) message.obj : null;
                if (request != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("REQUEST_ID", new ParcelUuid(request.requestId));
                    if (DebugFlags.verbose) {
                        StringBuilders.newBuilder("Sending instruction completed message to client: ").append(request.requestId).toString();
                    }
                    this.sendToClient(ServiceMessage.PROMPT_COMPLETED, bundle, request.messenger);
                }
                break;
            }
            case 7: {
                // Relays an interruption notice to the requesting client.
                ClientRequest request = message.obj instanceof ClientRequest ? (ClientRequest) message.obj : null;
                if (request != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("REQUEST_ID", new ParcelUuid(request.requestId));
                    if (DebugFlags.verbose) {
                        StringBuilders.newBuilder("Sending instruction interrupted message to client: ").append(request.requestId).toString();
                    }
                    this.sendToClient(ServiceMessage.PROMPT_INTERRUPTED, bundle, request.messenger);
                }
                break;
            }
            case 8:
                if (message.obj instanceof ClientRequest) {
                    this.sendFailure((ClientRequest) message.obj, rejected);
                }
                break;
            case 9:
                this.broadcastReadiness(true);
                break;
            case 10:
                this.broadcastReadiness(false);
                break;
            case 11: {
                // Disabling first makes isPlaying false and turns away play requests. Clearing the
                // queue drops pending notices, and the rest of the teardown still runs in this
                // call after the looper is told to quit. The client list is kept.
                this.enabled = false;
                this.removeCallbacksAndMessages(null);
                this.getLooper().quit();
                PromptPlayer tts = this.ttsPrompter;
                if (tts != null) {
                    tts.setPaused(true);
                    this.ttsPrompter = null;
                }
                PromptPlayer fallback = this.fallbackPrompter;
                if (fallback != null) {
                    fallback.setPaused(true);
                    this.fallbackPrompter = null;
                }
                PromptHost current = this.currentSettings;
                if (current != null) {
                    PreferenceStore preferences = current.settings;
                    if (preferences != null) {
                        preferences.removeListener(this.settingListener, "com.obsatro.navui.setting.VoiceInstructionMute");
                    }
                    this.currentSettings = null;
                }
                VoiceSettings settings = this.voiceSettings;
                if (settings != null) {
                    // Unhooks the same six listeners that registration added, then unbinds the
                    // settings.
                    VoiceEngine engine = settings.settings;
                    if (engine != null) {
                        PreferenceStore store = engine.getPreferences();
                        if (store != null) {
                            store.removeListener(settings.speakEarlyWarningsSetting, "com.obsatro.navui.setting.SpeakEarlyWarnings");
                            store.removeListener(settings.speakSignPostsSetting, "com.obsatro.navui.setting.SpeakSignPosts");
                            store.removeListener(settings.speakRoadNumbersSetting, "com.obsatro.navui.setting.SpeakRoadNumbers");
                            store.removeListener(settings.speakStreetNamesSetting, "com.obsatro.navui.setting.SpeakStreetNames");
                            store.removeListener(settings.speakForeignStreetNamesSetting, "com.obsatro.navui.setting.SpeakForeignStreetNames");
                            store.removeListener(settings.primaryVoiceListener, "com.obsatro.navui.setting.PrimaryVoice");
                        }
                        settings.settings = null;
                    }
                }
                break;
            }
            default:
                super.handleMessage(message);
                break;
        }
    }

    public void postMessage(PlaybackClientEvent playbackClientEvent, ClientRequest clientRequest) {
        // Queues a notice for the client behind clientRequest; its what is the event ordinal and
        // is handled by the switch above.
        Message message = Message.obtain(null, playbackClientEvent.ordinal());
        message.obj = clientRequest;
        this.sendMessage(message);
    }

    /**
     * Tracks the mute preference. Changes are applied at the front of the queue, so they take
     * effect before play requests that are already waiting.
     */
    public class MuteSettingListener
            implements PreferenceStore.PreferenceChangeListener {
        public MuteSettingListener() {
        }

        @Override
        public void onSettingChanged(final PreferenceStore preferenceStore, String key) {
            // The key argument is ignored; the mute key is always reread.
            PromptService.this.postAtFrontOfQueue(new Runnable(){

                @Override
                public void run() {
                    // A missing store or missing key counts as unmuted.
                    if (preferenceStore != null && preferenceStore.containsKey("com.obsatro.navui.setting.VoiceInstructionMute")) {
                        PromptService.this.instructionsMuted = preferenceStore.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false);
                    } else {
                        PromptService.this.instructionsMuted = false;
                    }
                    if (DebugFlags.verbose) {
                        boolean muted = PromptService.this.instructionsMuted;
                    }
                    // Turning mute on while a prompt is playing silences whichever players exist.
                    if (PromptService.this.instructionsMuted && PromptService.this.isPlaying()) {
                        boolean verbose = DebugFlags.verbose;
                        PromptPlayer tts = PromptService.this.ttsPrompter;
                        if (tts != null) {
                            tts.silence();
                        }
                        PromptPlayer fallback = PromptService.this.fallbackPrompter;
                        if (fallback != null) {
                            fallback.silence();
                        }
                    }
                }
            });
        }

    }

    /**
     * Pairs a client's reply Messenger with its request id, so each notice reaches the client that
     * asked.
     */
    public static class ClientRequest {
        public Messenger messenger;
        public UUID requestId;

        public ClientRequest(Messenger messenger, UUID requestId) {
            this.messenger = messenger;
            this.requestId = requestId;
        }
    }

}
