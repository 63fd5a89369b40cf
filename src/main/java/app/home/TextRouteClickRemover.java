/*
 * Releasable that unregisters the end-route binding's text click callback, using the binding's
 * stored endRouteTextClick field so that removal targets that exact instance.
 */
package app.home;

import androidx.annotation.NonNull;
import app.util.Releasable;
import com.obsatro.navui.viewkit.NavHomeView;

public final class TextRouteClickRemover implements Releasable {
    @NonNull
    public final EndRouteBinding owner;

    public TextRouteClickRemover(@NonNull final EndRouteBinding owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        owner.model.removeModelCallback(NavHomeView.HomeViewAttribute.TEXT_END_ROUTE_CLICK_LISTENER, owner.endRouteTextClick);
    }
}
