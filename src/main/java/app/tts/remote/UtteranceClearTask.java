/*
 * Runs on the main thread after a synthesizeToFile utterance is done, and clears the speaking flag
 * only if no newer utterance has been recorded since.
 */
package app.tts.remote;

/** Clears the speaking flag if the finished utterance is still the current one. */
public final class UtteranceClearTask implements Runnable {
    public final RemoteTtsEngine.CallbackListener2 owner;
    public final String utteranceId;

    @Override
    public final void run() {
        RemoteTtsEngine.CallbackListener2 listener = this.owner;
        String utteranceId = this.utteranceId;
        // The id is non-null here, because only non-null ids are put into the route map that leads
        // to this task.
        if (utteranceId.equals(listener.outer.currentUtteranceId)) {
            listener.outer.speaking = false;
        }
    }

    public UtteranceClearTask(RemoteTtsEngine.CallbackListener2 listener, String utteranceId) {
        this.owner = listener;
        this.utteranceId = utteranceId;
    }
}
