/*
 * Keeps a registry of client SourceProxy objects and two SourceStacks of them, a main stack and an
 * interrupt stack, and moves audio focus between clients. A request is checked by
 * evaluateSourceSwitch, which stores one SourceResponse for each stack's top proxy against the
 * requester. executeSourceActions then acts on those stored responses: it sends losses, pops
 * displaced proxies, pushes the requester and grants it focus. The two calls share the response
 * fields, so they must run in that order for the same proxy. Stack changes are made under lock,
 * and the registry list under its own monitor, with lock always taken first where both are held.
 */
package audio.focus.proxy;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.os.RemoteException;

import app.util.DebugFlags;
import app.screen.util.ScreenUtilKt;
import app.support.Log2;

import com.obsatro.navui.audio.source.SourceManagerService;

import app.audio.source.SourceGroups;
import app.audio.source.SourceGroups.SourceKind;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Manages source stacks, proxy list and focus state for every proxy */
public class SourceFocusManager {

    /**
     * Adds no members, since InsertionRules declares only the nested InsertionRule enum and no
     * methods.
     */
    public static class StackCallbacks implements SourceStack.InsertionRules {

    }

    /**
     * Outer monitor for stack pushes and pops and for registry changes; registerProxy,
     * unregisterProxy and notifyAllProxies all take it before the proxies monitor.
     */
    public final Object lock;

    /**
     * Holds proxies whose screen is not an interrupt source; its topmost non-Dirty proxy is the
     * one checked and acted on as the main source.
     */
    public final SourceStack mainStack;

    /**
     * Holds proxies whose screen is an interrupt source; a request is checked against its topmost
     * non-Dirty proxy after the main stack.
     */
    public final SourceStack interruptStack;
    
    /** List of all active registered proxies */
    public final ProxyList proxies;

    /** Interface with utility methods to manage Audio focus */
    public AudioManager audioManager;

    /** Represents the current state of the foreground source */
    public int focusState;

    /** Set by the service; the requests register it with audioManager. */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public SourceFocusManager() {
        lock = new Object();
        mainStack = new SourceStack();
        interruptStack = new SourceStack();
        proxies = new ProxyList();
        // AUDIOFOCUS_LOSS is no gain state, so isFocusActive() returns false until focusState is set.
        focusState = AudioManager.AUDIOFOCUS_LOSS;
    }

    /**
     * Appends without a duplicate check, so one proxy can appear several times; unregisterProxy
     * later removes only one of those entries.
     */
    public void registerProxy(final SourceProxy proxy) {
        synchronized (lock) {
            synchronized (proxies) {
                proxies.proxies.add(proxy);
            }
        }
    }

