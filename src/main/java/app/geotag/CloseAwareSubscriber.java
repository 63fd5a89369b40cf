package app.geotag;

import app.context.events.CloseApplicationEvent;

import com.squareup.otto.Subscribe;

import io.reactivex.ObservableEmitter;

/**
 * Forwards each CloseApplicationEvent from the Otto bus to the emitter it was created for.
 */
public final class CloseAwareSubscriber extends CloseAwareBase {
    public final ObservableEmitter emitter;

    public CloseAwareSubscriber(ObservableEmitter emitter) {
        super(null);
        this.emitter = emitter;
    }

    /**
     * Otto calls this method because of the annotation and the CloseApplicationEvent parameter type.
     */
    @Subscribe
    public void onCloseApp(CloseApplicationEvent event) {
        this.emitter.onNext(event);
    }
}
