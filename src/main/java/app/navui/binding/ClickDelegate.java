/*
 * Forwards a click to the suggestion bubble's root view through performClick, so the root's own
 * click handling runs whichever view was clicked.
 */
package app.navui.binding;

import android.view.View;

import app.text.ClickListener;

public final class ClickDelegate implements ClickListener {
    public final SuggestionBubbleView owner;

    public ClickDelegate(SuggestionBubbleView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View unused) {
        this.owner.rootView.performClick();
    }
}
