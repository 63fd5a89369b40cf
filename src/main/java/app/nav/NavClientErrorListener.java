/*
 * Turns every error callback from the nav client into a CONNECTION_DROPPED status on its manager.
 * errorID and description are ignored, and setStatus decides whether the change is kept and
 * broadcast.
 */
package app.nav;

import com.obsatro.welnenix.navcl.sdk.CallbackListener;

import app.features.FeatureToggles;

public final class NavClientErrorListener implements CallbackListener {
    public final NavClientManager navClientManager;

    public NavClientErrorListener(NavClientManager navClientManager) {
        this.navClientManager = navClientManager;
    }

    @Override // com.obsatro.welnenix.navcl.sdk.CallbackListener
    public final void onError(long errorID, String description) {
        FeatureToggles.Listener.Status status = FeatureToggles.Listener.Status.CONNECTION_DROPPED;
        this.navClientManager.setStatus(status);
    }
}
