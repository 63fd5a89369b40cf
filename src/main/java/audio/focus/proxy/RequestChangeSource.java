/*
 * Asks for a source to become active. If the policy grants the switch, it requests system audio
 * focus while the manager is in a lost state, records the gain type as focusState and runs the
 * source's actions. On a denial it may still queue a non-interrupt source on the main stack. It
 * can be cancelled while still queued and then tells its source the gain was denied.
 */
package audio.focus.proxy;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.RemoteException;
import android.util.SparseArray;

import app.util.AudioStreamManager;
import app.util.DebugFlags;
import app.screen.util.ScreenUtilKt;

public class RequestChangeSource extends AudioRequest {
    /**
     * Inverts the second argument to evaluateSourceSwitch and allows queueing on a denial.
     */
    public final boolean interruptSource;

    public RequestChangeSource(SourceProxy sourceProxy, SourceFocusManager sourceFocusManager, boolean interruptSource) {
        super(AudioRequest.RequestType.REQUEST_CHANGE_SOURCE, sourceProxy, sourceFocusManager);
        this.interruptSource = interruptSource;
    }

    @Override
    public final int execute() throws RemoteException {
        if (!this.sourceManager.isRegistered(this.source)) {
            // source not registered
            return -101;
        }
        // A true result is a denial. For example, an interrupt request for a source whose config
        // is not an interrupt source is inserted into the main stack and gets 103, while every
        // other denial gets 102.
        if (this.sourceManager.evaluateSourceSwitch(this.source, !this.interruptSource)) {
            if (this.interruptSource) {
                SourceProxy source = this.source;
                SourceFocusManager manager = this.sourceManager;
                // A denied non-interrupt source is still queued on the main stack.
                if (!ScreenUtilKt.getScreenFor(source.sourceType).isInterruptSource) {
                    SourceFocusManager.StackCallbacks rule = new SourceFocusManager.StackCallbacks();
                    synchronized (manager.lock) {
                        manager.mainStack.insertProxy(source, rule);
                    }
                    source.sendAudioFocusGainDeniedTransient();
                    // request denied, but source inserted in stack
                    return 103;
                }
            }
            // request denied
            return 102;
        }
        SourceFocusManager manager = this.sourceManager;
        SourceProxy source = this.source;
        int focusState = manager.focusState;
        // Audio focus is requested again only while it is lost.
        if (focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusState == AudioManager.AUDIOFOCUS_LOSS) {
            AudioSource config = ScreenUtilKt.getScreenFor(source.sourceType);
            SparseArray<AudioAttributes> attributesByStream = AudioStreamManager.attributesCache;
            int requestResult;
            // From API 26 a focus request built with the attributes of the configured stream is
            // used; older levels pass the stream type itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes attributes = AudioStreamManager.getAttributes(config.streamType);
                if (DebugFlags.DEBUG_UI) {
                    attributes.getUsage();
                    attributes.getContentType();
                }
                AudioFocusRequest request = new AudioFocusRequest.Builder(config.audioFocusGainType).setOnAudioFocusChangeListener(manager.audioFocusListener)
                        .setAudioAttributes(attributes).setAcceptsDelayedFocusGain(false).build();
                requestResult = manager.audioManager.requestAudioFocus(request);
            } else {
                if (DebugFlags.DEBUG_UI) {
                    int gainType = config.audioFocusGainType;
                }
                requestResult = manager.audioManager.requestAudioFocus(manager.audioFocusListener, config.streamType, config.audioFocusGainType);
            }
            // A failed request denies, a granted one grants, and a delayed one or any other value
            // throws, which stops the request and skips executeSourceActions.
            if (requestResult != AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                if (requestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    if (requestResult != AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                        throw new UnsupportedOperationException("Unknown audio focus request result: " + requestResult);
                    }
                    throw new UnsupportedOperationException("Delayed audio requests are not supported");
                }
                if (DebugFlags.DEBUG_UI) {
                    int gainType = config.audioFocusGainType;
                }
                // Gain types lie outside the three loss values, so a later request skips asking
                // for focus until a loss is recorded.
                manager.focusState = config.audioFocusGainType;
            } else {
                // The source is only informed; control still reaches executeSourceActions, and the
                // request returns 101.
                source.sendAudioFocusGainDenied();
            }
        }
        this.sourceManager.executeSourceActions(this.source);
        // request granted
        return 101;
    }

    @Override
    public void onCancelled() {
        try {
            // Runs on the thread that called submit, outside the manager monitor, and a
            // RemoteException from the source is dropped.
            this.source.sendAudioFocusGainDenied();
        } catch (RemoteException e) {
            boolean debugErrors = DebugFlags.DEBUG_ERRORS;
        }
    }

    @Override
    public boolean isCancellable() {
        return true;
    }
}
