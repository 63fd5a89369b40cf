/*
 * Plays instructions as recorded voice clips. play wraps each client request in a PromptRequest,
 * stores it under the client's request id and asks the prompt source for audio focus. startRequest
 * turns the instruction's token ids into clips, queues them on the speech requester and stores the
 * request again under every accepted clip UUID, so ChunkListener can route per-clip events back to
 * the prompt. rejectRequest fails requests whose focus was denied or expired. Outcomes reach the
 * client through host.postMessage, and removeRequest drops every key of a request at once.
 * PrimaryVoiceListener keeps primaryVoice in step with the preference, and that value fixes the
 * voice version of each later request.
 */
package app.prompt.playback;

import app.audio.alerts.AudioFocusRequest2;
import app.audio.alerts.PromptHost;
import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.VoiceDescriptor;
import app.guidance.instruction.BaseInstruction;
import app.guidance.instruction.InstructionException;
import app.nav.voice.prompt.CannedVoiceInstruction;
import app.support.Log2;
import app.prompt.playback.PromptService.ClientRequest;
import app.settings.PreferenceStore;
import app.speech2.ComponentProvider;
import app.speech2.PromptSource;
import app.speech2.SpeechRequester;
import d.a.a.u2.v.voice.VoiceRegistry;
import d.a.a.u2.v.voice.VoiceSource;
import app.util.DebugFlags;
import app.util.VoiceNameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class to handle playing out instruction sound clips.
 */
public class VoicePromptManager implements PromptPlayer {
    /**
     * Set only when both the prompt source and the speech requester were found; setPaused clears
     * it.
     */
    public boolean registered = false;
    public final PromptService host;
    public SpeechRequester audioEngine;
    public final SpeechRequester.Listener chunkListener;
    public final VoiceRegistry audioMixer;
    public final PreferenceStore settings;
    public final PrimaryVoiceListener settingListener;

    /**
     * Nulled when the speech requester is missing, so this and audioEngine are either both set or
     * both null.
     */
    public PromptSource playbackService;

    /**
     * Voice version handed to each new PromptRequest; it is set from the preference in the
     * constructor and again on each change.
     */
    public VoiceDescriptor.VoiceVersion primaryVoice;

    /**
     * A request sits under its client id and under each clip UUID it queued, so one request fills
     * several keys. Listener callbacks and the unsynchronized play and cancel paths share this map
     * without one common lock.
     */
    public final Map<UUID, PromptRequest> requests;

    public VoicePromptManager(PromptService host) {
        super();
        this.host = host;
        this.chunkListener = new ChunkListener();
        this.requests = new ConcurrentHashMap<>();
        PromptHost currentSettings = host.currentSettings;
        this.audioMixer = currentSettings.tokenStore;
        ComponentProvider audioFocusGate = currentSettings.audioFocusGate;
        this.playbackService = audioFocusGate.getComponent(PromptSource.class);
        if (playbackService != null) {
            audioEngine = audioFocusGate.getComponent(SpeechRequester.class);
            if (audioEngine == null) {
                playbackService = null;
            } else {
                audioEngine.addListener(chunkListener);
                this.registered = true;
            }
        }

        this.settingListener = new PrimaryVoiceListener();
        this.settings = currentSettings.settings;
        settings.addListener(settingListener, "com.obsatro.navui.setting.PrimaryVoice");
        // Called once directly so primaryVoice is set before the first play, not only after a
        // later preference change.
        settingListener.onSettingChanged(settings, "com.obsatro.navui.setting.PrimaryVoice");
    }

    @Override
    public synchronized void setPaused(boolean paused) {
        // Values can repeat one request under several keys, so releaseFocus can run more than once
        // for the same request.
        for (AudioFocusRequest2 request: requests.values()) {
            request.releaseFocus();
        }
        // stopPlayback only stops the requester while requests is non-empty, so it has to run
        // before the clear below.
        if (paused) {
            stopPlayback();
        }
        requests.clear();
        // Only the listener is detached; audioEngine stays set, so startRequest and isSpeaking2
        // still reach it.
        if (audioEngine != null) {
            audioEngine.removeListener(chunkListener);
        }
        if (settingListener != null) {
            settings.removeListener(settingListener, "com.obsatro.navui.setting.PrimaryVoice");
        }
        registered = false;
    }

    @Override
    public synchronized boolean isSpeaking2() {
        // Reports the requester's ready state rather than whether any request is active.
        return audioEngine != null && audioEngine.isReady();
    }

