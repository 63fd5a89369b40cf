/*
 * Turns interaction-flag changes from the route callbacks into user-interaction notifications for
 * the callbacks registered on the owner's second model.
 */
package app.home;

import androidx.annotation.NonNull;
import app.map.listener2.MapKey;
import app.nav.ui.RouteCallbacks;

public final class UserInteractionNotifier implements RouteCallbacks.BooleanPairCallback {
    @NonNull
    public final ModelBinder owner;

    public UserInteractionNotifier(@NonNull final ModelBinder owner) {
        this.owner = owner;
    }

    @Override
    public final void onFlagsChanged(final boolean userInteracting, final boolean controllerDetachedFromComponent) {
        for (final MapKey.UserInteractingListener listener : owner.model2.<MapKey.UserInteractingListener>getModelCallbacks(MapKey.USER_INTERACTING_WITH_MAP)) {
            listener.onUserInteraction();
        }
    }
}
