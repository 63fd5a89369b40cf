/*
 * Forwards this view's focus gains and losses and its enter key presses to an optional listener,
 * so another component can react to them.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class ZoomActivationAreaView extends View {

    /**
     * Told of this area's focus changes and of enter key presses on it.
     */
    public interface FocusListener {
        /**
         * Receives true when the area gains focus and false when it loses it.
         */
        void handleEvent(boolean gainFocus);

        /**
         * Called without arguments for an enter key press.
         */
        void handleEvent();
    }

    public ZoomActivationAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomActivationAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The listener is told before the base class processes the change.
        if (focusListener != null) {
            focusListener.handleEvent(gainFocus);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Receives focus changes and enter key presses. Can be null.
     */
    public FocusListener focusListener;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key is handled here without calling super, so View's own key handling never runs.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (focusListener != null) {
                focusListener.handleEvent();
            }
            // Enter is reported as consumed even when no listener is set.
            return true;
        }
        return false;
    }
}
