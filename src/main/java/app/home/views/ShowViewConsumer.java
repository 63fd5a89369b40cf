/*
 * Makes whatever view it receives visible; the shared instance holds no state, and a non-View
 * argument throws ClassCastException.
 */
package app.home.views;

import android.view.View;

import app.data.ValueConsumer;

public final class ShowViewConsumer implements ValueConsumer {
    public static final ShowViewConsumer instance = new ShowViewConsumer();

    @Override
    public final void accept(Object object) {
        ((View)object).setVisibility(View.VISIBLE);
    }
}
