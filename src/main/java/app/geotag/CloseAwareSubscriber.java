package app.geotag;

import app.context.events.CloseAppEvent;

import com.squareup.otto.Subscribe;

import io.reactivex.ObservableEmitter;

/**
 * Forwards each CloseAppEvent from the Otto bus to the emitter it was created for.
 */
public final class CloseAwareSubscriber extends CloseAwareBase {
    public final ObservableEmitter emitter;

    public CloseAwareSubscriber(ObservableEmitter emitter) {
        super(null);
        this.emitter = emitter;
    }

    /**
     * Otto calls this method because of the annotation and the CloseAppEvent parameter type.
     */
    @Subscribe
    public void onCloseApp(CloseAppEvent event) {
        ((io.reactivex.ObservableEmitter) this.emitter).n(event);
    }
}
