/*
 * Stateless consumer, shared through INSTANCE, that casts the received view to the phone-number
 * search view and resets its search; PhoneNumberSearchScreen uses it for the keyboard directive.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavPhoneNumberSearchView;

import app.data.ValueConsumer;

public final class ViewResetAction<T> implements ValueConsumer {

    public static final ViewResetAction INSTANCE = new ViewResetAction<>();

    @Override
    public void accept(final Object o) {
        final NavBaseSearchView it = (NavPhoneNumberSearchView) o;
        it.resetSearch();
        return;
    }
}
