/*
 * Handles a source that has stopped. The source is dropped from the interrupt stack or else from
 * the main stack, focus gain is handed to whichever proxy is now on top, and system audio focus is
 * released once both stacks are dirty. A source that was removed from the interrupt stack is not
 * also looked for on the main stack. Stack edits take the manager's lock on top of the monitor
 * that call already holds.
 */
package audio.focus.proxy;

import android.media.AudioManager;
import android.os.RemoteException;

import com.obsatro.navui.audio.source.SourceManagerService;

import app.util.DebugFlags;
import app.screen.util.ScreenUtilKt;

public class AudioSourceStoppedRequest extends AudioRequest {
    public AudioSourceStoppedRequest(SourceProxy sourceProxy, SourceFocusManager sourceFocusManager) {
        super(AudioRequest.RequestType.ON_AUDIO_SOURCE_STOPPED, sourceProxy, sourceFocusManager);
    }

    @Override
    public final int execute() throws RemoteException {
        if (!this.sourceManager.isRegistered(this.source)) {
            // source not registered
            return -101;
        }
        // When both stacks are dirty the request ends here without touching either stack.
        if (this.sourceManager.isMainStackDirty() && this.sourceManager.isInterruptStackDirty()) {
            // source not in progress
            return -102;
        }
        boolean interruptStackDirty = this.sourceManager.isInterruptStackDirty();
        boolean removed;
        // The stopping source is the interrupt stack's top, so it is popped and focus passes on.
        if (!interruptStackDirty && this.source.equals(this.sourceManager.getInterruptProxy())) {
            int streamType = ScreenUtilKt.getScreenFor(this.source.sourceType).streamType;
            int noSource = SourceManagerService.SOURCE_NONE;
            SourceFocusManager sourceFocusManager = this.sourceManager;
            synchronized (sourceFocusManager.lock) {
                sourceFocusManager.interruptStack.popTopProxy();
            }
            // After the pop, a remaining interrupt proxy takes precedence; the main stack's top
            // gets the gain only when the interrupt stack has become dirty.
            if (!this.sourceManager.isInterruptStackDirty()) {
                this.sourceManager.getInterruptProxy().sendAudioFocusGain();
                this.sourceManager.notifyAllProxies();
            } else if (!this.sourceManager.isMainStackDirty()) {
                this.sourceManager.getMainProxy().sendAudioFocusGain();
                this.sourceManager.notifyAllProxies();
            }
            removed = true;
        } else if (!this.sourceManager.isInterruptStackDirty() && !this.source.equals(this.sourceManager.getInterruptProxy())) {
            SourceFocusManager manager = this.sourceManager;
            SourceProxy sourceProxy = this.source;
            synchronized (manager.lock) {
                removed = manager.interruptStack.removeProxy(sourceProxy);
            }
        } else {
            removed = false;
        }
        // The main stack is searched only when the interrupt stack did not yield the source,
        // following the same two cases as above.
        if (!removed && !this.sourceManager.isMainStackDirty()) {
            if (this.source.equals(this.sourceManager.getMainProxy())) {
                int streamType = ScreenUtilKt.getScreenFor(this.source.sourceType).streamType;
                int noSource = SourceManagerService.SOURCE_NONE;
                SourceFocusManager sourceFocusManager = this.sourceManager;
                synchronized (sourceFocusManager.lock) {
                    sourceFocusManager.mainStack.popTopProxy();
                }
                if (!this.sourceManager.isMainStackDirty()) {
                    this.sourceManager.getMainProxy().sendAudioFocusGain();
                    this.sourceManager.notifyAllProxies();
                }
            } else if (!this.source.equals(this.sourceManager.getMainProxy())) {
                SourceFocusManager manager = this.sourceManager;
                SourceProxy sourceProxy = this.source;
                synchronized (manager.lock) {
                    manager.mainStack.removeProxy(sourceProxy);
                }
            }
        }
        if (DebugFlags.DEBUG_UI) {
            this.sourceManager.isFocusActive();
            this.sourceManager.isMainStackDirty();
            this.sourceManager.isInterruptStackDirty();
            int focusState = this.sourceManager.focusState;
        }
        // focusState becomes AUDIOFOCUS_LOSS so that a later RequestChangeSource asks the system
        // for focus again.
        if (this.sourceManager.isFocusActive()) {
            SourceFocusManager manager = this.sourceManager;
            if (manager.isMainStackDirty() && manager.isInterruptStackDirty()) {
                manager.audioManager.abandonAudioFocus(manager.audioFocusListener);
                manager.focusState = AudioManager.AUDIOFOCUS_LOSS;
            }
        }
        // success
        return 100;
    }
}
