/*
 * Value consumer that ignores its argument and refreshes the MapPresenter each time a value
 * arrives.
 */
package app.kit;

import app.data.ValueConsumer;

public final class MenuStateBinder implements ValueConsumer {
    public final MapPresenter presenter;

    public MenuStateBinder(MapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object taskContextObj) {
        presenter.refresh();
    }
}
