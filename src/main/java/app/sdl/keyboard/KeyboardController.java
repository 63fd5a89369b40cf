/*
 * Opens an SDL keyboard for an attached view and writes the submitted text back into it.
 * attachView sends a keyboard PerformInteraction seeded with the view's trimmed text and marks the
 * interaction active once the send succeeds. Later OnKeyboardInput notifications reach
 * dispatchKeyboardInput, which copies submitted text into the stored TextView and ends the
 * interaction; an error response also ends it. setInteractionActive makes every such change, drops
 * the stored view on deactivation and notifies the ModeListeners.
 */
package app.sdl.keyboard;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velrario.exception.SdlException;
import com.velrario.proxy.RPCResponse;
import com.velrario.proxy.SdlProxyALM;
import com.velrario.proxy.rpc.OnKeyboardInput;
import com.velrario.proxy.rpc.PerformInteraction;
import com.velrario.proxy.rpc.enums.InteractionMode;
import com.velrario.proxy.rpc.enums.KeyboardEvent;
import com.velrario.proxy.rpc.enums.Language;
import com.velrario.proxy.rpc.enums.LayoutMode;
import com.velrario.proxy.rpc.enums.Result;
import com.velrario.proxy.rpc.listeners.OnRPCResponseListener;

import app.model.ViewManipulator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_UI;
import static app.util.DebugFlags.DEBUG_WARNINGS;

/**
 * A {@link ViewManipulator} using {@link PerformInteraction} to show the built-in SDL keyboard.
 */
public class KeyboardController implements ViewManipulator {
    public static final Language DEFAULT_LANGUAGE = Language.EN_US;
    public final SdlProxyALM proxy;
    /**
     * Receive the new active state from setInteractionActive, in registration order, on each real
     * change.
     */
    public final List<ModeListener> listeners = new ArrayList<>();
    /**
     * True from a successful send in attachView until an end event or error; while set, attachView
     * ignores new views and canPan returns true.
     */
    public boolean interactionActive;
    public TextView textView;
    /**
     * Written by setLocked; decides whether detachView also clears the view's focus.
     */
    public boolean clearFocusOnDismiss = true;

    public KeyboardController(SdlProxyALM proxy) {
        this.proxy = proxy;
    }

    @Override
    public boolean canResize() {
        return false;
    }

    @Override
    public ViewMode changeMode(ViewMode mode) {
        return mode;
    }

    @Override
    public boolean canPan() {
        return interactionActive;
    }

    @Override
    public boolean isAttached() {
        return true;
    }

    @Override
    public void detachView(View v) {
        // Focus is cleared only when locked; the stored view is dropped either way, so text
        // submitted afterwards is not written anywhere.
        if (clearFocusOnDismiss) {
            v.clearFocus();
        }
        textView = null;
    }

    @Override
    public void attachView(View v) {
        // A second attach while the keyboard is open is ignored, so the first view keeps receiving
        // the result.
        if (interactionActive) {
            return;
        }

        // Views that are not TextViews still open the keyboard but receive no text back.
        if (v instanceof TextView) {
            textView = (TextView) v;
        } else {
            textView = null;
        }
        final PerformInteraction req = new PerformInteraction();
        final LayoutMode layoutMode = LayoutMode.KEYBOARD;
        req.setInteractionLayout(layoutMode);
        final InteractionMode interactionMode = InteractionMode.MANUAL_ONLY;
        req.setInteractionMode(interactionMode);
        req.setInteractionChoiceSetIDList(Collections.emptyList());
        // 100 seconds.
        req.setTimeout(100000);

        final String initialText;
        if (textView != null) {
            // Whitespace-only text counts as empty: "  ab " is sent as "ab", while "   " falls
            // back to the placeholder.
            final String text = textView.getText().toString().trim();
            if (!text.isEmpty()) {
                initialText = text;
            } else {
                initialText = null;
            }
        } else {
            initialText = null;
        }
        if (initialText != null) {
            req.setInitialText(initialText);
        } else {
            // Placeholder when the view has no text.
            req.setInitialText("Input");
        }

        req.setOnRPCResponseListener(new KeyboardResponseListener());

        try {
            proxy.sendRPCRequest(req);
            // The flag is set only after the send returns without throwing, so a failed send
            // leaves attachView free to try again.
            setInteractionActive(true);
        } catch (SdlException e) {
            // The interaction stays inactive.
        }
    }

    @Override
    public void setLocked(boolean locked) {
        // Locking and clearing focus on dismiss share one flag.
        clearFocusOnDismiss = locked;
    }

    @Override
    public void removeListener(ModeListener l) {
        listeners.remove(l);
    }

    @Override
    public void addListener(ModeListener l) {
        listeners.add(l);
    }

    /**
     * Dispatches a keyboard event.
     *
     * @param notification The {@link OnKeyboardInput} notification.
     */
    public void dispatchKeyboardInput(OnKeyboardInput notification) {
        if (DEBUG_LOGGING) {
            final String message = "dispatchKeyEvent: " + notification;
        }

        final KeyboardEvent event = notification.getEvent();
        switch (event) {
            // A keypress leaves the interaction open and the text untouched.
            case KEYPRESS:
                if (DEBUG_WARNINGS) {
                    final String message = event + " not supported yet";
                }
                break;
            case ENTRY_SUBMITTED:
                // Text is written before the fall-through deactivates, because
                // setInteractionActive(false) then clears textView.
                if (textView != null) {
                    textView.setText(notification.getData());
                    // Finish the text input field editing.
                    textView.onEditorAction(EditorInfo.IME_ACTION_DONE);
                }
                // Fallthrough
            case ENTRY_VOICE:
            case ENTRY_CANCELLED:
            case ENTRY_ABORTED:
                // The keyboard is closed, reset state.
                setInteractionActive(false);
                break;
            default:
                // Any enum constant not listed above is rejected.
                throw new UnsupportedOperationException("Unknown input event: " + event);
        }
    }

    public final void setInteractionActive(boolean active) {
        // Repeated calls with the same state do nothing, so an end event arriving after onError
        // has already reset the flag notifies no listener twice.
        if (interactionActive != active) {
            interactionActive = active;
            if (!interactionActive) {
                textView = null;
            }
            for (ModeListener l : listeners) {
                l.onChanged(interactionActive);
            }
        }
    }

    /**
     * Attached to each keyboard request; only its error path changes state.
     */
    public class KeyboardResponseListener extends OnRPCResponseListener {
        @Override
        public void onResponse(int correlationId, RPCResponse response) {
            // Nothing to do here. All action happens in dispatchKeyboardInput().
        }

        @Override
        public void onError(int correlationId, Result resultCode, String info) {
            if (DEBUG_UI) {
                final String message = "onError  resultCode:" + resultCode;
            }
            // Any error ends the interaction: a timeout closes the keyboard, and a rejected request
            // opens none, so no keyboard event follows.
            setInteractionActive(false);
        }
    }
}
