/*
 * Observable source that asks the kit component for a MapView2 asynchronously. If the view
 * arrives, DataConsentObserver emits its state and later changes; if the lookup fails,
 * ErrorToFalseConsumer emits false.
 */
package app.feature.settings;

import app.context.AppContext;
import app.display.MapView2;

public final class SettingsRxSource implements io.reactivex.ObservableOnSubscribe {
    public final AppContext appContext;

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter it) {
        appContext.getKitComponent().getKitAsync(MapView2.class).ifPresent(new DataConsentObserver(it)).onError(new ErrorToFalseConsumer(it));
    }

    public SettingsRxSource(AppContext appContext) {
        this.appContext = appContext;
    }
}
