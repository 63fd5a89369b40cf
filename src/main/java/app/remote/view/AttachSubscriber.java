/*
 * Ties a periodic redraw to a view's attachment: attaching starts an RxJava interval on the
 * Android main thread whose ticks invalidate the view, and detaching disposes that subscription.
 */
package app.remote.view;

import android.view.View;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

public class AttachSubscriber implements View.OnAttachStateChangeListener {
    public final View view;
    public io.reactivex.disposables.Disposable subscription;

    public AttachSubscriber(View view, long periodMillis) {
        this.view = view;
    }

    // redraws the view every 100 ms while it is attached
    @Override
    public void onViewAttachedToWindow(View view) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        Objects.requireNonNull(unit, "unit is null");
        // Both the initial delay and the period come out as 100 ms, so the first redraw happens
        // 100 ms after attach, and ticks keep coming until onViewDetachedFromWindow disposes the
        // subscription.
        this.subscription = io.reactivex.Observable.interval(Math.max(0L, 100L), Math.max(0L, 100L), unit, scheduler)
                .subscribe(new ViewInvalidator(view), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        io.reactivex.disposables.Disposable subscription = this.subscription;
        // The null check covers a detach that arrives before any attach, and clearing the field
        // afterwards keeps a second detach from disposing again.
        if (subscription != null) {
            subscription.dispose();
            this.subscription = null;
        }
    }
}
