/*
 * Runs on the main thread once a speak utterance has been written to file, and decides whether it
 * is played remotely or finished at once. Only the current, not-stopped utterance with an existing
 * file is queued; every other case reports done to the caller right away.
 */
package app.tts.remote;

import android.os.RemoteException;

import app.speech.tts.TtsUtteranceListener;
import app.util.DebugFlags;

import java.io.File;

/** Hands the synthesised file of the current utterance to the remote player for playback. */
public final class UtteranceDoneTask implements Runnable {
    public final RemoteTtsEngine.ForwardingListener owner;
    public final String utteranceId;

    @Override
    public final void run() {
        RemoteTtsEngine.ForwardingListener owner = this.owner;
        String utteranceId = this.utteranceId;
        // Once the file is queued, the player callback reports the end of the utterance.
        boolean notify = true;
        // An utterance that is no longer current is not played and is reported done at once.
        if (utteranceId.equals(owner.outer.currentUtteranceId)) {
            boolean sent = false;
            if (!owner.outer.stopped) {
                File file = new File(owner.outer.tempFilePath(utteranceId));
                if (file.exists()) {
                    try {
                        int id = owner.outer.remotePlayer.addTextFile(file.getAbsolutePath());
                        // -1 means the service refused the file; a RemoteException is treated the
                        // same way.
                        if (id != -1) {
                            // Recording the media id lets PlayerCallback find, delete and report
                            // this utterance when playback ends.
                            owner.outer.utteranceIds.put(id, utteranceId);
                            sent = true;
                        }
                    } catch (RemoteException e) {
                    }
                } else if (DebugFlags.enabled) {
                    file.getName();
                }
            }
            if (!sent) {
                // Nothing will play, so the flag and the file are dealt with here.
                owner.outer.speaking = false;
                RemoteTtsEngine.deleteTempFile(owner.outer, utteranceId);
            } else {
                notify = false;
            }
        }
        if (notify) {
            TtsUtteranceListener listener = owner.outer.utteranceListener;
            if (listener != null) {
                listener.onUtteranceDone(utteranceId);
            }
        }
    }

    public UtteranceDoneTask(RemoteTtsEngine.ForwardingListener listener, String utteranceId) {
        this.owner = listener;
        this.utteranceId = utteranceId;
    }
}
