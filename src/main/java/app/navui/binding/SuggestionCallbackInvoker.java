/*
 * Consumer that runs each Action it is given after checking that its target is not null.
 */
package app.navui.binding;

import java.util.Objects;

import app.data.ValueConsumer;
import app.util.Action;

public final class SuggestionCallbackInvoker implements ValueConsumer {
    public final SuggestionBubbleView target;

    public SuggestionCallbackInvoker(final SuggestionBubbleView target) {
        this.target = target;
    }

    @Override
    public void accept(final Object action) {
        // A null target throws NullPointerException before the action runs; the target is not
        // otherwise used.
        Objects.requireNonNull(target);
        ((Action) action).execute();
    }
}
