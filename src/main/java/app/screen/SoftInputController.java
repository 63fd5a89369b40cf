/*
 * Tracks whether the on-screen keyboard is shown, switches the window's soft-input adjust mode,
 * and schedules keyboard hide and show on the main thread. Visibility is measured by how much of
 * the root view's height the visible display frame loses at the bottom; a check runs when the
 * first listener registers and then 50 ms after global layout changes, debounced through a handler
 * message whose what is 1. Listeners hear only when the visible state flips. Hide and show
 * requests are posted to the handler and kept in pendingRunnables, so each new request cancels any
 * older one still queued.
 */
package app.screen;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obsatro.gplay.navapp.nds.R;

import app.model.ViewManipulator;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SoftInputController implements ViewManipulator {
    /**
     * Fraction of the root view's height that must be hidden at the bottom before the keyboard
     * counts as visible.
     */
    public final float minVisibleKeyboardHeight;
    public final Window window;
    public final View rootView;
    public final Context context;
    /**
     * Main-looper handler, so posted hide and show runnables and the debounced checks run on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CheckVisibilityRunnable checkVisibilityRunnable = new CheckVisibilityRunnable();
    public final KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener();
    public final List<ModeListener> listeners = new ArrayList<>();
    /**
     * Runnables posted but possibly not yet run; cancelPending removes them from the handler.
     */
    public final Set<Runnable> pendingRunnables = new HashSet<>();
    /**
     * Starts true; while locked, attachView also clears the view's focus.
     */
    public boolean locked = true;
    public boolean keyboardVisible;

    public SoftInputController(final Context context, final View rootView, final Window window) {
        this.context = context;
        this.rootView = rootView;
        this.window = window;
        minVisibleKeyboardHeight = rootView.getContext().getResources().
                getFraction(R.fraction.minimum_visible_keyboard_height, 1, 1);
    }

    @Override
    public void addListener(final ModeListener listener) {
        // The first listener measures the current state and starts layout tracking.
        if (listeners.isEmpty()) {
            // Measured before the new listener is added, so it is not told about this initial
            // state; canPan returns it instead.
            checkVisibility();
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
        listeners.add(listener);
    }

    @Override
    public boolean isAttached() {
        // Always false here.
        return false;
    }

    @Override
    public boolean canResize() {
        // Always true here.
        return true;
    }

    @Override
    public void setLocked(final boolean locked) {
        this.locked = locked;
    }

    @Override
    public ViewMode changeMode(final ViewMode mode) {
        // Only the adjust bits are replaced and the state bits kept: STATE_HIDDEN with ADJUST_PAN
        // switched to RESIZE becomes STATE_HIDDEN with ADJUST_RESIZE and returns PAN, so the
        // caller can restore it.
        final int fullSoftInputMode = window.getAttributes().softInputMode;
        final int softInputMode =
                fullSoftInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        final int stateBits =
                fullSoftInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
        // Any adjust value other than pan or resize, including ADJUST_NOTHING, is reported as
        // UNSPECIFIED.
        final ViewMode oldMode = softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN ?
                ViewMode.PAN :
                softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE ?
                        ViewMode.RESIZE :
                        ViewMode.UNSPECIFIED;

        switch (mode) {
            case PAN:
                window.setSoftInputMode(
                        stateBits | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                break;
            case RESIZE:
                window.setSoftInputMode(
                        stateBits | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            default:
                window.setSoftInputMode(
                        stateBits | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
                break;
        }

        return oldMode;
    }

    public final void checkVisibility() {
        // A root view not yet laid out has height 0; skipping keeps the old state and avoids
        // dividing by zero.
        if (rootView.getHeight() == 0.0d) {
            return;
        }
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: root height 2000 and visible bottom 1400 give 1 − 0.7 = 0.3 hidden, which
        // counts as visible if the threshold is below 0.3.
        final boolean visible = (1.0d - ((double) r.bottom / rootView.getHeight()))
                > minVisibleKeyboardHeight;
        if (keyboardVisible != visible) {
            keyboardVisible = visible;
            // Iterates over a copy so a listener may add or remove listeners from inside
            // onChanged.
            final List<ModeListener> toNotify = new ArrayList<>(listeners);
            for (final ModeListener listener : toNotify) {
                listener.onChanged(visible);
            }
        }
    }

    public final InputMethodManager getInputMethodManager() {
        final InputMethodManager
                inputMethodManager =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Throws rather than returning null when the service is unavailable.
        if (inputMethodManager == null) {
            throw new IllegalStateException(
                    "Could not retrieve InputMethodManager from Android");
        }
        return inputMethodManager;
    }

    public final void cancelPending() {
        for (final Runnable runnable : pendingRunnables) {
            handler.removeCallbacks(runnable);
        }
        // Emptied after every cancel, so the set only holds runnables from the latest request.
        pendingRunnables.clear();
    }

    @Override
    public void attachView(final View view) {
        // Cancels any queued show first, so an earlier show cannot run after this hide; the window
        // token is taken now, when the request is made.
        if (DebugFlags.DEBUG_UI) {
            final String message = "Hiding soft input, view : " + view;
        }
        if (DebugFlags.DEBUG_FOCUS) {
            view.hasFocus();
        }
        cancelPending();
        final Runnable switchOffSoftInput = new SoftInputHider(this, view.getWindowToken());
        pendingRunnables.add(switchOffSoftInput);
        handler.post(switchOffSoftInput);

        // Focus is cleared right away, while the hide itself runs later on the handler.
        if (locked) {
            view.clearFocus();
        }
    }

    @Override
    public boolean canPan() {
        // Without listeners there is no layout tracking, and with a check pending the cached value
        // may be old, so in both cases the check runs now and the queued one is dropped.
        if (listeners.isEmpty() || handler.hasMessages(1)) {
            handler.removeMessages(1);
            checkVisibility();
        }
        return keyboardVisible;
    }

    @Override
    public void removeListener(final ModeListener listener) {
        // Layout tracking stops when no listeners are left.
        listeners.remove(listener);
        // Removing the last listener stops layout tracking; a later addListener measures again and
        // restarts it.
        if (listeners.isEmpty()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    @Override
    public void detachView(final View view) {
        if (DebugFlags.DEBUG_UI) {
            final String message = "Showing soft input, view : " + view;
        }
        // Focus is requested before posting, then any queued hide is cancelled so it cannot undo
        // this show.
        view.requestFocus();
        cancelPending();
        final Runnable switchOnSoftInput = new ShowKeyboardRunnable(this, view);
        pendingRunnables.add(switchOnSoftInput);
        handler.post(switchOnSoftInput);
    }

    public class CheckVisibilityRunnable implements Runnable {
        @Override
        public void run() {
            checkVisibility();
        }
    }

    public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Each layout replaces the pending check, so a burst of layouts yields one check 50 ms
            // after the last; what = 1 is the tag canPan looks for.
            handler.removeMessages(1);
            final Message msg =
                    Message.obtain(handler, checkVisibilityRunnable);
            msg.what = 1;
            handler.sendMessageDelayed(msg, 50L);
        }
    }
}
