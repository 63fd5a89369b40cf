/*
 * Stateless shared consumer. It casts its argument to an address-options search view and posts a
 * HeaderRefreshTask2 for that view to the view's queue, so the header work runs later on the UI
 * thread instead of inside the caller.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavAddressOptionsSearchView;

import app.data.ValueConsumer;

public final class AddressOptionsPoster<T> implements ValueConsumer {
    public static final AddressOptionsPoster INSTANCE = new AddressOptionsPoster<>();

    @Override
    public void accept(Object obj) {
        // A value of any other type throws ClassCastException here, before anything is posted.
        NavAddressOptionsSearchView navAddressOptionsSearchView = (NavAddressOptionsSearchView) obj;
        navAddressOptionsSearchView.getView().post(new HeaderRefreshTask2(navAddressOptionsSearchView));
    }
}
