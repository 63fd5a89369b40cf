/*
 * Handles taps on suggestion bar items. It reads the item position from the tapped view's tag and
 * passes a SuggestionItemNotifier to the presenter's adapter source.
 */
package app.navui.binding;

import android.view.View;

public final class TagClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        SuggestionBarPresenter suggestionBarPresenter = this.owner;
        Integer position = (Integer) view.getTag();
        // A view with no tag is ignored, and a tag that is not an Integer throws
        // ClassCastException.
        if (position != null) {
            suggestionBarPresenter.adapterSource.peek(new SuggestionItemNotifier(suggestionBarPresenter, view, position));
        }
    }

    public TagClickListener(SuggestionBarPresenter suggestionBarPresenter) {
        this.owner = suggestionBarPresenter;
    }

    public final SuggestionBarPresenter owner;
}