    /**
     * Removes only the first entry equal to proxy and returns true, or returns false when none is
     * listed; any later duplicate stays registered.
     */
    public boolean unregisterProxy(final SourceProxy proxy) {
        synchronized (lock) {
            synchronized (proxies) {
                final Iterator<SourceProxy> iterator = proxies.proxies.iterator();
                while (iterator.hasNext()) {
                    if (proxy.equals(iterator.next())) {
                        iterator.remove();
                        return true;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Must follow evaluateSourceSwitch for the same proxy, since it reads the responses that call
     * stored and never resets them. If the requester is an interrupt source, the source to act on
     * is the interrupt proxy it displaced; otherwise it is the main proxy it displaced. SRC_NULL
     * means nothing was displaced.
     */
    public void executeSourceActions(final SourceProxy proxy) throws RemoteException {
        // sourceToActOn collects the interrupt result and mainSourceToActOn the main result; both
        // stay SRC_NULL unless a loss or removal is sent.
        SourceKind sourceToActOn = SourceKind.SRC_NULL;
        SourceKind mainSourceToActOn = SourceKind.SRC_NULL;
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("mInterruptSourceResponse = [").append(interruptSourceResponse).append("]").toString();
        }
        // isAllDirty is also true for an empty stack, and getInterruptProxy would then throw
        // EmptyStackException, so the stored response is applied only when a non-Dirty proxy
        // exists.
        if (!isInterruptStackDirty()) {
            switch (interruptSourceResponse) {
                case RESP_ALLOW:
                    break;
                case RESP_ALLOW_REMOVE:
                    sourceToActOn = getInterruptProxy().sourceType;
                    // The loss goes to the same proxy that popTopProxy removes next, since both
                    // pick the topmost non-Dirty entry.
                    getInterruptProxy().sendAudioFocusLoss();
                    synchronized (lock) {
                        interruptStack.popTopProxy();
                    }
                    break;
                case RESP_INVALID:
                    break;
                default:
                    if (DebugFlags.DEBUG_WARNINGS) {
                        Log2.newBuilder("executeInterruptSourceActions - Unexpected response for Interrupt [")
                                .append(interruptSourceResponse).append("]").toString();
                    }
            }
        }
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("mMainSourceResponse = [").append(mainSourceResponse).append("]").toString();
        }
        if (!isMainStackDirty()) {
            switch (mainSourceResponse) {
                case RESP_ALLOW:
                    break;
                // The main proxy stays on its stack and gets only a transient loss, so it is still
                // there below the requester after the push.
                case RESP_ALLOW_LOSS:
                    mainSourceToActOn = getMainProxy().sourceType;
                    getMainProxy().sendAudioFocusLossTransient();
                    break;
                case RESP_ALLOW_REMOVE:
                    mainSourceToActOn = getMainProxy().sourceType;
                    getMainProxy().sendAudioFocusLoss();
                    synchronized (lock) {
                        mainStack.popTopProxy();
                    }
                    break;
                case RESP_INVALID:
                    break;
                default:
                    if (DebugFlags.DEBUG_WARNINGS) {
                        Log2.newBuilder("executeMainSourceActions - Unexpected response for Main Source [")
                                .append(mainSourceResponse).append("]").toString();
                    }
            }
        }
        /* Push the proxy to the appropriate stack; the source to act on follows that stack. */
        if (ScreenUtilKt.getScreenFor(proxy.sourceType).isInterruptSource) {
            synchronized (lock) {
                interruptStack.pushProxy(proxy);
            }
        } else {
            // For a main-stack request the main result replaces sourceToActOn. For example, with
            // an interrupt RESP_ALLOW_REMOVE and a main RESP_ALLOW, a main-stack requester gets
            // SRC_NULL and is granted at once.
            synchronized (lock) {
                mainStack.pushProxy(proxy);
                sourceToActOn = mainSourceToActOn;
            }
        }
        // The push has already happened here, so the proxy stays on its stack even when the gain
        // is denied below.
        switch (sourceToActOn) {
            case SRC_NULL:
                /* No focus change needed - notify only. */
                proxy.sendAudioFocusGain();
                notifyAllProxies();
                break;
            default:
                int bufferSize = 0;
                AudioRecord testRecorder;
                try {
                    // For a displaced source in wuwAsrSessionSources, the loop opens a test
                    // AudioRecord on the microphone at 8000 Hz, mono, 16-bit PCM with the minimum
                    // buffer size. It reads the state, releases the recorder, sleeps 50 ms, and
                    // repeats until one reaches STATE_INITIALIZED. The loop has no attempt limit.
                    if (SourceGroups.wuwAsrSessionSources.contains(sourceToActOn)) {
                        /* Wait until the microphone can be opened again. */
                        bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                        do {
                            // If the AudioRecord constructor rejects its arguments it throws
                            // IllegalArgumentException, which the catch below turns into a denial.
                            testRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                            final int recorderStatus = testRecorder.getState();
                            // Each test recorder is released before the check and the sleep, so it
                            // is not still holding the microphone on the next attempt.
                            testRecorder.release();
                            Thread.sleep(50);
                            if (recorderStatus == AudioRecord.STATE_INITIALIZED) {
                                break;
                            }
                        } while (true);
                    } else {
                        /* Stream type of the requesting source; not evaluated further. */
                        final int sourceToPlay = ScreenUtilKt.getScreenFor(proxy.sourceType).streamType;
                        final int noSource = SourceManagerService.SOURCE_NONE;
                    }

                    // The requester gets its gain only after any wait, and then every registered
                    // client is told of the switch.
                    proxy.sendAudioFocusGain();
                    notifyAllProxies();
                } catch (final InterruptedException e) {
                    // An interrupted sleep denies the request.
                    proxy.sendAudioFocusGainDenied();
                } catch (final IllegalArgumentException e) {
                    proxy.sendAudioFocusGainDenied();
                }
                break;
        }
    }

    /**
     * Copies the registry into a new ArrayList in registration order, so callers can iterate it
     * without the proxies monitor. Returns an empty list when nothing is registered.
     */
    public List<SourceProxy> getAllRegisteredProxies() {
        synchronized (proxies) {
            List<SourceProxy> currentProxies = new ArrayList<SourceProxy>();
            int index = 0;
            if (!proxies.proxies.isEmpty()) {
                final Iterator<SourceProxy> iterator = proxies.proxies.iterator();
                while (iterator.hasNext()) {
                    final SourceProxy item = iterator.next();
                    if (DebugFlags.DEBUG_UI) {
                        final String message = "getAllRegisteredProxies - list(" + index + ") - data= "
                                + item.sourceType.ordinal() + ", " + item.token;
                    }
                    currentProxies.add(item);
                    ++index;
                }
            }
            return currentProxies;
        }
    }

    /**
     * Matches on the SourceKind ordinal, and also on token equality when token is non-null; a null
     * token matches any client. Returns the first match in registration order, or null.
     */
    public SourceProxy getRegisteredProxy(int sourceType, final IBinder token) {
        synchronized (proxies) {
            if (DebugFlags.DEBUG_UI) {
                final String message = "getRegisteredProxy - searching for - " + sourceType + ", " + token
                        + " list size (" + proxies.proxies.size() + ")";
            }
            int index = 0;
            if (!proxies.proxies.isEmpty()) {
                final Iterator<SourceProxy> iterator = proxies.proxies.iterator();
                while (iterator.hasNext()) {
                    final SourceProxy item = iterator.next();
                    if (DebugFlags.DEBUG_SEARCH) {
                        final String message = "getRegisteredProxy - list(" + index + ") - data= "
                                + item.sourceType.ordinal() + ", " + item.token;
                    }
                    if (item.sourceType.ordinal() == sourceType && (token == null || token.equals(item.token))) {
                        if (DebugFlags.DEBUG_SEARCH) {
                            final String message = "getRegisteredProxy - found - " + item.sourceType;
                        }
                        return item;
                    }
                    ++index;
                }
            }
            return null;
        }

    }

    /**
     * Only the gain states count as active focus.
     */
    public boolean isFocusActive() {
        return focusState == AudioManager.AUDIOFOCUS_GAIN || focusState == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT || focusState == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK;
    }

    /**
     * Compares with equals like unregisterProxy, but takes only the proxies monitor and not lock.
     */
    public boolean isRegistered(final SourceProxy proxy) {
        synchronized (proxies) {
            for (final SourceProxy base : proxies.proxies) {
                if (base.equals(proxy)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Also true for an empty stack, since isAllDirty finds no non-Dirty proxy.
     */
    public boolean isInterruptStackDirty() {
        return interruptStack.isAllDirty();
    }

    public boolean isMainStackDirty() {
        return mainStack.isAllDirty();
    }

    // Stack Manager specific Code

    public SourceProxy getInterruptProxy() {
        // Returns the topmost non-Dirty proxy, or throws EmptyStackException when there is none,
        // so callers check isInterruptStackDirty first.
        return interruptStack.getTopProxy();
    }

    public SourceProxy getMainProxy() {
        return mainStack.getTopProxy();
    }

    /**
     * MainSurface response and InterruptSurface response are set
     * based on the evaluation result of Policy between MainSurface and
     * SourceProxy and InterruptSurface and SourceProxy.
     */
    public SourceResponse mainSourceResponse = SourceResponse.RESP_INVALID;
    /**
     * Both are reset to RESP_INVALID at the start of each evaluateSourceSwitch.
     * executeSourceActions only reads them, so calling it twice repeats the same actions.
     */
    public SourceResponse interruptSourceResponse = SourceResponse.RESP_INVALID;

    /**
     * Checks the policy of the main and the interrupt stack against the given proxy.
     *
     * @return true if the switch to the given proxy is denied
     */
    public boolean evaluateSourceSwitch(final SourceProxy sourceProxy, boolean sendSourceSwitchEvent) throws RemoteException {
        // Each call starts from RESP_INVALID for both stacks, so a stack that is skipped leaves
        // executeSourceActions with nothing to do for it.
        boolean switchNotAllowed = false;
        final SourceResponse denyConnection = SourceResponse.RESP_DENY;
        mainSourceResponse = SourceResponse.RESP_INVALID;
        interruptSourceResponse = SourceResponse.RESP_INVALID;
        if (!isMainStackDirty()) {
            // Skips the main check when the main top proxy is the requester itself in AutoRestored
            // state, leaving mainSourceResponse RESP_INVALID.
            if (!(!isMainStackDirty() && getMainProxy().getState().equals(SourceProxy.ProxyState.AutoRestored) && getMainProxy().equals(
                    sourceProxy))) {
                mainSourceResponse = PolicyChecker.checkPolicy(getMainProxy().sourceType, sourceProxy.sourceType);
                switchNotAllowed = (mainSourceResponse == denyConnection);
            }
        }
        // The interrupt stack is checked only when the main stack did not deny, so a main denial
        // leaves the interrupt response unevaluated.
        if (!switchNotAllowed) {
            if (!isInterruptStackDirty()) {
                interruptSourceResponse = PolicyChecker.checkPolicy(getInterruptProxy().sourceType, sourceProxy.sourceType);
                switchNotAllowed = (interruptSourceResponse == denyConnection);
            }
        }
        if (switchNotAllowed) {
            // Both responses are cleared on denial, so a following executeSourceActions sends no
            // loss and pops nothing.
            mainSourceResponse = SourceResponse.RESP_INVALID;
            interruptSourceResponse = SourceResponse.RESP_INVALID;
            /* Tell the requesting proxy that its gain was denied. */
            if (sendSourceSwitchEvent) {
                sourceProxy.sendAudioFocusGainDenied();
            }
        }
        return switchNotAllowed;

    }

    /**
     * Runs under lock, so no stack push or pop done under lock can run while clients are being
     * notified.
     */
    public void notifyAllProxies() throws RemoteException {
        synchronized (lock) {
            final List<SourceProxy> allProxies = getAllRegisteredProxies();
            /* Note that a single proxy can be registered multiple times
             * as the proxy list may contain duplicate proxies (1 proxy -> multiple sources).
             * We send audio source switched events to the registered client only once. */
            final Set<IBinder> sentEvents = new HashSet<IBinder>();
            for (final SourceProxy proxy : allProxies) {
                if (!sentEvents.contains(proxy.token)) {
                    // The token is recorded even when sendAudioSourceSwitch sends nothing because
                    // mReceiveSourceSwitchEvent is false. A later entry with the same token and
                    // the flag set is then skipped.
                    proxy.sendAudioSourceSwitch();
                    sentEvents.add(proxy.token);
                }
            }
        }
    }

}
