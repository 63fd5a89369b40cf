/*
 * Keeps a two-level map from prompt category to timeout policy to focus listener for a prompt
 * host. The constructor takes the AudioPrompt from the host's audio focus gate through its
 * PromptSource component. stop calls unloadPrompt for each category and policy pair, clears the
 * map and focus manager, and removes itself from the host. start does nothing.
 */
package app.audio.alerts;

import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_UI;

import app.speech2.AudioPrompt;
import app.speech2.AudioPrompt.AudioFocusListener;
import app.speech2.AudioPrompt.AudioFocusListener.FocusChangeType;
import app.speech2.AudioPrompt.AudioFocusListener.FocusRequestResult;
import app.speech2.AudioPrompt.PromptType;
import app.speech2.PromptSource;
import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.PromptConfig.PromptCategory.PromptTimeoutPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds audio focus listeners per prompt category and timeout policy and
 * releases them when stopped.
 */
public class AudioFocusRegistry implements PromptConfig {
    /**
     * onFocusChanged only builds debug text and enters an empty block synchronized on the listener
     * itself.
     */
    public static class FocusEventListener implements AudioFocusListener {

        @Override
        public void onFocusChanged(PromptType type, FocusChangeType event, FocusRequestResult result) {
            if (DEBUG_UI) {
                String text = "receiveEvent type: " + type + " event: " + event + " result: " + result;
            }
            synchronized (this) {
            }

        }
    }

    /**
     * A category whose inner map is empty leads to no unloadPrompt call in stop.
     */
    public HashMap<PromptCategory, HashMap<PromptTimeoutPolicy, FocusEventListener>> promptsByAlert;
    public PromptHost manager;
    public AudioPrompt focusManager;
    
    public AudioFocusRegistry(PromptHost manager) {
        // The host's audioFocusGate must provide a PromptSource component, or this chained call
        // fails.
        this.focusManager = manager.audioFocusGate.getComponent(PromptSource.class).getAudioPrompt();
        this.promptsByAlert = new HashMap<PromptConfig.PromptCategory, HashMap<PromptTimeoutPolicy,FocusEventListener>>();
        this.manager = manager;
    }
    
    @Override
    public synchronized void stop() {
        if (DEBUG_LOGGING) {
        }
        // The loops call unloadPrompt once for each registered category and timeout policy.
        for (Map.Entry<PromptConfig.PromptCategory, HashMap<PromptTimeoutPolicy, FocusEventListener>> entry : promptsByAlert.entrySet() ) {
            for (PromptTimeoutPolicy timeoutPolicy : entry.getValue().keySet()) {
                unloadPrompt(entry.getKey(), timeoutPolicy);
            }
        }
        // After stop the map and focusManager are null, so any later use of this registry
        // fails.
        promptsByAlert = null;
        focusManager = null;
        // Called last, after every pair has been unloaded, so the host drops the registry only
        // once its entries are handled.
        manager.removePrompt(this);
    }

    @Override
    public void start() {
        
    }

    public void unloadPrompt(PromptConfig.PromptCategory category, PromptTimeoutPolicy timeoutPolicy) {
    }



    
}
