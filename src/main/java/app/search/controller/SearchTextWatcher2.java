package app.search.controller;

import app.text.TextChangeListener;

/**
 * Input-action listener of the search header: the text the user submits is checked for the
 * presenter's special commands, and anything else goes to the first registered text listener.
 */
public final class SearchTextWatcher2 implements TextChangeListener {
    public final SearchPresenter presenter;

    public SearchTextWatcher2(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTextChanged2(CharSequence text) {
        presenter.handleSpecialCommand(text != null ? text.toString() : "");
    }
}
