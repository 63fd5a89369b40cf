/*
 * Posted to the main thread after a routed done event, it deletes that utterance's route so that
 * later local events for the id are dropped.
 */
package app.tts.remote;

/** Removes the pending utterance entry once the utterance has finished. */
public final class RemoveUtteranceTask implements Runnable {
    public final RemoteTtsEngine.RoutingListener owner;
    public final String utteranceId;

    @Override
    public final void run() {
        this.owner.outer.pendingUtterances.remove(this.utteranceId);
    }

    public RemoveUtteranceTask(RemoteTtsEngine.RoutingListener routingListener, String utteranceId) {
        this.owner = routingListener;
        this.utteranceId = utteranceId;
    }
}