    @Override
    public void play(BaseInstruction instruction, ClientRequest request, boolean isBeep, PromptConfig.PromptCategory category) {
        if (DebugFlags.DEBUG_LOGGING) {
            Log2.newBuilder("Requesting instruction to be played: ").append(request.requestId).toString();
        }
        PromptRequest req = new PromptRequest(request.requestId,
                category, isBeep, instruction, this, request.messenger, primaryVoice, audioMixer);
        // The request is stored before focus is asked for, so lookups by client id already succeed
        // during requestFocusFrom.
        requests.put(request.requestId, req);
        req.requestFocusFrom(playbackService);
    }

    @Override
    public void cancel(UUID requestId) {
        // The id may be a client id or a clip UUID, since both map to the same request; an unknown
        // id is ignored.
        AudioFocusRequest2 request = requests.get(requestId);
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void silence() {
        // A request with n queued clips appears n+1 times here, so cancel can reach it repeatedly.
        for (AudioFocusRequest2 request: requests.values()) {
            request.cancel();
        }
    }

    public void removeRequest(PromptRequest request) {
        // Removes the client-id key and every clip-UUID key; ids already gone are simply absent.
        requests.remove(request.uuid);
        for (UUID uuid: request.requestIds) {
            requests.remove(uuid);
        }
    }

    public void rejectRequest(PromptRequest request) {
        // Prompt was rejected for some reason.
        synchronized (request) {
            // Only a denied or expired request is failed and cleaned up; any other state just logs
            // and keeps the request.
            if (request.state != AudioFocusRequest2.FocusState.FOCUS_DENIED
                    && request.state != AudioFocusRequest2.FocusState.EXPIRED) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    Log2.newBuilder("playInstruction was called, but request in state: ").append(String.valueOf(request.state)).toString();
                }
            } else {
                ClientRequest clientReq = new ClientRequest(request.replyTo, request.uuid);
                host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_FAILED, clientReq);
                request.releaseFocus();
                removeRequest(request);
            }
        }
    }

    public void startRequest(PromptRequest request) {
        // Play out the request's audio clips; the client is told whether that started or failed.
        SpeechRequester player;
        boolean failed = true;
        synchronized (this) {
            // The requester is read under the lock and then used without it, so building and
            // queuing clips does not hold the manager's monitor.
            player = audioEngine;
        }
        if (player != null) {
            List<VoiceSource> chunks = null;
            try {
                BaseInstruction instruction = request.instructionBuilder;
                VoiceDescriptor.VoiceVersion voiceVersion = request.voiceSource;
                VoiceRegistry voiceRegistry = request.promptData;
                ArrayList<Integer> tokens = instruction.getTokenIds();
                BaseInstruction.prepareTokens(tokens);
                // The canned voice instruction turns the prompt ids into the voice clips to play.
                chunks = new CannedVoiceInstruction(tokens, instruction.instruction, voiceVersion, voiceRegistry).getChunks();
            } catch (InstructionException e) {
                // After a build error the request is marked denied and rejected; rejectRequest
                // already reports the failure, so nothing more is done for it here.
                request.state = AudioFocusRequest2.FocusState.FOCUS_DENIED;
                request.manager.rejectRequest(request);
                return;
            }
            // A null or empty clip list leaves failed true, so the failure branch below reports
            // it.
            if (chunks == null || chunks.size() <= 0) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    request.uuid.toString();
                }
            } else {
                if (DebugFlags.DEBUG_TRACE) {
                    request.uuid.toString();
                }
                // Halts whatever the requester is playing, provided any request is registered,
                // before this prompt's clips are queued.
                stopPlayback();
                for (VoiceSource clip: chunks) {
                    if (clip != null) {
                        UUID tmp;
                        // FILE_PATH clips are requested by path and BUFFER clips by bytes, each
                        // with its offset, length and the alert's category; any other type throws
                        // IllegalArgumentException.
                        switch (clip.sourceType) {
                            case FILE_PATH:
                                tmp = player.requestFromText(clip.filePath, clip.offset, clip.length, request.alert.category);
                                break;
                            case BUFFER:
                                tmp = player.requestFromBytes(clip.buffer, clip.offset, clip.length, request.alert.category);
                                break;
                            default:
                                throw new IllegalArgumentException(Log2.newBuilder("Invalid AudioClip object. Unknown type: ").append(clip.sourceType.name()).toString());
                        }
                        // A clip the player refuses is skipped; if every clip was refused the
                        // prompt is reported as failed.
                        if (tmp == null) {
                            continue;
                        }
                        if (DebugFlags.DEBUG_TRACE) {
                            Log2.newBuilder("Requested to play audioclip - UUID: ").append(tmp).toString();
                        }
                        // The clip UUID maps back to this request for ChunkListener and is
                        // recorded so removeRequest can drop it later.
                        requests.put(tmp, request);
                        request.requestIds.add(tmp);
                    }
                }
                // For example, three clips with one refused leave two ids, so the start message is
                // posted; with all three refused none remain and failed stays true.
                if (!request.requestIds.isEmpty()) {
                    ClientRequest clientRequest = new ClientRequest(request.replyTo, request.uuid);
                    host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_STARTED, clientRequest);
                    failed = false;
                }
            }
        }
        // Reached when the requester is missing, no clips were built, or every clip was refused.
        // The client gets a failed message and all the request's keys are dropped.
        if (failed) {
            ClientRequest clientReq = new ClientRequest(request.replyTo, request.uuid);
            host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_FAILED, clientReq);
            request.releaseFocus();
            removeRequest(request);
        }
    }

    public synchronized void stopPlayback() {
        // Does nothing while no request is registered.
        if (audioEngine != null && !requests.isEmpty()) {
            audioEngine.stop();
        }
    }

    /**
     * Routes each clip event to its PromptRequest through the clip UUID key. Null UUIDs are
     * ignored, and unknown ones are only logged in verbose mode. Its methods lock the listener
     * instance, not the manager.
     */
    public class ChunkListener implements SpeechRequester.Listener {
        public ChunkListener() {
        }

        @Override
        public synchronized void onRequestDone(UUID uuid2) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("Chunk playback aborted: ").append(uuid2).toString();
            }
            if (uuid2 == null) {
                return;
            }
            PromptRequest req = requests.get(uuid2);
            if (req != null) {
                req.onPlaybackFinished();
                req.reportResult(PromptRequest.PromptResult.INTERRUPTED);
            } else if (DebugFlags.DEBUG_VERBOSE) {
                Log2.newBuilder("No request corresponding to UUID: ").append(uuid2).toString();
            }
        }

        @Override
        public synchronized void onRequestCancelled(UUID uuid2) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("Chunk playback interrupted: ").append(uuid2).toString();
            }
            if (uuid2 == null) {
                return;
            }
            PromptRequest req = requests.get(uuid2);
            if (req != null) {
                req.onPlaybackFinished();
                req.reportResult(PromptRequest.PromptResult.INTERRUPTED);
            } else if (DebugFlags.DEBUG_VERBOSE) {
                Log2.newBuilder("No request corresponding to UUID: ").append(uuid2).toString();
            }
        }

        @Override
        public synchronized void onRequestStarted(UUID uuid2) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("Chunk playback started: ").append(uuid2).toString();
            }
            if (uuid2 == null) {
                return;
            }
            PromptRequest request = requests.get(uuid2);
            if (request != null) {
                request.onPlaybackStarted();
            } else if (DebugFlags.DEBUG_VERBOSE) {
                Log2.newBuilder("No request corresponding to UUID: ").append(uuid2).toString();
            }
        }

        @Override
        public synchronized void onRequestFailed(UUID uuid2) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("Chunk playback completed: ").append(uuid2).toString();
            }
            if (uuid2 == null) {
                return;
            }
            PromptRequest req = requests.get(uuid2);
            if (req != null) {
                req.onPlaybackFinished();
                req.reportResult(PromptRequest.PromptResult.COMPLETED);
            } else if (DebugFlags.DEBUG_VERBOSE) {
                Log2.newBuilder("No request corresponding to UUID: ").append(uuid2).toString();
            }
        }

        @Override
        public synchronized void onRequestProgress(int progress, UUID uuid2) {
            if (uuid2 == null) {
                return;
            }
            PromptRequest req = requests.get(uuid2);
            if (req != null) {
                req.onPlaybackFinished();
                req.reportResult(PromptRequest.PromptResult.ERROR);
            } else if (DebugFlags.DEBUG_VERBOSE) {
                Log2.newBuilder("No request corresponding to UUID: ").append(uuid2).toString();
            }
        }
    }

    public class PrimaryVoiceListener implements PreferenceStore.PreferenceChangeListener {
        /**
         * Both arguments are ignored; the primary voice preference is reread from settings.
         */
        @Override
        public void onSettingChanged(PreferenceStore store, String name) {
            String voiceId = settings.getStringOrDefault("com.obsatro.navui.setting.PrimaryVoice", null);
            // An unset preference falls back to RECORDED_V1_0_ORIGINAL; otherwise VoiceNameUtils
            // derives the version from the voice id.
            if (voiceId != null) {
                primaryVoice = VoiceNameUtils.detectRecordingVersion(voiceId);
            } else {
                primaryVoice = VoiceDescriptor.VoiceVersion.RECORDED_V1_0_ORIGINAL;
            }
        }
    }
}
