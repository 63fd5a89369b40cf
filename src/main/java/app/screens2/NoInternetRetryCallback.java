/*
 * Model listener that calls NoInternetScreen2.retryIfNetworkActive with its owner on every model
 * change.
 */
package app.screens2;

import com.obsatro.navui.core.Model;

public final class NoInternetRetryCallback implements Model.Listener {
    public final NoInternetScreen2 owner;
    @Override public final void onChanged() {
        NoInternetScreen2.retryIfNetworkActive(owner);
    }

    public NoInternetRetryCallback(final NoInternetScreen2 owner) {
        this.owner = owner;
    }
}
