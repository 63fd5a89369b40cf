/*
 * Posts a HeaderRefreshTask onto the given NavAddressOptionsSearchView's own view, so its header
 * search input is cleared later on that view's message queue rather than inside accept.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavAddressOptionsSearchView;

import app.data.ValueConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class AddressViewPoster<T> implements ValueConsumer {
    /**
     * One shared instance serves every caller, since the class holds no state.
     */
    public static final AddressViewPoster INSTANCE = new AddressViewPoster<>();

    @Override
    public final void accept(Object o) {
        NavAddressOptionsSearchView navAddressOptionsSearchView = (NavAddressOptionsSearchView) o;
        Intrinsics.checkNotNullParameter(navAddressOptionsSearchView, "it");
        navAddressOptionsSearchView.getView().post(new HeaderRefreshTask(navAddressOptionsSearchView));
    }
}
