package app.remote.view;

import android.view.View;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m0.a.h0.e.e.b0;
import m0.a.w;

/**
 * Ties a repeating redraw to the view's window attachment; the constructor's long argument is
 * ignored.
 */
public class AttachSubscriber implements View.OnAttachStateChangeListener {
    public final View view;
    public m0.a.e0.b subscription;

    public AttachSubscriber(View view2, long j) {
        this.view = view2;
    }

    // redraws the view every 100 ms while it is attached
    @Override
    public void onViewAttachedToWindow(View view2) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        w scheduler = m0.a.d0.b.a.a();
        Objects.requireNonNull(unit, "unit is null");
        // The period is fixed at 100 ms; Math.max keeps a negative value from reaching the
        // scheduler.
        this.subscription = new b0(Math.max(0L, 100L), Math.max(0L, 100L), unit, scheduler)
                .F(new ViewInvalidator(view2), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);
    }

    @Override
    public void onViewDetachedFromWindow(View view2) {
        m0.a.e0.b subscription = this.subscription;
        // Disposing the subscription on detach stops redraws of a view that is off screen.
        if (subscription != null) {
            subscription.i0();
            this.subscription = null;
        }
    }
}
