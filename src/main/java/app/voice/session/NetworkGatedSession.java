/*
 * Wraps another lifecycle and runs it only while the network is connected. start subscribes to
 * connectivity updates from the settings host. A true value starts the delegate if it is not
 * running, and a false value stops it if running and reports NETWORK_ERROR. The started flag
 * records whether the delegate is running, so it is never started or stopped twice in a row. stop
 * shuts down the delegate and disposes the subscription, while reset is passed straight through.
 */
package app.voice.session;

import app.lifecycle2.Lifecycle;
import app.lifecycle2.StatusListener;
import app.lifecycle2.StatusListener.InitStatus;
import app.settings.ConnectivityKt;
import app.settings.NavigationHost;
import app.util.Preconditions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.EmptyDisposable;

public class NetworkGatedSession implements Lifecycle {
    public final Lifecycle delegate;
    public final StatusListener statusListener;
    public final NavigationHost settings;
    public boolean started = false;
    /**
     * Begins as the empty disposable, so stop() works before start() without a null check.
     */
    public Disposable subscription = EmptyDisposable.INSTANCE;

    public NetworkGatedSession(Lifecycle lifecycle, NavigationHost navigationHost,
            StatusListener statusListener) {
        Preconditions.requireNonNull(lifecycle);
        this.delegate = lifecycle;
        Preconditions.requireNonNull(navigationHost);
        this.settings = navigationHost;
        Preconditions.requireNonNull(statusListener);
        this.statusListener = statusListener;
    }

    @Override
    public void start() {
        Preconditions.requireNonNull(this.statusListener);
        // Field initializers run before the constructor body, so networkStateCallback is already
        // set when start() subscribes with it.
        this.subscription = ConnectivityKt.observeNetworkConnectivity(this.settings)
                .subscribe(this.networkStateCallback);
    }

    @Override
    public void stop() {
        // Stops the delegate only if a connected value had started it, so repeated stop() calls
        // stop it at most once.
        if (this.started) {
            this.delegate.stop();
            this.started = false;
        }
        this.subscription.dispose();
    }

    @Override
    public void reset() {
        this.delegate.reset();
    }

    // Runs the delegate only while connected; losing the connection stops it and reports a network error.
    public final Consumer<Boolean> networkStateCallback = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean bool) {
            if (bool.booleanValue()) {
                if (!NetworkGatedSession.this.started) {
                    NetworkGatedSession.this.delegate.start();
                    NetworkGatedSession.this.started = true;
                }
            } else {
                if (NetworkGatedSession.this.started) {
                    NetworkGatedSession.this.delegate.stop();
                    NetworkGatedSession.this.started = false;
                }
                // Reported on every false value, even when the delegate was never started.
                NetworkGatedSession.this.statusListener.onStatus(InitStatus.NETWORK_ERROR);
            }
        }
    };
}
