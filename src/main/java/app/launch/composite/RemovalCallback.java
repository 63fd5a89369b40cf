package app.launch.composite;

import android.speech.tts.TextToSpeech;

import app.speech.tts.TtsEngineFactory;
import app.speech.tts.TtsInitListener;

/**
 * A {@link TtsInitListener} that removes a given {@link TtsEngineFactory} from the set of pending
 * tasks. The status is passed on to the next listener on failure, or once no task is pending.
 */
public final class RemovalCallback implements TtsInitListener {
    public final CompositeLauncher owner;
    public final TtsInitListener next;
    public final TtsEngineFactory task;

    @Override
    public final void onInit(final int status) {
        if (status != TextToSpeech.SUCCESS) {
            next.onInit(status);
            return;
        }

        // Removal is by equals, so with duplicate tasks only one entry goes per success.
        owner.pending.remove(task);
        if (owner.pending.isEmpty()) {
            next.onInit(status);
        }
    }

    public RemovalCallback(final CompositeLauncher owner,
                           final TtsInitListener next,
                           final TtsEngineFactory task) {
        this.owner = owner;
        this.next = next;
        this.task = task;
    }
}
