/*
 * Rx consumer for a MapManagementHookRx that ignores the item it receives. Id 0 opens the
 * update-regions screen. Id 1 sends a map-management analytics event reporting the failed voice
 * request, built from the hook's settings and sent through its analyticsContext.
 */
package unnamed;

import app.screens2.AppUtilsKt;
import app.ferry.suggest.MapManagementHookRx;

public final class VoiceRequestErrorHandler<T> implements io.reactivex.functions.Consumer {
    public final int id;
    public final Object target;

    public VoiceRequestErrorHandler(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object o) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                MapManagementHookRx mapManagementHookRx = (MapManagementHookRx) this.target;
                AppUtilsKt.trySendEvent(mapManagementHookRx.analyticsContext, AppUtilsKt.getMapManagementAnalyticsEvent(mapManagementHookRx.settings, "Requesting voice failed", null, null));
                return;
            }
            // Ids other than 0 and 1 throw a NullPointerException.
            throw null;
        } else {
            MapManagementHookRx.showUpdateRegionsScreen((MapManagementHookRx) this.target);
        }
    }
}
