package app.media;

import android.content.Context;

import app.audio.source.SourceGroups;
import app.audio.source.SourceManagerProxy;
import app.speech2.AudioPrompt;
import app.speech2.AudioPrompt.AudioFocusListener;
import app.speech2.AudioPrompt.PromptType;
import app.speech2.AudioRequest;
import app.speech2.PromptSource;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out audio policies to clients. A policy is reused for a stream type while it has no
 * client for that type; otherwise a new one is created and pooled.
 */
public class StockAudioPolicyManager implements PromptSource {

    public final Context context;
    public final List<AudioFocusManager> policies;
    public final AudioFocusManager defaultPolicy;

    public class StockAudioPolicyFacade implements AudioRequest {
        public final PromptType streamType;
        public final AudioFocusListener callback;
        public AudioFocusManager policy;

        /**
         * This facade holds (strong reference) to a policy on behalf of a client.
         * The underlying policy may be shared and simultaneously held by other clients.
         * @param streamType The type of stream this client will use.
         * @param callback The (optional) client to callback.
         * @param policy The underlying policy.
         */
        public StockAudioPolicyFacade(PromptType streamType, AudioFocusListener callback, AudioFocusManager policy) {
            this.streamType = streamType;
            this.policy = policy;
            this.callback = callback;
            // Locks the shared policy because other facades may register listeners on it at the
            // same moment.
            synchronized (policy) {
                if (DebugFlags.DEBUG_INFO) {
                    String msg = "registerAudioClientCallbackListener(" + streamType + ", " + callback + ")";
                }
                if (callback != null) {
                    List<AudioFocusListener> registered = policy.clientsBySource.get(streamType);
                    // A null list means no listener is known for this type, so the source group is
                    // registered once per stream type per policy, before the list exists.
                    if (registered == null) {
                        // first listener for this stream type: register the source group
                        SourceGroups.SourceKind group = SourceGroups.SourceKind.fromType(streamType);
                        ((SourceManagerProxy) policy.focusController).enqueue(SourceManagerProxy.Command.REGISTER,
                                group.ordinal());
                        ArrayList<AudioFocusListener> newListeners = new ArrayList<>();
                        newListeners.add(callback);
                        policy.clientsBySource.put(streamType, newListeners);
                    } else if (registered.contains(callback)) {
                        if (DebugFlags.DEBUG_WARNINGS) {
                            String msg = "--registerAudioClientCallbackListener() listener already registered, " + callback;
                        }
                    } else {
                        registered.add(callback);
                    }
                }
            }
        }

        public synchronized void abandon() {
            if (policy != null) {
                policy.sourceStopped(streamType);
                policy.unregisterListener(streamType, callback);
                // The field is cleared before the release check so a second abandon() does nothing
                // and this facade no longer counts as holding the policy.
                AudioFocusManager zePolicy = policy;
                policy = null;
                releaseIfIdle(StockAudioPolicyManager.this, zePolicy);
            }
        }

        public synchronized void setMuted(boolean muted) {
            if (policy == null) {
                throw new IllegalStateException("This facade has already been abandoned. Request a new one instead of reusing.");
            }
            if (muted) {
                // Muting takes only the facade lock, while unmuting also takes the policy lock.
                policy.requestSourceChange(streamType, true);
            } else {
                synchronized (policy) {
                    policy.requestSourceChange(streamType, false);
                }
            }
        }
    }

    /**
     * Prepares two pooled policies and a separate default policy.
     * @param context The current app context.
     */
    public StockAudioPolicyManager(Context context) {
        this.context = context;
        int alternatives = 2;
        policies = new ArrayList<>(alternatives + 1);
        for (int policy = 0; policy < alternatives; policy++) {
            policies.add(new AudioFocusManager(context));
        }
        // The default one is never pooled.
        defaultPolicy = new AudioFocusManager(context);
    }

    /**
     * Release a reference to the policy. If the policy has no clients for any stream type and
     * more than two policies are pooled, it is removed from the pool and reset.
     * @param policy The policy being freed.
     */
    public static void releaseIfIdle(StockAudioPolicyManager self,
                                     AudioFocusManager policy) {
        synchronized (self) {
            // The default policy is not in the pool and is left untouched, so a facade built on it
            // is never reset here.
            if (self.policies.contains(policy)) {
                PromptType[] types = PromptType.values();
                boolean idle = true;
                // Checks the first 17 stream types in declaration order, so a PromptType list
                // shorter than 17 throws here, and any type past the seventeenth never counts
                // against idleness.
                for (int i = 0; i < 17; i++) {
                    if (!policy.hasNoClients(types[i])) {
                        idle = false;
                        break;
                    }
                }
                //no client holds this policy any more, so it can be recycled
                if (idle && self.policies.size() > 2) {
                    self.policies.remove(policy);
                    policy.reset();
                }
            }
        }
    }

    @Override
    public synchronized void start() {
        // Resets every pooled policy and the default one, without removing any from the pool.
        for (AudioFocusManager policy : policies) {
            policy.reset();
        }
        defaultPolicy.reset();
    }

    @Override
    public AudioPrompt getAudioPrompt() {
        return defaultPolicy;
    }

    @Override
    public synchronized AudioRequest requestPrompt(PromptType streamType,
                                                   AudioFocusListener callback) {
        AudioFocusManager found = null;
        for (AudioFocusManager search : policies) {
            // The first policy with no client for this stream type is reused; a policy may serve
            // many facades as long as each uses a different type.
            if (search.hasNoClients(streamType)) {
                found = search;
                break;
            }
        }
        if (found == null) {
            if (DebugFlags.DEBUG_VERBOSE) {
                String msg = "Creating a new StockSystemAudioPolicy for " + streamType;

            }
            // Every pooled policy is busy for this type, so the pool grows by one; releaseIfIdle
            // can later shrink it back down to two.
            found = new AudioFocusManager(context);
            policies.add(found);
        }
        return new StockAudioPolicyFacade(streamType, callback, found);
    }
}
