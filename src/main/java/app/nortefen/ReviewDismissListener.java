/*
 * Action that ends one review prompt as dismissed by invoking the dismissCallback of the
 * CompletionListener it holds.
 */
package app.nortefen;

import app.util.Action;

import app.util.DebugFlags;

public final class ReviewDismissListener implements Action {
    public final InAppReviewPrompt.CompletionListener owner;

    public ReviewDismissListener(InAppReviewPrompt.CompletionListener completionListener) {
        this.owner = completionListener;
    }

    @Override
    public final void execute() {
        boolean logErrors = DebugFlags.LOG_ERRORS;
        this.owner.dismissCallback.invoke();
    }
}
