/*
 * Forwards a click on any view to the bubble view's root view, so the root view's own click
 * handling runs.
 */
package app.navui.binding;

import android.view.View;

import app.text.ClickListener;

public final class ButtonClickDelegate implements ClickListener {
    public final SuggestionBubbleView bubbleView;

    public ButtonClickDelegate(SuggestionBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        // performClick invokes the root view's registered click listener, if one is set.
        this.bubbleView.rootView.performClick();
    }
}
