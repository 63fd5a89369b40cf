/*
 * Switches to a source whose switch the policy must allow. The source's actions run, the app's
 * system audio focus is dropped if it is held, and the request returns 101. A denial is raised as
 * an AudioPolicyException, which the queue catches.
 */
package audio.focus.proxy;

import android.media.AudioManager;
import android.os.RemoteException;

import app.util.DebugFlags;

public class ExternalAppRequest extends AudioRequest {
    public ExternalAppRequest(AudioRequest.RequestType requestType, SourceProxy sourceProxy, SourceFocusManager sourceFocusManager) {
        super(requestType, sourceProxy, sourceFocusManager);
    }

    @Override
    public final int execute() throws RemoteException, AudioPolicyException {
        if (!this.sourceManager.isRegistered(this.source)) {
            // source not registered
            return -101;
        }
        // evaluateSourceSwitch returns true for a denial, so false leads into the granted path;
        // true is passed as for a non-interrupt switch.
        if (!this.sourceManager.evaluateSourceSwitch(this.source, true)) {
            this.sourceManager.executeSourceActions(this.source);
            if (DebugFlags.DEBUG_UI) {
                this.sourceManager.isFocusActive();
                this.sourceManager.isInterruptStackDirty();
                int focusState = this.sourceManager.focusState;
            }
            // Focus is abandoned only while it is held, and the state is then set to AUDIOFOCUS_LOSS.
            if (this.sourceManager.isFocusActive()) {
                SourceFocusManager manager = this.sourceManager;
                manager.audioManager.abandonAudioFocus(manager.audioFocusListener);
                manager.focusState = AudioManager.AUDIOFOCUS_LOSS;
            }
            // request granted
            return 101;
        }
        throw new AudioPolicyException("Switch to external app source shouldn't be denied.");
    }
}
