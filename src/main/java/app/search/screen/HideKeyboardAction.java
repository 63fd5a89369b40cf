package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.data.ValueConsumer;

/**
 * Hides the soft keyboard of a search view's header. Stateless: one shared instance.
 */
public final class HideKeyboardAction<T> implements ValueConsumer {
    public static final HideKeyboardAction INSTANCE = new HideKeyboardAction<>();

    @Override
    public void accept(Object view) {
        ((NavBaseSearchView) view).getHeaderView().hideKeyboard();
    }
}
