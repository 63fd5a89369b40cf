/*
 * Movement method for text views that turns DPAD center or Enter into a click on the text's first
 * link and changes arrow-key handling. Each of up, down, left and right runs the base move, runs
 * it again when the first succeeds, and returns false. The caller therefore sees directional keys
 * as unhandled.
 */
package app.navui.binding;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

public final class LinkNavigationMovementMethod extends LinkMovementMethod {
    @Override
    public boolean down(TextView textView, Spannable spannable) {
        // The base step is repeated only when the first one moved; its result is discarded and
        // false is returned either way.
        if (super.down(textView, spannable)) {
            super.down(textView, spannable);
        }
        return false;
    }

    @Override
    public boolean handleMovementKey(TextView textView, Spannable spannable, int keyCode, int movementMetaState, KeyEvent keyEvent) {
        ClickableSpan clickableSpan;
        // Only the first unrepeated key-down fires, so holding the key clicks once.
        if (!((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && keyEvent != null && KeyEvent.metaStateHasNoModifiers(movementMetaState) && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0)) {
            // Any other key, a press with modifiers, a key-up or a repeat keeps the base
            // behaviour.
            return super.handleMovementKey(textView, spannable, keyCode, movementMetaState, keyEvent);
        }
        // DPAD center or Enter pressed without modifiers: click the first link in the text
        if (!(textView == null || spannable == null)) {
            // Spans are gathered over the whole text, and the first one in the returned array is
            // clicked.
            ClickableSpan[] clickableSpanArr = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
            if (clickableSpanArr != null) {
                clickableSpan = clickableSpanArr.length == 0 ? null : clickableSpanArr[0];
                if (clickableSpan != null) {
                    clickableSpan.onClick(textView);
                    // true marks the key as consumed, so the base handling is skipped.
                    return true;
                }
            }
        }
        // The default handling runs only when no link was clicked.
        return super.handleMovementKey(textView, spannable, keyCode, movementMetaState, keyEvent);
    }

    @Override
    public boolean left(TextView textView, Spannable spannable) {
        // Same pattern as down: repeat on success, then report false.
        if (super.left(textView, spannable)) {
            super.left(textView, spannable);
        }
        return false;
    }

    @Override
    public boolean right(TextView textView, Spannable spannable) {
        if (super.right(textView, spannable)) {
            super.right(textView, spannable);
        }
        return false;
    }

    @Override
    public boolean up(TextView textView, Spannable spannable) {
        if (super.up(textView, spannable)) {
            super.up(textView, spannable);
        }
        return false;
    }
}
